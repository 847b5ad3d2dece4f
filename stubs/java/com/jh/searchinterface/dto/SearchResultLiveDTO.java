package com.jh.searchinterface.dto;

/**
 * Stand-in for the search component's live found by a search: the live and its store.
 */
public class SearchResultLiveDTO {
    private final String liveId;
    private final String liveName;
    private final int liveType;
    private final String storeId;
    private final String storeName;
    private final String appId;

    public SearchResultLiveDTO(String liveId, String liveName, int liveType, String storeId, String storeName, String appId) {
        this.liveId = liveId;
        this.liveName = liveName;
        this.liveType = liveType;
        this.storeId = storeId;
        this.storeName = storeName;
        this.appId = appId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveName() {
        return liveName;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAppId() {
        return appId;
    }
}
