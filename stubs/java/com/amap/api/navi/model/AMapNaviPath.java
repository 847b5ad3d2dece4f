package com.amap.api.navi.model;

/** Stand-in for the navigation SDK's AMapNaviPath: a planned route; the stand-in engine plans none. */
public class AMapNaviPath {
}
