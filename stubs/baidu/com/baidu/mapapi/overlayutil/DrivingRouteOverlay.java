// Stand-in for the Baidu map demo helper com.baidu.mapapi.overlayutil.DrivingRouteOverlay (the
// overlay helper apps copy from the SDK samples): draws a DrivingRouteLine as a line on a BaiduMap.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * This helper draws only the route polyline. The SDK sample helper also adds markers for the
 * start, the end and each step node.
 */
public class DrivingRouteOverlay {
    private static final int COLOR_NORMAL = 0xFF8AB4F8;
    private static final int COLOR_FOCUS = 0xFF1A73E8;
    private static final int WIDTH_NORMAL = 10;
    private static final int WIDTH_FOCUS = 16;

    private final BaiduMap baiduMap;
    private DrivingRouteLine routeLine;
    private Polyline polyline;
    private boolean focus;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setRouteLine(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /** 把路线加到地图上（已加过的先移除） */
    public void addToMap() {
        removeFromMap();
        List<LatLng> points = points();
        if (baiduMap == null || points.size() < 2) return;
        polyline = (Polyline) baiduMap.addOverlay(new PolylineOptions()
                .points(points)
                .color(focus ? COLOR_FOCUS : COLOR_NORMAL)
                .width(focus ? WIDTH_FOCUS : WIDTH_NORMAL));
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    /** 缩放地图，使整条路线可见 */
    public void zoomToSpan() {
        List<LatLng> points = points();
        if (baiduMap == null || points.isEmpty()) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : points) {
            builder.include(p);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /** 选中的路线画得更粗、更深 */
    public void setFocus(boolean focus) {
        this.focus = focus;
        if (polyline != null) {
            polyline.setColor(focus ? COLOR_FOCUS : COLOR_NORMAL);
            polyline.setWidth(focus ? WIDTH_FOCUS : WIDTH_NORMAL);
        }
    }

    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<>();
        if (routeLine == null || routeLine.getAllStep() == null) return points;
        for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
            for (LatLng p : step.getWayPoints()) {
                if (points.isEmpty() || !points.get(points.size() - 1).equals(p)) {
                    points.add(p);
                }
            }
        }
        return points;
    }
}
