package com.jh.changpingcanyin123;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jh.fragment.JHFragmentActivity;
import com.jh.publicInterfaces.IWebViewGoBack;

/**
 * Shows the fragment of a launcher entry, as the template shows a component's fragment: Back goes
 * to the fragment first, and the results of screens it opens through this activity go to it.
 */
public class FragmentHostActivity extends JHFragmentActivity {
    static final String ENTRY = "entry";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(ENTRY);
            for (LauncherActivity.Entry entry : LauncherActivity.ENTRIES) {
                if (entry.name.equals(name)) {
                    Fragment fragment = ((LauncherActivity.FragmentEntry) entry).fragment(this);
                    getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
                }
            }
        }
    }

    private Fragment getFragment() {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragment();
        if (!(fragment instanceof IWebViewGoBack) || !((IWebViewGoBack) fragment).isWebViewGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getFragment().onActivityResult(requestCode, resultCode, data);
    }
}
