package com.jh.collect.manager;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the host's analytics: events are written to the log, not uploaded.
 */
public class DataCollectManager {
    public static void collectData(String pageCode, String eventCode, Map<String, String> extra) {
        Log.i("DataCollectManager", pageCode + " " + eventCode + (extra == null ? "" : " " + extra));
    }
}
