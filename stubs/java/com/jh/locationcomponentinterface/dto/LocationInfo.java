package com.jh.locationcomponentinterface.dto;

/**
 * Stand-in for the location component's LocationInfo: one fix of the device, longitude first.
 */
public class LocationInfo {
    private final double longitude;
    private final double latitude;

    public LocationInfo(double longitude, double latitude) {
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
