package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for the AMap SDK's CameraUpdate: a camera move, either to a position, onto bounds, or
 * a zoom step and a new bearing (NaN keeps it) from where the camera is.
 */
public class CameraUpdate {
    final CameraPosition position;
    final LatLngBounds bounds;
    final int padding;
    final float zoomBy;
    final float bearing;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this(position, bounds, padding, 0, Float.NaN);
    }

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding, float zoomBy, float bearing) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
        this.zoomBy = zoomBy;
        this.bearing = bearing;
    }
}
