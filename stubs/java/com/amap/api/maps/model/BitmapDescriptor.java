package com.amap.api.maps.model;

/**
 * Stand-in for the AMap SDK's BitmapDescriptor: a marker icon, held as a drawable resource id
 * (0 stands for the default icon, a blue dot).
 */
public class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
