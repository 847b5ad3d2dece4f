package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the AMap SDK's Marker: a point drawn on a MapView. AMap.addMarker creates it with
 * the map's draw-order list, its set of clickable markers and the view to redraw.
 */
public class Marker {
    private static final BitmapDescriptor DEFAULT_ICON = new BitmapDescriptor(0);

    private final List<Marker> markers;
    private final Set<Marker> clickable;
    private final View view;
    private LatLng position;
    private BitmapDescriptor icon;
    private String snippet;
    private String title;
    private Animation animation;

    public Marker(MarkerOptions options, List<Marker> markers, Set<Marker> clickable, View view) {
        this.markers = markers;
        this.clickable = clickable;
        this.view = view;
        position = options.position;
        icon = options.icon;
        snippet = options.snippet;
        title = options.title;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
        icons.add(icon != null ? icon : DEFAULT_ICON);
        return icons;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setToTop() {
        if (markers.remove(this)) {
            markers.add(this);
            view.invalidate();
        }
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        view.invalidate();
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.invalidate();
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClickable(boolean clickable) {
        if (clickable) {
            this.clickable.add(this);
        } else {
            this.clickable.remove(this);
        }
    }

    /**
     * Here destroy only takes the marker off the map, as remove does, whereas AMap's destroy also
     * frees the marker's icon and other resources.
     */
    public void destroy() {
        remove();
    }

    public void remove() {
        markers.remove(this);
        clickable.remove(this);
        view.invalidate();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Nothing moves: the marker is already drawn as it is when the animation ends. */
    public void startAnimation() {
    }
}
