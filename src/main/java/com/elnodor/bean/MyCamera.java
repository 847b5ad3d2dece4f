package com.elnodor.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hichip.control.HiCamera;
import com.jh.utils.CamCacheOperate;

import java.io.ByteArrayOutputStream;

/**
 * A camera of either family (the serial number's first two characters: "01" HiChip, "02"
 * Guardian): how it is reached, its live stream (apply name, auth key, mac, domain, channel) and
 * what the screens learn of it.
 */
public class MyCamera extends HiCamera {
    public boolean mIsConnect;
    public Bitmap snapshot;

    private final String nikeName;
    private String sn;
    private String applyName;
    private String authkey;
    private String mac;
    private String domain;
    private String no;
    private boolean summerTimer;
    private int pushState;
    private long lastAlarmTime;
    private int alarmState;
    private boolean setWiFiOrNot;
    private int onLine;
    private final ByteArrayOutputStream bmpBuffer = new ByteArrayOutputStream();

    public MyCamera(String nikeName, String sn, String username, String password, String uid) {
        super(uid, username, password);
        this.nikeName = nikeName;
        this.sn = sn;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getSN() {
        return sn;
    }

    public void setSN(String sn) {
        this.sn = sn;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getAuthkey() {
        return authkey;
    }

    public void setAuthkey(String authkey) {
        this.authkey = authkey;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setSummerTimer(boolean summerTimer) {
        this.summerTimer = summerTimer;
    }

    public int getPushState() {
        return pushState;
    }

    public void setLastAlarmTime(long lastAlarmTime) {
        this.lastAlarmTime = lastAlarmTime;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }

    public boolean isSetWiFiOrNot() {
        return setWiFiOrNot;
    }

    public void setSetWiFiOrNot(boolean setWiFiOrNot) {
        this.setWiFiOrNot = setWiFiOrNot;
    }

    public int getOnLine() {
        return onLine;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    /**
     * Takes one chunk of the camera's picture; an empty chunk ends it. Returns true when the
     * picture is whole and in snapshot.
     */
    public synchronized boolean reciveBmpBuffer(byte[] chunk) {
        if (chunk.length > 0) {
            bmpBuffer.write(chunk, 0, chunk.length);
            return false;
        }
        byte[] picture = bmpBuffer.toByteArray();
        bmpBuffer.reset();
        snapshot = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        return snapshot != null;
    }

    /**
     * Keeps this camera's record in the configured cameras.
     */
    public void updateInDatabase(Context context) {
        CamCacheOperate.addConfiguredCam(context, this);
    }
}
