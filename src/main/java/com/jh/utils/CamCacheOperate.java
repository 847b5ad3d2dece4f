package com.jh.utils;

import android.content.Context;

import com.elnodor.bean.HiDataValue;
import com.elnodor.bean.MyCamera;

/**
 * Moves cameras between the cameras still to configure and the configured ones.
 */
public class CamCacheOperate {

    public static void RemoveUnConfigureCam(String sn) {
        for (MyCamera camera : HiDataValue.unConfigureCams) {
            if (sn.equals(camera.getSN())) {
                HiDataValue.unConfigureCams.remove(camera);
            }
        }
    }

    /**
     * Adds the camera to the configured ones, in place of one with its uid.
     */
    public static void addConfiguredCam(Context context, MyCamera camera) {
        MyCamera known = HiDataValue.findCamera(camera.getUid());
        if (known != camera) {
            HiDataValue.CameraList.remove(known);
            HiDataValue.CameraList.add(camera);
        }
    }
}
