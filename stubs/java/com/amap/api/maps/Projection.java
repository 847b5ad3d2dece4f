package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Stand-in for the AMap SDK's Projection: Web Mercator, a world 256 * 2^zoom pixels wide, the
 * camera target at the centre of the view; it follows the map's current camera and size.
 */
public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double toX(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    static double toY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    static LatLng fromWorld(double x, double y, double size) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, x / size * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        int width = map.view.mapWidth();
        int height = map.view.mapHeight();
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)),
                fromScreenLocation(new Point(width, 0))));
    }

    public LatLng fromScreenLocation(Point point) {
        // Only the camera's target and zoom are used here, and its tilt and bearing are ignored,
        // whereas the SDK's projection accounts for a tilted or rotated map.
        double size = worldSize(map.zoom);
        double x = toX(map.target.longitude, size) + point.x - map.view.mapWidth() / 2.0;
        double y = toY(map.target.latitude, size) + point.y - map.view.mapHeight() / 2.0;
        return fromWorld(x, y, size);
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize(map.zoom);
        double x = toX(latLng.longitude, size) - toX(map.target.longitude, size) + map.view.mapWidth() / 2.0;
        double y = toY(latLng.latitude, size) - toY(map.target.latitude, size) + map.view.mapHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }
}
