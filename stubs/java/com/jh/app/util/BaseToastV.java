package com.jh.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for the host framework's BaseToastV: short toasts on the main thread, from any thread.
 */
public class BaseToastV {
    private static BaseToastV instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BaseToastV(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BaseToastV getInstance(Context context) {
        if (instance == null) {
            instance = new BaseToastV(context);
        }
        return instance;
    }

    public void showToastShort(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
