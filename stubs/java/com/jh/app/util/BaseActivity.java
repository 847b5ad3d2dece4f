package com.jh.app.util;

import android.app.Activity;
import android.os.Bundle;

import com.jh.style.ThemeSetting;

/**
 * Stand-in for the host framework's BaseActivity: applies the chosen theme before any view is
 * made.
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeSetting.setTheme(this);
        super.onCreate(savedInstanceState);
    }
}
