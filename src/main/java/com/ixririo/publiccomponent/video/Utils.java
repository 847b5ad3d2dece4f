package com.ixririo.publiccomponent.video;

import android.content.Context;
import android.content.res.Configuration;

public class Utils {
    /**
     * Whether the screen is in landscape now.
     */
    public static boolean isLand(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
