/*
 * A camera page whose static starter passes this class and null to the base start.
 */
package com.jh.activity;

import android.content.Context;

import com.elnodor.main.CameraPageActivity;

public class CameraNotFoundActivity extends CameraPageActivity {
    public static void startActivity(Context context) {
        start(context, CameraNotFoundActivity.class, null);
    }
}
