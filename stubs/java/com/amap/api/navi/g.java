package com.amap.api.navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.model.AMapNaviPath;

/**
 * Stand-in for the navigation SDK's view controller (the SDK's short name g). The real one draws
 * the route and fills AMapNaviView from the engine's guidance; the stand-in engine plans no route,
 * so the route settings wait unused. It does what needs no route: the camera of the locked and
 * north-up modes, and the debug screen (a toast of the view's state).
 */
class g implements AMapNaviListener {
    private final Context context;
    private final AMap map;
    private final AMapNaviView view;
    private boolean locked = true;
    private boolean northUp;

    g(Context context, MapView mapView, AMapNaviView view) {
        this.context = context;
        this.map = mapView.getMap();
        this.view = view;
    }

    /** Locking puts the camera back to the lock zoom and tilt, facing north in north-up mode. */
    void c(boolean lock) {
        locked = lock;
        if (lock) {
            CameraPosition now = map.getCameraPosition();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(now.target, view.getLockZoom(),
                    view.getLockTilt(), northUp ? 0 : now.bearing)));
        }
    }

    /** North-up mode. */
    void d() {
        northUp = true;
        if (locked) {
            map.animateCamera(CameraUpdateFactory.changeBearing(0));
        }
    }

    /** Car-up mode: the map would turn with the car's heading, which comes from the engine. */
    void e() {
        northUp = false;
    }

    /** The debug screen. */
    void c() {
        Toast.makeText(context, "导航调试：" + (locked ? "锁车" : "未锁车") + "，" + (northUp ? "正北向上" : "车头向上") + "，缩放 "
                + map.getCameraPosition().zoom, Toast.LENGTH_LONG).show();
    }

    /** Overview: fits the route, when there is one. */
    void b() {
    }

    /** The map has loaded; draws the path, when there is one. */
    void a() {
    }

    void a(AMapNaviPath path) {
    }

    /** The map's size changed; the stand-in map keeps its target at the centre. */
    void g() {
    }

    void f() {
    }

    // How the route is drawn.
    void e(boolean trafficLine) {
    }

    void a(int leaderLineColor) {
    }

    void a(boolean autoDrawRoute) {
    }

    void b(boolean laneInfoShow) {
    }

    void d(boolean monitorCameraEnabled) {
    }

    void a(String routeColor, String arrowColor) {
    }

    void a(Bitmap startMarker) {
    }

    void b(Bitmap endMarker) {
    }

    void c(Bitmap wayMarker) {
    }

    void d(Bitmap monitorMarker) {
    }
}
