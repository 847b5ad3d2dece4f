package com.netease.neliveplayer.proxy;

import android.content.Context;
import android.os.Build;

import com.netease.neliveplayer.NEMediaPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the player SDK's SdkParamsBuilder: the device and SDK facts sent with a GSLB query.
 */
public class SdkParamsBuilder {
    public static JSONObject build(Context context, String url) {
        JSONObject params = new JSONObject();
        try {
            params.put("sdkVersion", NEMediaPlayer.SDK_VERSION);
            params.put("platform", "Android-" + Build.VERSION.RELEASE);
            params.put("model", Build.MODEL);
            params.put("appPackage", context == null ? "" : context.getPackageName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }
}
