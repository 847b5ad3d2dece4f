package com.jh.liveinterface.interfaces;

import android.support.v4.app.Fragment;

import com.jh.searchinterface.dto.SearchResultLiveStoreDTO;
import com.jh.searchinterface.interfaces.ISearchControlInterface;

import java.util.List;

/**
 * The list of live stores a search finds, looked up as "ISearchLiveStoreInterface": getFragment
 * first, then the search hands it each page of results.
 */
public interface ISearchLiveStoreInterface {
    Fragment getFragment(ISearchControlInterface controlInterface);

    void setData(List<SearchResultLiveStoreDTO> list);

    void clearData();

    void noMoreData();
}
