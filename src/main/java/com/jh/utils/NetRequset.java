package com.jh.utils;

import com.elnodor.bean.KeyAndVaule;
import com.jh.common.app.application.AddressConfig;
import com.jh.util.GsonUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The camera server's calls (at appSetting.xml's CameraAddress), posted on OkHttp's threads.
 */
public class NetRequset {
    public static final String GetUIDBySN = AddressConfig.getInstance().getAddress("CameraAddress") + "GetUIDBySN";
    public static final String GetCAMSTATUSBYKEY = AddressConfig.getInstance().getAddress("CameraAddress") + "GetCAMSTATUSBYKEY";

    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Posts the parameters as one JSON object, each key with its value (flag, true where a value
     * is a list, changes nothing: JSON holds both).
     */
    public static void postRequest(List<KeyAndVaule> params, Callback callback, String url, boolean flag) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        for (KeyAndVaule param : params) {
            body.put(param.getKey(), param.getVaule());
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, GsonUtil.format(body))).build();
        client.newCall(request).enqueue(callback);
    }
}
