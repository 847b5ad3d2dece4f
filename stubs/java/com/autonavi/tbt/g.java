package com.autonavi.tbt;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the navigation SDK's resource loader (the SDK's short name): the SDK carries its
 * own layouts and pictures; here they are the app's resources.
 */
public class g {
    private static Resources resources;

    public static View a(Activity activity, int layoutId, ViewGroup root) {
        resources = activity.getApplicationContext().getResources();
        return LayoutInflater.from(activity).inflate(layoutId, root);
    }

    public static Resources a() {
        return resources;
    }

    /** The app's resources stay loaded: nothing to free. */
    public static void b() {
    }
}
