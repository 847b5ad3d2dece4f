package com.jh.changpingcanyin123;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the start harness's host does for the video screen: its MediaPlayer plays only sources it
 * is told about, so every source is a one-minute video here; and the device turns to landscape
 * when a screen asks for it.
 */
final class VideoHost {

    static void playAnySource() {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
    }

    static <T extends Activity> ActivityController<T> turnAsRequested(ActivityController<T> controller) {
        if (controller.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && !isLand(controller.get())) {
            RuntimeEnvironment.setQualifiers("+land");
            controller.configurationChange();
        }
        return controller;
    }

    static boolean isLand(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
