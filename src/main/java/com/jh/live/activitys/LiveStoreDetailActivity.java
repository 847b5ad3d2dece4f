/*
 * Starts from the application context in a new task, so a caller can open it without a screen of
 * its own; the store's ids, coordinates, address and status ride as intent extras. onCreate reads
 * them back, hands them to a fresh fragment, adds that fragment over the whole content area, and
 * keeps it so the Back key can reach it.
 */
package com.jh.live.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jh.common.app.application.AppSystem;
import com.jh.fragment.JHFragmentActivity;
import com.jh.live.fragments.LiveStoreDetailFragment;

/**
 * A store's detail page: hosts the detail fragment, hands it the store it was opened for, and
 * gives it the Back key first.
 */
public class LiveStoreDetailActivity extends JHFragmentActivity {
    private LiveStoreDetailFragment mFragment;

    public static void startActivity(String appId, String storeId, String shopAppId, String lat, String lng, String storeUrl, int status) {
        Context context = AppSystem.getInstance().getContext();
        // The new-task flag is needed because the application context is not an Activity.
        context.startActivity(new Intent(context, LiveStoreDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("appId", appId).putExtra("storeId", storeId).putExtra("shopAppId", shopAppId).putExtra("lat", lat)
                .putExtra("lng", lng).putExtra("storeUrl", storeUrl).putExtra("status", status));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mFragment = new LiveStoreDetailFragment();
        mFragment.setParams(intent.getStringExtra("appId"), intent.getStringExtra("storeId"), intent.getStringExtra("shopAppId"),
                intent.getStringExtra("lat"), intent.getStringExtra("lng"), intent.getStringExtra("storeUrl"),
                intent.getIntExtra("status", 0));
        // setParams has already run, so the fragment holds its params when it is added.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the fragment reports that it handled it; any other key, and
        // an unhandled Back, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment.onKeyGoBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
