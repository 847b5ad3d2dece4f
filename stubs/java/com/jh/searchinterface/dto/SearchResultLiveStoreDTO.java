package com.jh.searchinterface.dto;

/**
 * Stand-in for the search component's live store found by a search: who and where it is and the
 * state of its cameras.
 */
public class SearchResultLiveStoreDTO {
    private final String storeId;
    private final String storeName;
    private final String address;
    private final String appId;
    private final String shopAppId;
    private final String lat;
    private final String lng;
    private final int equipmentStatus;

    public SearchResultLiveStoreDTO(String storeId, String storeName, String address, String appId, String shopAppId,
                                    String lat, String lng, int equipmentStatus) {
        this.storeId = storeId;
        this.storeName = storeName;
        this.address = address;
        this.appId = appId;
        this.shopAppId = shopAppId;
        this.lat = lat;
        this.lng = lng;
        this.equipmentStatus = equipmentStatus;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getAppId() {
        return appId;
    }

    public String getShopAppId() {
        return shopAppId;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getEquipmentStatus() {
        return equipmentStatus;
    }
}
