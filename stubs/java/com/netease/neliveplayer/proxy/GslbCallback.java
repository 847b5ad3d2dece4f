package com.netease.neliveplayer.proxy;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Stand-in for the player SDK's GslbCallback: fills the request's outParam from the GSLB
 * answer {"requestId", "cdnList": [{"url", "cdnType", "resolved"}], "sdkParams": {the
 * DownTacticsParams fields}} and wakes the asker, also when no answer came.
 */
public class GslbCallback implements HttpRequestTask.Callback {
    private final GslbRequest mRequest;

    public GslbCallback(GslbRequest request) {
        mRequest = request;
    }

    @Override
    public void onResult(int code, String body) {
        if (code == 200 && body != null && !mRequest.timedOut) {
            try {
                JSONObject answer = new JSONObject(body);
                NEGslbOutParam out = mRequest.outParam;
                out.requestId = answer.optString("requestId", null);
                out.cdnList = answer.optJSONArray("cdnList");
                JSONObject params = answer.optJSONObject("sdkParams");
                if (params != null) {
                    DownTacticsParams tactics = new DownTacticsParams();
                    for (Field field : DownTacticsParams.class.getFields()) {
                        field.setInt(tactics, params.optInt(field.getName()));
                    }
                    out.sdkParams = tactics;
                }
            } catch (JSONException | IllegalAccessException e) {
                Log.w("GslbCallback", "bad answer: " + e);
            }
        }
        synchronized (mRequest.lock) {
            mRequest.lock.notify();
        }
    }
}
