package com.amap.api.navi;

import android.graphics.Bitmap;

/**
 * Stand-in for the navigation SDK's AMapNaviViewOptions: how AMapNaviView looks and behaves. The
 * defaults show every part of the view; only zoom and tilt are set by the view itself.
 */
public class AMapNaviViewOptions {
    private int zoom = 18;
    private int tilt = 60;

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getZoom() {
        return zoom;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }

    public int getTilt() {
        return tilt;
    }

    /** The locked car's place, as fractions of the map's width and height. */
    public double getMapCenter_X() {
        return 0.5;
    }

    public double getMapCenter_Y() {
        return 0.6;
    }

    /** Milliseconds after an unlock before the map locks again. */
    public long getLockMapDelayed() {
        return 5000;
    }

    /** 0 to 3: the colour theme. */
    public int getNaviViewTopic() {
        return 0;
    }

    public boolean isLayoutVisible() {
        return true;
    }

    public boolean isAutoChangeZoom() {
        return false;
    }

    public boolean isCrossDisplayShow() {
        return true;
    }

    public boolean isCompassEnabled() {
        return true;
    }

    public boolean isTrafficBarEnabled() {
        return true;
    }

    public boolean isTrafficLayerEnabled() {
        return true;
    }

    public boolean isRouteListButtonShow() {
        return true;
    }

    public boolean isNaviNight() {
        return false;
    }

    public boolean isTrafficLine() {
        return true;
    }

    public int getLeaderLineColor() {
        return 0xFF007AFF;
    }

    public boolean isAutoDrawRoute() {
        return true;
    }

    public boolean isLaneInfoShow() {
        return true;
    }

    public Bitmap getStartMarker() {
        return null;
    }

    public Bitmap getEndMarker() {
        return null;
    }

    public Bitmap getWayMarker() {
        return null;
    }

    public Bitmap getMonitorMarker() {
        return null;
    }

    public boolean isMonitorCameraEnabled() {
        return true;
    }

    public boolean isScreenAlwaysBright() {
        return true;
    }

    public boolean isTrafficInfoUpdateEnabled() {
        return true;
    }

    public boolean isCameraInfoUpdateEnabled() {
        return true;
    }

    public boolean isSettingMenuEnabled() {
        return true;
    }

    public boolean isReCalculateRouteForYaw() {
        return true;
    }

    public boolean isReCalculateRouteForTrafficJam() {
        return true;
    }
}
