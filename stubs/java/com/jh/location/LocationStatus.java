package com.jh.location;

import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;

/**
 * Stand-in for the host's location component messages: a location error is shown as a toast.
 */
public class LocationStatus {
    public static void showLocationErrorMsg(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(errorMessage);
        }
    }
}
