package com.elnodor.bean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cameras the app knows: the configured ones and those a search found still to configure
 * (written on the network's threads, read on the main thread).
 */
public class HiDataValue {
    public static List<MyCamera> CameraList = new CopyOnWriteArrayList<MyCamera>();
    public static List<MyCamera> unConfigureCams = new CopyOnWriteArrayList<MyCamera>();
    public static boolean isOnLiveView;

    /**
     * The configured camera of this uid, or null.
     */
    public static MyCamera findCamera(String uid) {
        for (MyCamera camera : CameraList) {
            if (camera.getUid().equals(uid)) {
                return camera;
            }
        }
        return null;
    }
}
