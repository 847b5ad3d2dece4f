/*
 * Hosts a navigation view built in code, with no layout resource, and keeps it in step with the
 * screen through the five lifecycle callbacks it overrides. On the way in the screen's own call
 * runs first and then the view's; on the way out the view's call runs first. Of the listener
 * callbacks, cancelling ends the screen and the settings button shows a toast; the rest are empty.
 */
package com.jh.changpingcanyin123;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;

/**
 * The example host of the navigation view AMapNaviView: it forwards the lifecycle to the view,
 * lets the view ask before Back ends navigation, and closes when navigation is ended.
 */
public class NaviViewActivity extends Activity implements AMapNaviViewListener {
    private AMapNaviView naviView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is made and set as content before it gets onCreate with the saved state, and
        // the listener is attached last.
        naviView = new AMapNaviView(this);
        setContentView(naviView);
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        // This order is the reverse of onResume: the view is paused before the screen's own
        // onPause.
        naviView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed while the screen is still alive; super.onDestroy runs last.
        naviView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviCancel() {
        // Ending navigation closes the screen and returns to whatever opened it.
        finish();
    }

    @Override
    public void onNaviSetting() {
        Toast.makeText(this, "导航设置", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNaviMapMode(int mode) {
    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void onScanViewButtonClick() {
    }

    @Override
    public void onLockMap(boolean isLock) {
    }

    @Override
    public void onNaviViewLoaded() {
    }
}
