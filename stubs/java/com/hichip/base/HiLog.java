package com.hichip.base;

import android.util.Log;

/**
 * Stand-in for the HiChip SDK's log: the system log.
 */
public class HiLog {
    public static void e(String message) {
        Log.e("HiChip", message);
    }
}
