package com.netease.neliveplayer.proxy;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.netease.neliveplayer.NELogUtil;

import java.io.File;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the player SDK's DeviceInfo: the ids and network facts the statistics carry. The
 * device id is made once per process (reading the phone's id needs a permission the app lacks),
 * the session id once per DeviceInfo, i.e. per prepare.
 */
public class DeviceInfo {
    private static final String DEVICE_ID = UUID.randomUUID().toString();
    private static final Random RANDOM = new Random();

    public static int logLevel;
    public TelephonyManager telephonyManager;
    public ConnectivityManager connectivityManager;
    public File storageDirectory;
    public String logPath;
    public NELogUtil logUtil;
    private final String mSessionId = UUID.randomUUID().toString();

    public String deviceId() {
        return DEVICE_ID;
    }

    public String sessionId() {
        return mSessionId;
    }

    public boolean is3GNetwork() {
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            default:
                return false;
        }
    }

    /** A random number from 0 to max. */
    public static int randomDigit(int max) {
        return RANDOM.nextInt(max + 1);
    }
}
