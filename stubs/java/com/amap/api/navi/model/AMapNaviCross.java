package com.amap.api.navi.model;

import android.graphics.Bitmap;

/** Stand-in for the navigation SDK's AMapNaviCross: the enlarged picture of the junction ahead. */
public class AMapNaviCross {
    private final Bitmap bitmap;

    public AMapNaviCross(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
