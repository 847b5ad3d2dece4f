/*
 * Fills the base list's two lines with a result's live name and store name, and opens the live's
 * detail on a tap. The search control passed in drives the load-more footer.
 */
package com.jh.live.fragments;

import com.jh.live.activitys.LiveDetailActivity;
import com.jh.searchinterface.dto.SearchResultLiveDTO;
import com.jh.searchinterface.interfaces.ISearchControlInterface;

/**
 * The lives a search found, page by page as the search hands them; a tap opens the live.
 */
public class LiveSearchResultFragment extends LiveTextListFragment<SearchResultLiveDTO> {

    /**
     * With no control, the base list gets no load-more footer.
     */
    public LiveSearchResultFragment() {
    }

    public LiveSearchResultFragment(ISearchControlInterface control) {
        super(control);
    }

    @Override
    protected String line1(SearchResultLiveDTO item) {
        return item.getLiveName();
    }

    @Override
    protected String line2(SearchResultLiveDTO item) {
        return item.getStoreName();
    }

    @Override
    protected void open(SearchResultLiveDTO item) {
        LiveDetailActivity.openLive(getActivity(), item.getLiveType(), item.getLiveId(), item.getStoreId(), item.getAppId(),
                item.getLiveName(), null, null);
    }
}
