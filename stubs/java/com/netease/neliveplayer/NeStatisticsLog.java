package com.netease.neliveplayer;

import android.os.Build;
import android.util.Log;

import com.netease.neliveplayer.proxy.HttpRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for the player SDK's NeStatisticsLog: the session facts of the statistics (set by
 * init) and the periodic report, posted to the vendor's statistics host (a placeholder host, so
 * the player hears onStatisticsLogError). Each sample column goes out comma-joined under the
 * key the connection-status report uses.
 */
public class NeStatisticsLog {
    static final String REPORT_URL = "http://statistic.live.videocloud.example/sdkstats/report/type=1?version=1";
    public static final String TAG = "NeStatisticsLog";
    public static int logLevel;
    public static String deviceId;
    public static String sessionId;
    public static String network;
    public static String isp;
    public static String sdkVersion;
    public static String pullUrl;
    public static String cdnType;
    public static String requestId;
    public static String createTime;
    public static String rand;
    public static boolean hardware;

    public String logPath;
    public NELogUtil logUtil;
    public String firstScreenTime;
    public NEMediaPlayer player;

    public static void init(String createTime, String sdkVersion, String pullUrl, String cdnType, String requestId,
                            String deviceId, String sessionId, String network, String rand, boolean hardware) {
        NeStatisticsLog.createTime = createTime;
        NeStatisticsLog.sdkVersion = sdkVersion;
        NeStatisticsLog.pullUrl = pullUrl;
        NeStatisticsLog.cdnType = cdnType;
        NeStatisticsLog.requestId = requestId;
        NeStatisticsLog.deviceId = deviceId;
        NeStatisticsLog.sessionId = sessionId;
        NeStatisticsLog.network = network;
        NeStatisticsLog.rand = rand;
        NeStatisticsLog.hardware = hardware;
    }

    public static void setCdnType(String type) {
        cdnType = type;
    }

    public static void setPullUrl(String url) {
        pullUrl = url;
    }

    public static void setHardwareEnabled(boolean enabled) {
        hardware = enabled;
    }

    /** Posts the first count samples; runs on the caller's (background) thread. */
    public void reportStatistics(final NEMediaPlayer player, long[] printTimes, String resolution,
                                 int[] vRecvFps, int[] vPlayFps, int[] vRecvKbps, int[] aRecvKbps,
                                 int[] blockNum, int[] flushBufNum, ArrayList<String> bufferingDurations,
                                 int count, boolean periodic) {
        JSONObject body = new JSONObject();
        try {
            body.put("device_id", deviceId);
            body.put("session_id", sessionId);
            body.put("rand", rand);
            body.put("platform", "Android-" + Build.VERSION.RELEASE);
            body.put("manufacturer", Build.MODEL);
            body.put("network", network);
            body.put("isp", isp);
            body.put("sdk_version", sdkVersion);
            body.put("pull_url", pullUrl);
            body.put("cdn_type", cdnType);
            body.put("request_id", requestId);
            body.put("create_time", createTime);
            body.put("hardware", Boolean.toString(hardware));
            body.put("real_v_res", resolution);
            body.put("periodic", Boolean.toString(periodic));
            StringBuilder times = new StringBuilder();
            for (int i = 0; i < count; i++) {
                times.append(i == 0 ? "" : ",").append(printTimes[i]);
            }
            body.put("print_time", times.toString());
            body.put("real_v_fps", join(vRecvFps, count));
            body.put("real_p_v_fps", join(vPlayFps, count));
            body.put("real_v_kbps", join(vRecvKbps, count));
            body.put("real_a_kbps", join(aRecvKbps, count));
            body.put("real_block_num", join(blockNum, count));
            body.put("real_flush_buf_num", join(flushBufNum, count));
            body.put("block_times", bufferingDurations == null ? "" : android.text.TextUtils.join(",", bufferingDurations));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Log.i(TAG, "report " + count + " samples");
        new HttpRequestTask("POST", REPORT_URL, body.toString().replace("\\/", "/"), new HttpRequestTask.Callback() {
            @Override
            public void onResult(int code, String answer) {
                if (code == 200) {
                    player.onStatisticsLogFinished();
                } else {
                    player.onStatisticsLogError();
                }
            }
        }).run();
    }

    private static String join(int[] values, int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            out.append(i == 0 ? "" : ",").append(values[i]);
        }
        return out.toString();
    }
}
