package com.jh.storescomponentinterface.interfaces;

import android.app.Activity;

/**
 * Stand-in for the stores component's navigation interface. The component is not in this app, so
 * the registry answers null for it.
 */
public interface IShowMapView {
    void showNaviView(Activity activity, double longitude, double latitude, String city, String province);
}
