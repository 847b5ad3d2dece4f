package com.jh.changpingcanyin123;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks the device sees, in the start harness and tests: by default the home
 * network it is on, a neighbour's, and the hotspots of the device list's new cameras
 * (stubs/server/data/cameras.json).
 */
public final class WifiAround {
    public static final String HOME = "HomeNet";

    public static String[] around() throws Exception {
        List<String> ssids = new ArrayList<String>();
        ssids.add(HOME);
        ssids.add("Office-5G");
        JSONArray cameras = new JSONArray(new String(Files.readAllBytes(new File("stubs/server/data/cameras.json").toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < cameras.length(); i++) {
            JSONObject camera = cameras.getJSONObject(i);
            if (!camera.getBoolean("online")) {
                ssids.add(camera.getString("hotspot"));
            }
        }
        return ssids.toArray(new String[0]);
    }

    /**
     * The last scan's results.
     */
    public static void set(String... ssids) {
        List<ScanResult> results = new ArrayList<ScanResult>();
        for (String ssid : ssids) {
            ScanResult result = new ScanResult();
            result.SSID = ssid;
            results.add(result);
        }
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
    }

    /**
     * The device joins its Wi-Fi network: the broadcast screens scan on.
     */
    public static void connect() {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
    }
}
