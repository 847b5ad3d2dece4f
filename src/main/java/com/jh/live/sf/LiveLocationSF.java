package com.jh.live.sf;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the user was last located, as the store map saves it (GetLocationUtils); 0 before any fix.
 */
public class LiveLocationSF {
    private final SharedPreferences mPreferences;

    private LiveLocationSF(Context context) {
        mPreferences = context.getSharedPreferences("shores_location", Context.MODE_PRIVATE);
    }

    public static LiveLocationSF getInstance(Context context) {
        return new LiveLocationSF(context);
    }

    public double getLat() {
        return mPreferences.getFloat("latitude", 0);
    }

    public double getLng() {
        return mPreferences.getFloat("longitude", 0);
    }
}
