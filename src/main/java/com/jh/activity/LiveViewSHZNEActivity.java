/*
 * A camera page whose static starter passes this class and the camera's uid to the base start.
 */
package com.jh.activity;

import android.content.Context;

import com.elnodor.main.CameraPageActivity;

public class LiveViewSHZNEActivity extends CameraPageActivity {
    public static void startActivity(Context context, String camUID) {
        start(context, LiveViewSHZNEActivity.class, camUID);
    }
}
