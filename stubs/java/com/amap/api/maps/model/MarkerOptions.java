package com.amap.api.maps.model;

/** Stand-in for the AMap SDK's MarkerOptions: what a new marker starts with. */
public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    String snippet;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
