// Stand-in for the AMap navigation SDK's com.amap.api.navi.view.RouteOverLay: draws a planned route on a map
// (a line along its points with start and end markers), can be made see-through, put above or below other
// routes, fitted into view and removed.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
    private static final int ROUTE_COLOR = 0x3d8bff;

    private final AMap aMap;
    private AMapNaviPath path;
    private Polyline polyline;
    private Marker startMarker;
    private Marker endMarker;
    private float transparency = 1f;
    private int zIndex;

    /**
     * The context argument is ignored, and the route is drawn only as one plain coloured line with
     * two titled markers; the SDK's RouteOverLay also offers traffic colouring and its own start,
     * end and way point icons (setTrafficLine, setStartPointBitmap, setEndPointBitmap), which this
     * stub lacks.
     */
    public RouteOverLay(AMap aMap, AMapNaviPath path, Context context) {
        this.aMap = aMap;
        this.path = path;
    }

    public AMapNaviPath getAMapNaviPath() {
        return path;
    }

    public void setAMapNaviPath(AMapNaviPath path) {
        this.path = path;
    }

    public void addToMap() {
        removeFromMap();
        if (path == null) {
            return;
        }
        List<LatLng> points = points();
        if (points.isEmpty()) {
            return;
        }
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).width(18f).color(color()));
        polyline.setZIndex(zIndex);
        startMarker = aMap.addMarker(new MarkerOptions().position(points.get(0)).title("起点"));
        endMarker = aMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).title("终点"));
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
    }

    /** 1 opaque, 0 invisible. */
    public void setTransparency(float transparency) {
        this.transparency = Math.max(0f, Math.min(1f, transparency));
        if (polyline != null) {
            polyline.setColor(color());
        }
    }

    public void setZindex(int zIndex) {
        this.zIndex = zIndex;
        if (polyline != null) {
            polyline.setZIndex(zIndex);
        }
    }

    public void zoomToSpan() {
        List<LatLng> points = points();
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : points) {
            builder.include(p);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<>();
        if (path != null) {
            for (NaviLatLng c : path.getCoordList()) {
                points.add(new LatLng(c.getLatitude(), c.getLongitude()));
            }
        }
        return points;
    }

    private int color() {
        return ((int) (transparency * 255) << 24) | ROUTE_COLOR;
    }
}
