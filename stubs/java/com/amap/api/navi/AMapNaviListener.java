package com.amap.api.navi;

/** Stand-in for the navigation SDK's AMapNaviListener: the engine's events, none of which comes here. */
public interface AMapNaviListener {
}
