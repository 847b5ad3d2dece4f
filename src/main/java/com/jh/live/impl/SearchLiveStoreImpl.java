/*
 * Connects the search component to the live store search results fragment. getFragment creates the
 * fragment and keeps it in mFragment, and setData, clearData and noMoreData forward to it.
 * getFragment must run before any of them, or they throw a NullPointerException.
 */
package com.jh.live.impl;

import android.support.v4.app.Fragment;

import com.jh.live.fragments.LiveStoreSearchResultFragment;
import com.jh.liveinterface.interfaces.ISearchLiveStoreInterface;
import com.jh.searchinterface.dto.SearchResultLiveStoreDTO;
import com.jh.searchinterface.interfaces.ISearchControlInterface;

import java.util.List;

public class SearchLiveStoreImpl implements ISearchLiveStoreInterface {

    /**
     * Replaced on each getFragment call; earlier fragments stop receiving data.
     */
    private LiveStoreSearchResultFragment mFragment;
    @Override
    public Fragment getFragment(ISearchControlInterface controlInterface) {
        mFragment = new LiveStoreSearchResultFragment(controlInterface);
        return mFragment;
    }

    @Override
    public void setData(List<SearchResultLiveStoreDTO> mList) {
        mFragment.setData(mList);
    }

    @Override
    public void clearData() {
        mFragment.clearData();
    }

    @Override
    public void noMoreData() {
        mFragment.noMoreData();
    }
}
