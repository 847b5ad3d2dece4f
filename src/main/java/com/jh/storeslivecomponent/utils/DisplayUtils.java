/*
 * Static helpers that read the context's display metrics.
 */
package com.jh.storeslivecomponent.utils;

import android.content.Context;

/**
 * Screen width and dp to pixel conversion.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
