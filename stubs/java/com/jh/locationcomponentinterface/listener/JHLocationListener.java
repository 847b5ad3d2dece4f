package com.jh.locationcomponentinterface.listener;

import com.jh.locationcomponentinterface.dto.LocationInfo;

/**
 * Stand-in for the location component's listener: a fix, an error, or no location component.
 */
public interface JHLocationListener {
    void onComponentNotExisted();

    void onLocationChanged(LocationInfo locationInfo, boolean isTimerReported);

    void onError(String error, String errorMessage);
}
