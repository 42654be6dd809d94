// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.RoutePlanSearch.
// Driving routes are computed from the start and end points alone: the direct line and, for trips
// of a kilometre or more, two detours through a point beside the midpoint (a fifth of the trip
// away, on either side). Lengths are haversine sums of the straight segments; times assume
// 40 km/h. The result arrives on the main thread, also after destroy().
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoutePlanSearch {
    /** 起终点小于该距离（米）时不规划 */
    private static final double TOO_NEAR = 10;
    /** 超过该距离（米）时另给两条绕行路线 */
    private static final double DETOUR_FROM = 1000;
    private static final double SPEED = 40 / 3.6;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * @return false when the option lacks a start or an end
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null) {
            return false;
        }
        final DrivingRouteResult result = plan(option.from.getLocation(), option.to.getLocation());
        final OnGetRoutePlanResultListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    /**
     * Releases the search; a search already sent still delivers its result.
     */
    public void destroy() {
        listener = null;
    }

    private static DrivingRouteResult plan(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
        }
        double direct = DistanceUtil.getDistance(from, to);
        if (direct < TOO_NEAR) {
            return new DrivingRouteResult(SearchResult.ERRORNO.ST_EN_TOO_NEAR);
        }
        List<DrivingRouteLine> lines = new ArrayList<>();
        lines.add(line("直达" + direction(from, to) + "方", Arrays.asList(from, to)));
        if (direct >= DETOUR_FROM) {
            for (int side = 1; side >= -1; side -= 2) {
                LatLng via = beside(from, to, side * direct / 5);
                lines.add(line("经" + direction(new LatLng((from.latitude + to.latitude) / 2, (from.longitude + to.longitude) / 2), via) + "侧绕行",
                        Arrays.asList(from, via, to)));
            }
        }
        return new DrivingRouteResult(lines);
    }

    private static DrivingRouteLine line(String title, List<LatLng> points) {
        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        double total = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            double d = DistanceUtil.getDistance(points.get(i), points.get(i + 1));
            total += d;
            steps.add(new DrivingRouteLine.DrivingStep(Arrays.asList(points.get(i), points.get(i + 1)), (int) Math.round(d)));
        }
        return new DrivingRouteLine(title, (int) Math.round(total), (int) Math.round(total / SPEED), steps);
    }

    /** the point at offset metres from the midpoint, at right angles to the trip (positive: left of it) */
    private static LatLng beside(LatLng from, LatLng to, double offset) {
        double midLat = (from.latitude + to.latitude) / 2;
        double midLng = (from.longitude + to.longitude) / 2;
        double mPerDegLat = 110574;
        double mPerDegLng = 111320 * Math.cos(Math.toRadians(midLat));
        double north = (to.latitude - from.latitude) * mPerDegLat;
        double east = (to.longitude - from.longitude) * mPerDegLng;
        double len = Math.sqrt(north * north + east * east);
        double pNorth = east / len * offset;
        double pEast = -north / len * offset;
        return new LatLng(midLat + pNorth / mPerDegLat, midLng + pEast / mPerDegLng);
    }

    /** compass direction (8 points) from a to b */
    private static String direction(LatLng a, LatLng b) {
        double north = b.latitude - a.latitude;
        double east = (b.longitude - a.longitude) * Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
        double bearing = (Math.toDegrees(Math.atan2(east, north)) + 360) % 360;
        return DIRECTIONS[(int) Math.round(bearing / 45) % 8];
    }
}
