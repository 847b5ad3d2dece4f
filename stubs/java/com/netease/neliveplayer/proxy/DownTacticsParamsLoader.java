package com.netease.neliveplayer.proxy;

import android.content.Context;

import com.netease.neliveplayer.NELogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the player SDK's DownTacticsParamsLoader: asks the GSLB server for a URL's buffer
 * tuning and waits up to 3 s for it; null when none came.
 */
public class DownTacticsParamsLoader {
    public static int logLevel;
    public NELogUtil logUtil;

    public DownTacticsParams load(String url, Context context) {
        GslbRequest request = new GslbRequest();
        request.logUtil = logUtil;
        request.outParam = new NEGslbOutParam();
        JSONObject body = new JSONObject();
        try {
            body.put("pullUrl", url);
            body.put("sdkParas", SdkParamsBuilder.build(context, url));
        } catch (JSONException e) {
            return null;
        }
        synchronized (request.lock) {
            new HttpRequestTask("POST", "http://gslb.live.videocloud.example/getpullurl", body.toString(),
                    new GslbCallback(request)).execute();
            try {
                request.lock.wait(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            request.timedOut = true;
        }
        return request.outParam.sdkParams;
    }
}
