/*
 * Connects the search component to the live search results fragment. getFragment creates the
 * fragment and keeps it in mFragment, and setData, clearData and noMoreData forward to that
 * fragment. getFragment must therefore run first, or those calls throw a NullPointerException.
 */
package com.jh.live.impl;

import android.support.v4.app.Fragment;

import com.jh.live.fragments.LiveSearchResultFragment;
import com.jh.liveinterface.interfaces.ISearchLiveInterface;
import com.jh.searchinterface.dto.SearchResultLiveDTO;
import com.jh.searchinterface.interfaces.ISearchControlInterface;

import java.util.List;

public class SearchLiveImpl implements ISearchLiveInterface {

    /**
     * Replaced on each getFragment call, so forwarding reaches only the newest fragment.
     */
    private LiveSearchResultFragment mFragment;
    @Override
    public Fragment getFragment(ISearchControlInterface controlInterface) {
        mFragment = new LiveSearchResultFragment(controlInterface);
        return mFragment;
    }

    @Override
    public void setData(List<SearchResultLiveDTO> mList) {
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
