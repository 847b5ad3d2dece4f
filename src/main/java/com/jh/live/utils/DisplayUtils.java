package com.jh.live.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * Screen sizes and image addresses.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The address of the image at the given size: the file server keeps one size, so it is the
     * image's own address; null for none.
     */
    public static String getImageThumbnail(String url, int width, int height) {
        return TextUtils.isEmpty(url) ? null : url;
    }

    /**
     * Whether a scrolling view shows its top.
     */
    public static boolean isOnTop(View view) {
        return view.getScrollY() == 0;
    }
}
