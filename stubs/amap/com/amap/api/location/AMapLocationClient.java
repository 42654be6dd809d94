// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient: takes positions from the
// platform's LocationManager (GPS and/or network provider as the mode says): the newest last-known fix at
// start, then the providers' updates. With the address wanted, the city is the stand-in data's city whose
// radius covers the fix (empty when none does). Without location permission it reports error 12 and tries
// again after the interval.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private boolean listening;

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

    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            if (started) {
                begin();
            }
        }
    };

    /**
     * This stub constructor needs no earlier privacy consent and throws nothing, unlike the SDK's
     * constructor, which declares throws Exception and requires the privacy consent calls first.
     */
    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        begin();
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(retry);
        if (listening) {
            manager().removeUpdates(platformListener);
            listening = false;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public AMapLocation getLastKnownLocation() {
        try {
            Location last = newestLastKnown();
            return last == null ? null : toAMapLocation(last);
        } catch (SecurityException e) {
            return null;
        }
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private List<String> providers() {
        List<String> names = new ArrayList<>();
        switch (option.getLocationMode()) {
            case Device_Sensors:
                names.add(LocationManager.GPS_PROVIDER);
                break;
            case Battery_Saving:
                names.add(LocationManager.NETWORK_PROVIDER);
                break;
            default:
                names.add(LocationManager.GPS_PROVIDER);
                names.add(LocationManager.NETWORK_PROVIDER);
                break;
        }
        return names;
    }

    private Location newestLastKnown() {
        Location best = null;
        LocationManager lm = manager();
        // Fixes come only from the platform's GPS and network providers, whereas the SDK runs its
        // own positioning, including Wi-Fi and cell lookups on its servers.
        for (String provider : providers()) {
            Location l;
            try {
                l = lm.getLastKnownLocation(provider);
            } catch (IllegalArgumentException e) {
                continue;
            }
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }

    private void begin() {
        LocationManager lm = manager();
        if (lm == null) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败，没有定位服务");
            return;
        }
        try {
            Location last = newestLastKnown();
            if (last != null) {
                deliver(last);
                if (option.isOnceLocation()) {
                    started = false;
                    return;
                }
            }
            for (String provider : providers()) {
                try {
                    lm.requestLocationUpdates(provider, option.getInterval(), 0f, platformListener, Looper.getMainLooper());
                    listening = true;
                } catch (IllegalArgumentException e) {
                    // this provider does not exist on the device
                }
            }
            if (!listening) {
                fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，没有可用的定位来源");
                handler.postDelayed(retry, option.getInterval());
            }
        } catch (SecurityException e) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            handler.postDelayed(retry, option.getInterval());
        }
    }

    private void deliver(Location location) {
        AMapLocation result = toAMapLocation(location);
        if (listener != null) {
            listener.onLocationChanged(result);
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
    }

    private AMapLocation toAMapLocation(Location location) {
        // Coordinates pass through from the platform fix unconverted, while the SDK reports GCJ-02
        // coordinates inside mainland China.
        AMapLocation result = new AMapLocation(location);
        if (option.isNeedAddress()) {
            // City, province and adcode come from a local table of city centres, not from the
            // SDK's server-side reverse geocoding, so no street-level address is ever set.
            StandInData.City city = StandInData.cityAt(location.getLatitude(), location.getLongitude());
            if (city != null) {
                result.setCity(city.name);
                result.setProvince(city.province);
                result.setAdCode(city.adcode);
            }
        }
        return result;
    }

    private void fail(int code, String info) {
        AMapLocation result = new AMapLocation("");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }
}
