/*
 * Camera updates here take effect at once and then post onCameraChange and onCameraChangeFinish
 * back to back, once per move. The AMap SDK instead animates animateCamera over time and reports
 * changes during the motion.
 */
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the AMap SDK's AMap: the camera (target, zoom, tilt and bearing), the map type, the
 * traffic switch, the markers in draw order and the listeners of one MapView. Camera moves take
 * effect at once; their listener calls are posted to the main looper.
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_NIGHT = 3;

    final MapView view;
    final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<Marker>();
    final Set<Marker> clickable = new HashSet<Marker>();
    LatLng target = new LatLng(39.904989, 116.405285);
    float zoom = 10;
    float tilt;
    float bearing;
    int mapType = MAP_TYPE_NORMAL;
    boolean trafficEnabled;
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    OnCameraChangeListener cameraChangeListener;
    OnMapTouchListener mapTouchListener;
    OnMapLoadedListener mapLoadedListener;

    AMap(MapView view) {
        this.view = view;
    }

    /**
     * removecache and reloadMap only redraw the view here, while the AMap SDK clears the map's
     * cached data and reloads the map.
     */
    public void removecache() {
        view.invalidate();
    }

    public void reloadMap() {
        view.invalidate();
    }

    public void runOnDrawFrame() {
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /** The stand-in has no traffic data to draw; it keeps the switch. */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /** The stand-in keeps the camera target at the view's centre. */
    public void setPointToCenter(int x, int y) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, clickable, view);
        markers.add(marker);
        clickable.add(marker);
        view.invalidate();
        return marker;
    }

    /** moveToCenter is ignored: the app only passes false. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<Marker>();
        for (MarkerOptions option : options) {
            added.add(addMarker(option));
        }
        return added;
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fit(update.bounds, update.padding);
        } else if (update.position != null) {
            target = update.position.target;
            zoom = update.position.zoom;
            tilt = update.position.tilt;
            bearing = update.position.bearing;
        } else {
            zoom = Math.max(3, Math.min(20, zoom + update.zoomBy));
            bearing = Float.isNaN(update.bearing) ? bearing : update.bearing;
        }
        view.invalidate();
        final CameraPosition position = getCameraPosition();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener listener = cameraChangeListener;
                if (listener != null) {
                    listener.onCameraChange(position);
                    listener.onCameraChangeFinish(position);
                }
            }
        });
    }

    /** Centres on the bounds at the largest zoom (3..20) that shows them inside the padding. */
    private void fit(LatLngBounds bounds, int padding) {
        double west = Projection.toX(bounds.southwest.longitude, 256);
        double east = Projection.toX(bounds.northeast.longitude, 256);
        double south = Projection.toY(bounds.southwest.latitude, 256);
        double north = Projection.toY(bounds.northeast.latitude, 256);
        target = Projection.fromWorld((west + east) / 2, (south + north) / 2, 256);
        double width = Math.max(1, view.mapWidth() - 2 * padding);
        double height = Math.max(1, view.mapHeight() - 2 * padding);
        double scale = Math.min(width / Math.abs(east - west), height / Math.abs(south - north));
        double fitted = Math.max(3, Math.min(20, Math.log(scale) / Math.log(2)));
        float rounded = (float) fitted;
        zoom = rounded > fitted ? Math.nextDown(rounded) : rounded;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom, tilt, bearing);
    }

    /** Pans the camera by a distance in screen pixels. */
    void panBy(float dx, float dy) {
        double size = Projection.worldSize(zoom);
        double x = Projection.toX(target.longitude, size) + dx;
        double y = Math.max(0, Math.min(size, Projection.toY(target.latitude, size) + dy));
        target = Projection.fromWorld(x, y, size);
        view.invalidate();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }
}
