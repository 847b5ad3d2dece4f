package com.jh.templateinterface.interfaces;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the template component's base fragment; this app makes none.
 */
public class BaseFragment_ extends Fragment {
}
