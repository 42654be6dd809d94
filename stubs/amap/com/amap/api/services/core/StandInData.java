// Part of the AMap SDK stand-in (no class of the real SDK): the data the stand-in's cloud, POI, weather,
// geocoding and route services answer from, read once from a JSON file: the file named by the system
// property "amap.data", else the classpath resource /amap-data.json, else stubs/amap/amap-data.json under
// the working directory. "cities" holds city centres (name, adcode, province, lat, lon, radius in metres,
// live weather); "points" holds the cloud-table rows (id, title, snippet, lat, lon, city, custom fields).
package com.amap.api.services.core;

import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class StandInData {
    private static final String TAG = "AMapStandIn";

    public static final class City {
        public String name;
        public String adcode;
        public String province;
        public double lat;
        public double lon;
        public double radius;
        public String weather;
        public String temperature;
        public String humidity;
        public String windDirection;
        public String windPower;
    }

    public static final class Point {
        public String id;
        public String title;
        public String snippet;
        public double lat;
        public double lon;
        public String city;
        public HashMap<String, String> custom = new HashMap<>();
    }

    private static List<City> cities;
    private static List<Point> points;

    private StandInData() {
    }

    public static synchronized List<City> cities() {
        load();
        return cities;
    }

    public static synchronized List<Point> points() {
        load();
        return points;
    }

    /** Metres between two coordinates (haversine). */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        return AMapUtils.calculateLineDistance(new LatLng(lat1, lon1), new LatLng(lat2, lon2));
    }

    /** The nearest city whose radius covers the point, or null when no city covers it. */
    public static City cityAt(double lat, double lon) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City city : cities()) {
            double d = distance(lat, lon, city.lat, city.lon);
            if (d <= city.radius && d < bestDistance) {
                best = city;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The city of that name ("杭州" and "杭州市" both match), its adcode, or null. */
    public static City cityNamed(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        String key = name.trim();
        for (City city : cities()) {
            if (city.name.equals(key) || city.adcode.equals(key) || stripSuffix(city.name).equals(stripSuffix(key))) {
                return city;
            }
        }
        return null;
    }

    public static boolean sameCity(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        return stripSuffix(a.trim()).equals(stripSuffix(b.trim()));
    }

    private static String stripSuffix(String name) {
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static void load() {
        if (cities != null) {
            return;
        }
        cities = new ArrayList<>();
        points = new ArrayList<>();
        String json = read();
        if (json == null) {
            Log.w(TAG, "no amap-data.json found: searches answer nothing");
            cities = Collections.unmodifiableList(cities);
            points = Collections.unmodifiableList(points);
            return;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray cityArray = root.optJSONArray("cities");
            for (int i = 0; cityArray != null && i < cityArray.length(); i++) {
                JSONObject o = cityArray.getJSONObject(i);
                City c = new City();
                c.name = o.getString("name");
                c.adcode = o.optString("adcode", "");
                c.province = o.optString("province", "");
                c.lat = o.getDouble("lat");
                c.lon = o.getDouble("lon");
                c.radius = o.optDouble("radius", 30000);
                c.weather = o.optString("weather", null);
                c.temperature = o.optString("temperature", null);
                c.humidity = o.optString("humidity", null);
                c.windDirection = o.optString("windDirection", null);
                c.windPower = o.optString("windPower", null);
                cities.add(c);
            }
            JSONArray pointArray = root.optJSONArray("points");
            for (int i = 0; pointArray != null && i < pointArray.length(); i++) {
                JSONObject o = pointArray.getJSONObject(i);
                Point p = new Point();
                p.id = o.getString("id");
                p.title = o.optString("title", "");
                p.snippet = o.optString("snippet", "");
                p.lat = o.getDouble("lat");
                p.lon = o.getDouble("lon");
                p.city = o.optString("city", "");
                JSONObject custom = o.optJSONObject("custom");
                if (custom != null) {
                    Iterator<String> keys = custom.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        p.custom.put(key, custom.optString(key, ""));
                    }
                }
                points.add(p);
            }
        } catch (Exception e) {
            Log.e(TAG, "amap-data.json unreadable", e);
        }
        cities = Collections.unmodifiableList(cities);
        points = Collections.unmodifiableList(points);
    }

    private static String read() {
        try {
            InputStream in = null;
            String path = System.getProperty("amap.data");
            if (path != null && new File(path).isFile()) {
                in = new FileInputStream(path);
            }
            if (in == null) {
                in = StandInData.class.getResourceAsStream("/amap-data.json");
            }
            if (in == null) {
                File file = new File("stubs/amap/amap-data.json");
                if (file.isFile()) {
                    in = new FileInputStream(file);
                }
            }
            if (in == null) {
                return null;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "amap-data.json unreadable", e);
            return null;
        }
    }
}
