// Stand-in for the Baidu location SDK class com.baidu.location.LocationClient.
// Positions come from the platform's android.location.LocationManager (GPS and network providers),
// are converted from WGS-84 to BD-09 when the option asks for "bd09ll" (kept as WGS-84 otherwise) and handed to the listeners on the
// main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private static final String TAG = "LocationClient";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation lastLocation;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) return;
        started = true;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return;
        // Without location permission this stub gives the listeners no callback at all, while the
        // SDK reports a failed fix to them as a BDLocation with an error locType.
        try {
            Location best = null;
            for (String provider : lm.getAllProviders()) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
                if (LocationManager.GPS_PROVIDER.equals(provider) && !option.openGps) continue;
                Location last = lm.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
                lm.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0, platformListener, Looper.getMainLooper());
            }
            if (best != null) {
                final Location first = best;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(first);
                    }
                });
            }
        } catch (SecurityException e) {
            // 没有定位权限：不会有定位结果
            Log.w(TAG, "no location permission: " + e.getMessage());
        }
    }

    public void stop() {
        if (!started) return;
        started = false;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(platformListener);
        }
    }

    /**
     * Hands the newest fix to the listeners again (asynchronously), if there is one.
     */
    public int requestLocation() {
        if (!started) return 1;
        if (lastLocation != null) {
            final BDLocation loc = lastLocation;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(loc);
                }
            });
        }
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    private void deliver(Location location) {
        if (!started || location == null) return;
        lastLocation = toBDLocation(location);
        notifyListeners(lastLocation);
        // scanSpan 小于 1000 时只定位一次
        if (option.scanSpan < 1000) {
            stop();
        }
    }

    private void notifyListeners(BDLocation loc) {
        for (BDLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(loc);
        }
    }

    private BDLocation toBDLocation(Location location) {
        LatLng wgs = new LatLng(location.getLatitude(), location.getLongitude());
        LatLng out = wgs;
        String type = option.coorType == null ? "wgs84" : option.coorType;
        // Any other type, "gcj02" included, keeps the WGS-84 values here, unlike the SDK, which
        // returns coordinates in the type asked for.
        if ("bd09ll".equalsIgnoreCase(type)) {
            out = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(wgs).convert();
        }
        // Only GPS or network types come out here, never the cache or offline types that
        // BDLocation declares and that the SDK can report.
        int locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        return new BDLocation(out.latitude, out.longitude, location.getAccuracy(), locType);
    }
}
