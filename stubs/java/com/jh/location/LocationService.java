package com.jh.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's location component: fixes from the system's LocationManager, on every
 * enabled provider, reported on the main thread until the listener is unregistered. Nothing is
 * reported from within registerListener itself.
 */
public class LocationService {
    private static final LocationService instance = new LocationService();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<JHLocationListener, LocationListener> listeners = new HashMap<JHLocationListener, LocationListener>();
    private LocationManager manager;

    public static LocationService getInstance() {
        return instance;
    }

    public synchronized void registerListener(Context context, int type, final JHLocationListener listener) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComponentNotExisted();
                }
            });
            return;
        }
        LocationListener systemListener = new LocationListener() {
            @Override
            public void onLocationChanged(android.location.Location location) {
                listener.onLocationChanged(new LocationInfo(location.getLongitude(), location.getLatitude()), false);
            }
        };
        listeners.put(listener, systemListener);
        try {
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, 0, 0, systemListener, Looper.getMainLooper());
            }
        } catch (final SecurityException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError("permission", "没有定位权限");
                }
            });
        }
    }

    public synchronized void unregisterListener(JHLocationListener listener) {
        LocationListener systemListener = listeners.remove(listener);
        if (systemListener != null) {
            manager.removeUpdates(systemListener);
        }
    }
}
