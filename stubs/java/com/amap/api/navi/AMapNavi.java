package com.amap.api.navi;

import android.content.Context;

import com.amap.api.navi.model.AMapNaviPath;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the navigation SDK's AMapNavi, whose route engine runs in Android-only native code:
 * one per process, it keeps its listeners and settings but plans no route, so there is no path and
 * nothing to stop.
 */
public class AMapNavi {
    private static AMapNavi instance;
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private final NaviSetting naviSetting = new NaviSetting();
    private boolean reCalculateRouteForYaw = true;
    private boolean reCalculateRouteForTrafficJam = true;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** 0: the engine that gives traffic along the route. */
    public int getEngineType() {
        return 0;
    }

    public NaviSetting getNaviSetting() {
        return naviSetting;
    }

    public void setReCalculateRouteForYaw(boolean enabled) {
        reCalculateRouteForYaw = enabled;
    }

    public void setReCalculateRouteForTrafficJam(boolean enabled) {
        reCalculateRouteForTrafficJam = enabled;
    }

    /** No route is planned here. */
    public AMapNaviPath getNaviPath() {
        return null;
    }

    public void stopNavi() {
    }
}
