package com.jh.live.activitys;

import android.content.Context;

import com.jh.live.utils.HttpUtils;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * A live's web page, opened in the web view component under its title.
 */
public class LiveDetailH5Activity {

    public static void startActivity(Context context, String title, String url) {
        JHWebReflection.startJHWebview(context, new JHWebViewData(url, title));
    }

    /**
     * The page of a live, by the live, the device it is on and its app.
     */
    public static void startActivity(Context context, String title, String liveId, String equipmentId, String appId) {
        startActivity(context, title, HttpUtils.getLiveDetailH5Url(liveId, equipmentId, appId));
    }
}
