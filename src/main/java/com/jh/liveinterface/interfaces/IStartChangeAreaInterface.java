package com.jh.liveinterface.interfaces;

import android.app.Activity;

import com.jh.liveinterface.dto.AreaDto;
import com.jh.liveinterface.dto.CacheAreaLocation;

/**
 * The live component's area logic, looked up as "IStartChangeAreaInterface".
 */
public interface IStartChangeAreaInterface {
    void startChangeAreaActivity(Activity activity, int requestCode, String currentAreaCode, boolean isShowAllArea);

    CacheAreaLocation getCacheAreaLocation();

    void updateCacheArea(AreaDto areaDto);
}
