package com.jh.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jh.style.ThemeSetting;

/**
 * Stand-in for the host framework's JHFragmentActivity: a FragmentActivity with the chosen theme.
 */
public class JHFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeSetting.setTheme(this);
        super.onCreate(savedInstanceState);
    }
}
