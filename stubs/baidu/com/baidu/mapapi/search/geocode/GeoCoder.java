// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.geocode.GeoCoder.
// A reverse geocode answers with the nearest district of places.txt (beside this file) within
// 50 km of the point; farther away it finds nothing. Results arrive on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private static final String TAG = "GeoCoder";
    private static final double MAX_DISTANCE = 50000;
    private static List<String[]> places;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * @return false when the option carries no location
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = lookUp(option.location);
        final OnGetGeoCoderResultListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static ReverseGeoCodeResult lookUp(LatLng point) {
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String[] place : places()) {
            double d = DistanceUtil.getDistance(point, new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4])));
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        if (nearest == null || best > MAX_DISTANCE) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
        }
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = nearest[0];
        detail.city = nearest[1];
        detail.district = nearest[2];
        // 直辖市的省名与市名相同，只写一次
        String address = (detail.province.equals(detail.city) ? "" : detail.province) + detail.city + detail.district;
        // The address joins only province, city and district. The SDK's reverse geocode also names
        // the street and street number.
        return new ReverseGeoCodeResult(point, detail, address);
    }

    private static synchronized List<String[]> places() {
        if (places != null) return places;
        List<String[]> list = new ArrayList<>();
        InputStream in = GeoCoder.class.getResourceAsStream("places.txt");
        if (in == null) {
            Log.w(TAG, "places.txt not on the classpath: reverse geocodes find nothing");
        } else {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    String[] parts = line.split("\\|");
                    if (parts.length == 5) {
                        list.add(parts);
                    }
                }
                reader.close();
            } catch (IOException e) {
                Log.w(TAG, "cannot read places.txt", e);
            }
        }
        places = list;
        return places;
    }
}
