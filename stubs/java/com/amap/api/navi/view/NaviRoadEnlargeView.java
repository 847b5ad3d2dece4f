package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.amap.api.navi.model.AMapNaviCross;

/** Stand-in for the navigation SDK's junction view: shows the enlarged junction picture. */
public class NaviRoadEnlargeView extends ImageView {
    public NaviRoadEnlargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitMapIntoView(AMapNaviCross cross) {
        setImageBitmap(cross.getBitmap());
    }

    public void recycleResource() {
        setImageDrawable(null);
    }
}
