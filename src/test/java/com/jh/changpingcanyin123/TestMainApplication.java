package com.jh.changpingcanyin123;

import com.facebook.soloader.SoLoader;

/**
 * The app as Robolectric hosts it: SoLoader has no native library folder here, so it runs in
 * test mode before the app starts.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
