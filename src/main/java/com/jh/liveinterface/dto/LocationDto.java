/*
 * The cached latitude and longitude pair passed to updateCacheLocation of the area interface; both
 * stay 0.0 until set.
 */
package com.jh.liveinterface.dto;

public class LocationDto {
    private double mCacheLat;
    private double mCacheLng;

    public double getmCacheLat() {
        return mCacheLat;
    }

    public void setmCacheLat(double mCacheLat) {
        this.mCacheLat = mCacheLat;
    }

    public double getmCacheLng() {
        return mCacheLng;
    }

    public void setmCacheLng(double mCacheLng) {
        this.mCacheLng = mCacheLng;
    }
}
