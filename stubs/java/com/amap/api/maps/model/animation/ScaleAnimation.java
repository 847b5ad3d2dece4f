package com.amap.api.maps.model.animation;

/** Stand-in for the AMap SDK's ScaleAnimation: scales (fromX, fromY) to (toX, toY); not played. */
public class ScaleAnimation extends Animation {
    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
    }
}
