/*
 * Manages the area the user chose and the last known coordinates, both stored through DBHelper.
 * startChangeAreaActivity opens the area picker for a result. getCacheAreaLocation resolves the
 * saved area and location, falling back first to the default area code read from
 * storeConfigure.xml and then to code "110000". It writes each fallback back to the database so
 * later calls find it directly. The remaining methods read an area by code or by parent and save a
 * chosen area or location, ignoring empty or null input.
 */
package com.jh.live.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.live.activitys.ChangeAreaActivity;
import com.jh.live.db.DBHelper;
import com.jh.live.utils.DateHelper;
import com.jh.liveinterface.dto.AreaDto;
import com.jh.liveinterface.dto.CacheAreaLocation;
import com.jh.liveinterface.dto.LocationDto;
import com.jh.liveinterface.interfaces.IStartChangeAreaInterface;

public class StartChangeAreaImpl implements IStartChangeAreaInterface {

    /**
     * 启动城市变更界面
     * @param activity 当前Activity
     * @param requestCode startActivityForResult的code
     * @param currentAreaCode 当前城市code
     */
    public void startChangeAreaActivity(Activity activity, int requestCode, String currentAreaCode, boolean isShowAllArea) {
        // The picker's choice comes back to the given activity's onActivityResult under
        // requestCode.
        Intent intent = new Intent(activity, ChangeAreaActivity.class);
        intent.putExtra("currentAreaCode", currentAreaCode);
        intent.putExtra("isShowAllArea", isShowAllArea);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取上次保存的地域信息
     * @return
     */
    public CacheAreaLocation getCacheAreaLocation() {
        CacheAreaLocation cacheAreaLocation = new CacheAreaLocation();
        //查询上次保存的区域
        DBHelper dbHelper = new DBHelper(AppSystem.getInstance().getContext());
        AreaDto cacheArea = dbHelper.selectLastHistoryArea();
        //如果没有查询到，查询默认区域，并保存为上次使用的区域信息
        if (cacheArea == null) {
            // The default code is the storeArea entry of storeConfigure.xml in assets; when it is
            // empty this branch is skipped and the fixed code below is used.
            String defaultAreaCode = AppSystem.getInstance().readXMLFromAssets("storeConfigure.xml", "storeArea");
            if (!TextUtils.isEmpty(defaultAreaCode)) {
                // Each database call in this class is made through a newly created DBHelper.
                dbHelper = new DBHelper(AppSystem.getInstance().getContext());
                cacheArea = dbHelper.getAreaByCode(defaultAreaCode);
                if (cacheArea != null) {
                    //保存到上次使用的区域
                    dbHelper = new DBHelper(AppSystem.getInstance().getContext());
                    // Saving the default as history means the next call finds it through
                    // selectLastHistoryArea without reading the assets again.
                    dbHelper.insertHistoryArea(cacheArea.getCode(), cacheArea.getName(), cacheArea.getSpellCode(), cacheArea.getLevel(), cacheArea.getGroupIndex(),
                            cacheArea.getLat(), cacheArea.getLng(), cacheArea.getNelat(), cacheArea.getNelng(), cacheArea.getSwlat(), cacheArea.getSwlng());
                }
            }
        }
        //最后如果上次保存的区域信息和默认保存区域都取不到，取默认北京
        if (cacheArea == null) {
            dbHelper = new DBHelper(AppSystem.getInstance().getContext());
            // This last fallback requires the area table to contain code "110000"; the result is
            // dereferenced below without a null check.
            cacheArea = dbHelper.getAreaByCode("110000");
            //保存到上次使用的区域
            dbHelper = new DBHelper(AppSystem.getInstance().getContext());
            dbHelper.insertHistoryArea(cacheArea.getCode(), cacheArea.getName(), cacheArea.getSpellCode(), cacheArea.getLevel(), cacheArea.getGroupIndex(),
                    cacheArea.getLat(), cacheArea.getLng(), cacheArea.getNelat(), cacheArea.getNelng(), cacheArea.getSwlat(), cacheArea.getSwlng());
        }
        cacheAreaLocation.setmCacheArea(cacheArea);

        //查询上次保存的定位地址
        DBHelper locationDBHelper = new DBHelper(AppSystem.getInstance().getContext());
        // The location is resolved separately from the area: even when a saved area exists, a
        // missing location falls back to the default area's coordinates, then to those of
        // "110000".
        LocationDto locationDto = locationDBHelper.selectLastLocation();
        if (locationDto == null) {
            String defaultAreaCode = AppSystem.getInstance().readXMLFromAssets("storeConfigure.xml", "storeArea");
            if (!TextUtils.isEmpty(defaultAreaCode)) {
                DBHelper storeDbHelper = new DBHelper(AppSystem.getInstance().getContext());
                AreaDto dto = storeDbHelper.getAreaByCode(defaultAreaCode);
                if (dto != null) {
                    locationDto = new LocationDto();
                    locationDto.setmCacheLat(dto.getLat());
                    locationDto.setmCacheLng(dto.getLng());
                    locationDBHelper = new DBHelper(AppSystem.getInstance().getContext());
                    // Only latitude and longitude are stored, and the returned LocationDto carries
                    // just these two values.
                    locationDBHelper.updateLastLocation(dto.getLat(), dto.getLng());
                }
            }
        }

        //如果还获取不到，去取北京，并将北京经纬度保存到数据库
        if (locationDto == null) {
            DBHelper beijingDbHelper = new DBHelper(AppSystem.getInstance().getContext());
            AreaDto beijingArea = beijingDbHelper.getAreaByCode("110000");
            locationDto = new LocationDto();
            locationDto.setmCacheLat(beijingArea.getLat());
            locationDto.setmCacheLng(beijingArea.getLng());
            locationDBHelper = new DBHelper(AppSystem.getInstance().getContext());
            locationDBHelper.updateLastLocation(beijingArea.getLat(), beijingArea.getLng());
        }
        cacheAreaLocation.setmCacheLocation(locationDto);

        //当前区域变更后是否pop提示
        boolean isAlert = false;
        if (cacheArea != null) {
            // The alert flag is DateHelper.isAfterDay applied to the time saved with the area
            // record.
            isAlert = DateHelper.isAfterDay(cacheArea.getTime());
        }
        cacheAreaLocation.setmIsAlert(isAlert);

        return cacheAreaLocation;
    }

    /**
     * Returns null for a null or empty code without touching the database; otherwise returns
     * whatever getAreaByCode finds.
     */
    public AreaDto getAreaByCode(String code) {
        AreaDto areaDto = null;
        if (!TextUtils.isEmpty(code)) {
            DBHelper dbHelper = new DBHelper(AppSystem.getInstance().getContext());
            areaDto = dbHelper.getAreaByCode(code);
        }
        return areaDto;
    }

    /**
     * Saves the area as the newest history entry, the record getCacheAreaLocation reads first;
     * null is ignored.
     */
    public void updateCacheArea(AreaDto areaDto) {
        if (areaDto != null) {
            DBHelper dbHelper = new DBHelper(AppSystem.getInstance().getContext());
            dbHelper.insertHistoryArea(areaDto.getCode(), areaDto.getName(), areaDto.getSpellCode(), areaDto.getLevel(), areaDto.getGroupIndex(), areaDto.getLat(), areaDto.getLng(), areaDto.getNelat(), areaDto.getNelng(), areaDto.getSwlat(), areaDto.getSwlng());
        }
    }

    /**
     * Overwrites the last saved coordinates that getCacheAreaLocation reads; null is ignored.
     */
    public void updateCacheLocation(LocationDto locationDto) {
        if (locationDto != null) {
            DBHelper locationDBHelper = new DBHelper(AppSystem.getInstance().getContext());
            locationDBHelper.updateLastLocation(locationDto.getmCacheLat(), locationDto.getmCacheLng());
        }
    }

    /**
     * Returns null for a null or empty code; otherwise returns the parent area found by
     * selectParentArea.
     */
    public AreaDto getParentArea(String code) {
        AreaDto parentAreaDto = null;
        if (!TextUtils.isEmpty(code)) {
            DBHelper dbHelper = new DBHelper(AppSystem.getInstance().getContext());
            parentAreaDto = dbHelper.selectParentArea(code);
        }
        return parentAreaDto;
    }
}
