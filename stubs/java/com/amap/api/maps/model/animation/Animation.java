package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

/**
 * Stand-in for the AMap SDK's marker Animation: nothing is animated; markers are drawn as they are
 * once the animation has ended.
 */
public abstract class Animation {
    public void setInterpolator(Interpolator interpolator) {
    }

    public void setDuration(long duration) {
    }
}
