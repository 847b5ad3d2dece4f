package com.jh.locationcomponentinterface.dto;

/**
 * Stand-in for the location component's Location: a point, longitude first.
 */
public class Location {
    private final double longitude;
    private final double latitude;

    public Location(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
