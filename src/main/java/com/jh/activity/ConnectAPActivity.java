package com.jh.activity;

import android.content.Context;
import android.content.Intent;

import com.elnodor.main.CameraPageActivity;

/**
 * Joins the camera's hotspot and hands it the home Wi-Fi: for a HiChip camera ("KaiRui") with
 * the Wi-Fi's mode and encryption, for a Guardian one ("ShouHuZhe") without.
 */
public class ConnectAPActivity extends CameraPageActivity {

    private static Intent intent(Context context, String camSSID, String wifiSsid, String wifiPwd, String camSN, String camUID) {
        return new Intent(context, ConnectAPActivity.class).putExtra("camSSID", camSSID).putExtra("wifiSsid", wifiSsid)
                .putExtra("wifiPwd", wifiPwd).putExtra("camSN", camSN).putExtra("uid", camUID);
    }

    public static void startActivityForKaiRui(Context context, String camSSID, byte mode, byte encType, String wifiSsid,
                                              String wifiPwd, String camSN, String camUID) {
        context.startActivity(intent(context, camSSID, wifiSsid, wifiPwd, camSN, camUID).putExtra("mode", mode).putExtra("encType", encType));
    }

    public static void startActivityForShouHuZhe(Context context, String camSSID, String wifiSsid, String wifiPwd,
                                                 String camSN, String camUID) {
        context.startActivity(intent(context, camSSID, wifiSsid, wifiPwd, camSN, camUID));
    }
}
