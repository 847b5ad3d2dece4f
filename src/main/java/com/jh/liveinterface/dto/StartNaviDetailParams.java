/*
 * Carries the values a live detail screen is opened with, as one serializable bundle of plain
 * fields that callers fill through setters. Because it implements Serializable, every field it
 * holds, including the list of keys, must itself be serializable for the whole object to
 * serialize.
 */
package com.jh.liveinterface.dto;

import java.io.Serializable;
import java.util.List;

/**
 * What the live detail screen is opened with: the live's app and store, where it is and what
 * kind of live it is; the live itself, its picture and keys when they are known.
 */
public class StartNaviDetailParams implements Serializable {
    private String appId;
    private String storeId;
    private String city;
    private String province;
    /**
     * Latitude and longitude default to 0.0 when never set.
     */
    private double latitude;
    private double longitude;
    private int liveType;
    private String liveId;
    private String livePic;
    /**
     * The bounded wildcard lets a List<ResLiveKeysNew> be set directly. Readers get each element
     * as a ResLiveKeysDto, and nothing but null can be added through this reference.
     */
    private List<? extends ResLiveKeysDto> liveKeys;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getStoreId() {
        return storeId;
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

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLivePic() {
        return livePic;
    }

    public void setLivePic(String livePic) {
        this.livePic = livePic;
    }

    public List<? extends ResLiveKeysDto> getLiveKeys() {
        return liveKeys;
    }

    public void setLiveKeys(List<? extends ResLiveKeysDto> liveKeys) {
        this.liveKeys = liveKeys;
    }
}
