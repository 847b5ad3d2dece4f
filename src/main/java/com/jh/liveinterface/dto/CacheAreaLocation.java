package com.jh.liveinterface.dto;

/**
 * The area and location last used, and whether a change of area should be announced.
 */
public class CacheAreaLocation {
    private AreaDto mCacheArea;
    private LocationDto mCacheLocation;
    private boolean mIsAlert;

    public AreaDto getmCacheArea() {
        return mCacheArea;
    }

    public void setmCacheArea(AreaDto mCacheArea) {
        this.mCacheArea = mCacheArea;
    }

    public LocationDto getmCacheLocation() {
        return mCacheLocation;
    }

    public void setmCacheLocation(LocationDto mCacheLocation) {
        this.mCacheLocation = mCacheLocation;
    }

    public boolean getmIsAlert() {
        return mIsAlert;
    }

    public void setmIsAlert(boolean mIsAlert) {
        this.mIsAlert = mIsAlert;
    }
}
