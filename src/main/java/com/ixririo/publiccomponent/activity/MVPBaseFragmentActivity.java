package com.ixririo.publiccomponent.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the MVP components' screens that hold fragments.
 */
public class MVPBaseFragmentActivity extends FragmentActivity {
}
