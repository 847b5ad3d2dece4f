package com.jh.live.fragments;

import com.jh.live.activitys.LiveStoreDetailActivity;
import com.jh.searchinterface.dto.SearchResultLiveStoreDTO;
import com.jh.searchinterface.interfaces.ISearchControlInterface;

/**
 * The live stores a search found, page by page as the search hands them; a tap opens the store's
 * detail.
 */
public class LiveStoreSearchResultFragment extends LiveTextListFragment<SearchResultLiveStoreDTO> {

    public LiveStoreSearchResultFragment() {
    }

    public LiveStoreSearchResultFragment(ISearchControlInterface control) {
        super(control);
    }

    @Override
    protected String line1(SearchResultLiveStoreDTO item) {
        return item.getStoreName();
    }

    @Override
    protected String line2(SearchResultLiveStoreDTO item) {
        return item.getAddress();
    }

    @Override
    protected void open(SearchResultLiveStoreDTO item) {
        LiveStoreDetailActivity.startActivity(item.getAppId(), item.getStoreId(), item.getShopAppId(), item.getLat(),
                item.getLng(), "", item.getEquipmentStatus());
    }
}
