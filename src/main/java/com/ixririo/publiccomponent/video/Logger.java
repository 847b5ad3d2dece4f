/*
 * Writes debug lines to Android's log: d uses the caller's tag, td a shared one.
 */
package com.ixririo.publiccomponent.video;

import android.util.Log;

/**
 * The video screens' debug log.
 */
public class Logger {
    private static final String TAG = "MVPVideo";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void td(String msg) {
        Log.d(TAG, msg);
    }
}
