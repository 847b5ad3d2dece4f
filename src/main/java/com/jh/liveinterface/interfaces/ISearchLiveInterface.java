package com.jh.liveinterface.interfaces;

import android.support.v4.app.Fragment;

import com.jh.searchinterface.dto.SearchResultLiveDTO;
import com.jh.searchinterface.interfaces.ISearchControlInterface;

import java.util.List;

/**
 * The list of lives a search finds, looked up as "ISearchLiveInterface": getFragment first, then
 * the search hands it each page of results.
 */
public interface ISearchLiveInterface {
    Fragment getFragment(ISearchControlInterface controlInterface);

    void setData(List<SearchResultLiveDTO> list);

    void clearData();

    void noMoreData();
}
