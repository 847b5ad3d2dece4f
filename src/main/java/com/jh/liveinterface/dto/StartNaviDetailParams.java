package com.jh.liveinterface.dto;

import java.io.Serializable;

/**
 * What the live detail screen is opened with: the live's app and store, where it is and what
 * kind of live it is.
 */
public class StartNaviDetailParams implements Serializable {
    private String appId;
    private String storeId;
    private String city;
    private String province;
    private double latitude;
    private double longitude;
    private int liveType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }
}
