package com.autonavi.tbt;

import android.content.Context;
import android.util.Log;

/** Stand-in for the navigation SDK's helpers (the SDK's short name): error log and dp to px. */
public class f {
    private static final String TAG = "AMapNavi";

    /** The SDK sets up its error reporting here; the stand-in logs. */
    public static void a(Context context) {
    }

    public static void a(Throwable e) {
        Log.e(TAG, "navigation view", e);
    }

    public static int a(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
