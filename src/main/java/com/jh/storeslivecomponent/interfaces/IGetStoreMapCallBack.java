/*
 * Reports the result of loading one page of map store entries: the entries and paging figures on
 * success, or a message on failure, each with the search flag and a time value.
 */
package com.jh.storeslivecomponent.interfaces;

import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;

import java.util.List;

public interface IGetStoreMapCallBack {
    void getStoreMapSuccess(List<GetLiveMapListChildResNew> data, boolean hasPrevious, boolean hasNext, int pageNo, int pageSize, int totalNum, int totalPage, boolean isSearchResult, long time);

    void getStoreMapFail(String msg,boolean isSearchResult,long time);
}
