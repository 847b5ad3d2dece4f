package com.amap.api.navi;

/** Stand-in for the navigation SDK's AMapNaviViewListener: what AMapNaviView tells its host. */
public interface AMapNaviViewListener {
    void onNaviSetting();

    void onNaviCancel();

    /** True when the host handled Back; false lets the view ask whether to end navigation. */
    boolean onNaviBackClick();

    void onNaviMapMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean isLock);

    void onNaviViewLoaded();
}
