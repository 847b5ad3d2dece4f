package com.jh.changpingcanyin123;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.net.JHHttpClient;

/**
 * Sets up what every screen rests on: images, the app context and the web client.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        AppSystem.getInstance().init(this);
        ContextDTO.init(new JHHttpClient());
    }
}
