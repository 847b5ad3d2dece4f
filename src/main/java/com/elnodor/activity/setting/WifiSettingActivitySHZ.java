package com.elnodor.activity.setting;

import com.elnodor.WIFIInterface;
import com.elnodor.main.CameraPageActivity;

/**
 * Sets the Wi-Fi of a Guardian camera joined by its hotspot; done when it closes, which it tells
 * the screen that opened it once.
 */
public class WifiSettingActivitySHZ extends CameraPageActivity {
    private static WIFIInterface callBack;

    public static void setWifiCallBack(WIFIInterface wifiCallBack) {
        callBack = wifiCallBack;
    }

    @Override
    public void finish() {
        super.finish();
        WIFIInterface done = callBack;
        callBack = null;
        if (done != null) {
            done.pageFinish();
        }
    }
}
