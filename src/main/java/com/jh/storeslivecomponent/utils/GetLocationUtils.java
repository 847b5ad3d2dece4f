/*
 * Requests one location fix from LocationService and reports success, failure or timeout to a
 * single ILocationResultCallBack, while keeping the last fix and a map center in
 * SharedPreferences. getLocation registers this object and posts a ten-second timeout.
 * onLocationChanged, onError and the timeout each call clearStates, which unregisters the listener
 * and cancels pending handler work. All values share the "shores_location" file, are stored as
 * floats and read back as 0 when absent.
 */
package com.jh.storeslivecomponent.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.jh.location.LocationService;
import com.jh.location.LocationStatus;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;
import com.jh.storeslivecomponent.interfaces.ILocationResultCallBack;

public class GetLocationUtils implements JHLocationListener {
    /**
     * Built lazily by getInstance with the first context passed, and later contexts are ignored.
     * The constructor is also public, so separate instances can exist.
     */
    private static GetLocationUtils getLocationUtils;
    private Context mContext;
    /**
     * Created on the constructing thread's Looper, so that thread must have one, and the timeout
     * runs there.
     */
    private Handler mHandler = new Handler();
    private long timeoutTime = 10 * 1000;
    /**
     * One callback per instance; setting it again replaces the previous one for every caller.
     */
    private ILocationResultCallBack iLocationResultCallBack;

    public GetLocationUtils(Context context) {
        mContext = context;
    }

    public static GetLocationUtils getInstance(Context context) {
        if (getLocationUtils == null) {
            synchronized (GetLocationUtils.class) {
                if (getLocationUtils == null) {
                    getLocationUtils = new GetLocationUtils(context);
                }
            }
        }
        return getLocationUtils;
    }

    public ILocationResultCallBack getiLocationResultCallBack() {
        return iLocationResultCallBack;
    }

    public void setiLocationResultCallBack(ILocationResultCallBack iLocationResultCallBack) {
        this.iLocationResultCallBack = iLocationResultCallBack;
    }

    /**
     * 使用sharedPreferences,保存定位
     */
    public void saveLocation(double latitude, double longitude) {
        SharedPreferences sp = mContext.getSharedPreferences("shores_location",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Doubles are narrowed to float, keeping about seven significant digits; commit writes
        // before returning.
        editor.putFloat("latitude", (float) latitude);
        editor.putFloat("longitude", (float) longitude);
        editor.commit();
    }

    /**
     * 上一次的纬度
     */
    public float getLastLatitude() {
        SharedPreferences sp = mContext.getSharedPreferences("shores_location", Context.MODE_PRIVATE);
        return sp.getFloat("latitude", 0);
    }

    /**
     * 获取上一次的经度
     */
    public float getLastLongitude() {
        SharedPreferences sp = mContext.getSharedPreferences("shores_location", Context.MODE_PRIVATE);
        return sp.getFloat("longitude", 0);
    }

    public void clear() {
        SharedPreferences sp = mContext.getSharedPreferences("shores_location",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the file, the center values included.
        editor.clear();
        editor.commit();
    }


    @Override
    public void onComponentNotExisted() {
        if (iLocationResultCallBack != null) {
            iLocationResultCallBack.fail();
        }
    }

    @Override
    public void onLocationChanged(LocationInfo locationInfo, boolean isTimerReported) {
        // A fix with latitude or longitude exactly 0 is treated as a failure, matching the 0
        // default of the getters.
        if (locationInfo != null && locationInfo.getLatitude() != 0 && locationInfo.getLongitude() != 0) {
            saveLocation(locationInfo.getLatitude(), locationInfo.getLongitude());
            if (iLocationResultCallBack != null) {
                iLocationResultCallBack.success();
            }
        } else {
            if (iLocationResultCallBack != null) {
                iLocationResultCallBack.fail();
            }
        }
        // Runs after the callback, so the listener stays registered until the callback returns.
        clearStates();
    }

    @Override
    public void onError(String error, String errorMessage) {
        if (iLocationResultCallBack != null) {
            iLocationResultCallBack.fail();
        }
        clearStates();
        LocationStatus.showLocationErrorMsg(errorMessage);
    }

    public void getLocation() {
        // Calling this again before a result posts a second timeout; the next clearStates removes
        // both, since it clears all handler messages.
        LocationService.getInstance().registerListener(mContext, 0, this);

        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                clearStates();
                if (iLocationResultCallBack != null) {
                    iLocationResultCallBack.timeOut();
                }
            }
        }, timeoutTime);
    }

    public void clearStates() {
        LocationService.getInstance().unregisterListener(this);
        // A null token removes every callback and message on this handler, not only the timeout.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void saveCenter(double latitude, double longitude) {
        SharedPreferences sp = mContext.getSharedPreferences("shores_location",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Uses keys separate from saveLocation, so the center and the last fix never overwrite
        // each other.
        editor.putFloat("center_latitude", (float) latitude);
        editor.putFloat("center_longitude", (float) longitude);
        editor.commit();
    }

    public float getCenterLatitude() {
        SharedPreferences sp = mContext.getSharedPreferences("shores_location", Context.MODE_PRIVATE);
        return sp.getFloat("center_latitude", 0);
    }

    public float getCenterLongitude() {
        SharedPreferences sp = mContext.getSharedPreferences("shores_location", Context.MODE_PRIVATE);
        return sp.getFloat("center_longitude", 0);
    }
}
