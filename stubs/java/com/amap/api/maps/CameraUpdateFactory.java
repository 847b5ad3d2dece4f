/*
 * Builds camera moves as CameraUpdate values: a position, padded bounds, a one-level zoom step, or
 * a bearing.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

/** Stand-in for the AMap SDK's CameraUpdateFactory: the camera moves the app uses. */
public class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, null, 0);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingPx) {
        return new CameraUpdate(null, bounds, paddingPx);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, null, 0, 1, Float.NaN);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, null, 0, -1, Float.NaN);
    }

    public static CameraUpdate changeBearing(float bearing) {
        return new CameraUpdate(null, null, 0, 0, bearing);
    }
}
