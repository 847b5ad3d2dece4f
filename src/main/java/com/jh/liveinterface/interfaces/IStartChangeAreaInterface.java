/*
 * Lets a caller open the area picker and receive its answer under a request code, read or update
 * the cached area and location, and look up an area or its parent by code.
 */
package com.jh.liveinterface.interfaces;

import android.app.Activity;

import com.jh.liveinterface.dto.AreaDto;
import com.jh.liveinterface.dto.CacheAreaLocation;
import com.jh.liveinterface.dto.LocationDto;

/**
 * The live component's area logic, looked up as "IStartChangeAreaInterface".
 */
public interface IStartChangeAreaInterface {
    void startChangeAreaActivity(Activity activity, int requestCode, String currentAreaCode, boolean isShowAllArea);

    CacheAreaLocation getCacheAreaLocation();

    AreaDto getAreaByCode(String code);

    void updateCacheArea(AreaDto areaDto);

    void updateCacheLocation(LocationDto locationDto);

    AreaDto getParentArea(String code);
}
