package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.navi.AMapNaviView;

/**
 * Stand-in for the navigation SDK's lane view: shows the lanes the engine gives, below the view's
 * top bar; the stand-in engine gives none, so it stays empty.
 */
public class DriveWayView extends ImageView {
    public DriveWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The real view reads the navigation view's orientation; the empty one needs nothing. */
    public void setAMapNaviView(AMapNaviView view) {
    }

    public void setDefaultTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.topMargin = topMargin;
        setLayoutParams(params);
    }

    public void recycleResource() {
        setImageDrawable(null);
    }
}
