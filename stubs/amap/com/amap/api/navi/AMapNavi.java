// Stand-in for the AMap navigation SDK's com.amap.api.navi.AMapNavi: plans driving routes (RoutePlanner:
// straight segments, haversine lengths, strategy honoured) and navigates the selected one. In emulator mode
// the car drives along the route at the emulator speed, one position a second; in GPS mode positions come from
// the platform LocationManager (GPS and network providers) and are placed on the route, and a position more
// than 200 m off the route replans from there. On the way it tells its listeners the position, speaks the
// next turn 500 m before it, shows the junction model in the last 100 m before a turn, reports way points and
// arrival (within 30 m of the end). All listener calls come on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AMapNavi {
    public static final int GPSNaviMode = 1;
    public static final int EmulatorNaviMode = 2;

    /** Route-planning strategy flags, combined by strategyConvert (this stand-in's own encoding). */
    public static final int STRATEGY_AVOID_CONGESTION = 1;
    public static final int STRATEGY_AVOID_HIGHWAY = 2;
    public static final int STRATEGY_AVOID_COST = 4;
    public static final int STRATEGY_PRIORITISE_HIGHWAY = 8;
    public static final int STRATEGY_MULTIPLE = 16;

    /** Error codes of onCalculateRouteFailure. */
    public static final int ERROR_START_POINT = 3;
    public static final int ERROR_END_POINT = 6;

    private static final int FIRST_ROUTE_ID = 12;
    private static final double OFF_ROUTE_METRES = 200;
    private static final double ARRIVE_METRES = 30;
    private static final double ANNOUNCE_METRES = 500;
    private static final double CROSS_METRES = 100;

    private static AMapNavi instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final LinkedHashMap<Integer, AMapNaviPath> paths = new LinkedHashMap<>();
    private int selectedId = -1;
    private int lastStrategy;
    private List<NaviLatLng> lastWayPoints = new ArrayList<>();
    private int emulatorSpeed = 60;

    // navigation state
    private int naviType;
    private boolean navigating;
    private List<NaviLatLng> coords;
    private double[] along;
    private List<Double> turnAt;
    private List<Double> wayPointAt;
    private double progress;
    private int nextTurn;
    private int nextWayPoint;
    private boolean announced;
    private boolean crossShown;

    private final Runnable emulatorTick = new Runnable() {
        @Override
        public void run() {
            if (!navigating || naviType != EmulatorNaviMode) {
                return;
            }
            double metresPerSecond = emulatorSpeed / 3.6;
            double next = Math.min(along[along.length - 1], progress + metresPerSecond);
            moveTo(next, pointAt(next), emulatorSpeed);
            if (navigating) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onGpsFix(location);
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

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        paths.clear();
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        int strategy = 0;
        if (avoidCongestion) strategy |= STRATEGY_AVOID_CONGESTION;
        if (avoidHighway) strategy |= STRATEGY_AVOID_HIGHWAY;
        if (avoidCost) strategy |= STRATEGY_AVOID_COST;
        if (prioritiseHighway && !avoidHighway) strategy |= STRATEGY_PRIORITISE_HIGHWAY;
        if (multipleRoute) strategy |= STRATEGY_MULTIPLE;
        return strategy;
    }

    /**
     * Plans from the first start point to the first end point through the way points. Returns false (and calls
     * nobody) when a list is empty; otherwise the listeners hear onCalculateRouteSuccess with the new route ids,
     * or onCalculateRouteFailure when a point is not a coordinate or start and end are the same place.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        final NaviLatLng start = from.get(0);
        final NaviLatLng end = to.get(0);
        if (!valid(start)) {
            postFailure(ERROR_START_POINT);
            return true;
        }
        if (!valid(end) || RoutePlanner.distance(start, end) < 1) {
            postFailure(ERROR_END_POINT);
            return true;
        }
        lastStrategy = strategy;
        lastWayPoints = wayPoints == null ? new ArrayList<NaviLatLng>() : new ArrayList<>(wayPoints);
        // Plans on the calling thread with no network request, whereas the real SDK asks AMap's
        // online routing service, whose routes follow real roads.
        List<AMapNaviPath> planned = RoutePlanner.plan(start, lastWayPoints, end, strategy);
        paths.clear();
        final int[] ids = new int[planned.size()];
        for (int i = 0; i < planned.size(); i++) {
            ids[i] = FIRST_ROUTE_ID + i;
            paths.put(ids[i], planned.get(i));
        }
        selectedId = ids.length > 0 ? ids[0] : -1;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : snapshot()) {
                    l.onCalculateRouteSuccess(ids);
                }
            }
        });
        return true;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return new HashMap<>(paths);
    }

    public boolean selectRouteId(int id) {
        if (!paths.containsKey(id) || navigating) {
            return false;
        }
        selectedId = id;
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return paths.get(selectedId);
    }

    public List<AMapNaviGuide> getNaviGuideList() {
        AMapNaviPath path = getNaviPath();
        return path == null ? new ArrayList<AMapNaviGuide>() : path.getNaviGuideList();
    }

    public void setEmulatorNaviSpeed(int kmPerHour) {
        emulatorSpeed = Math.max(1, kmPerHour);
    }

    public boolean startNavi(int type) {
        AMapNaviPath path = getNaviPath();
        if (path == null || path.getCoordList().size() < 2) {
            return false;
        }
        stopNavi();
        naviType = type;
        navigating = true;
        load(path);
        for (AMapNaviListener l : snapshot()) {
            l.onStartNavi(type);
        }
        speak("开始导航，全程约" + km(path.getAllLength()) + "公里，预计" + Math.max(1, path.getAllTime() / 60) + "分钟");
        if (type == EmulatorNaviMode) {
            moveTo(0, coords.get(0), emulatorSpeed);
            handler.postDelayed(emulatorTick, 1000);
        } else {
            startGps();
        }
        return true;
    }

    public void stopNavi() {
        if (!navigating) {
            return;
        }
        navigating = false;
        handler.removeCallbacks(emulatorTick);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(gpsListener);
        }
        if (crossShown) {
            crossShown = false;
            for (AMapNaviListener l : snapshot()) {
                l.hideModeCross();
            }
        }
    }

    public boolean isNavigating() {
        return navigating;
    }

    // ---------------- navigation ----------------

    private void load(AMapNaviPath path) {
        coords = path.getCoordList();
        along = new double[coords.size()];
        for (int i = 1; i < coords.size(); i++) {
            along[i] = along[i - 1] + RoutePlanner.distance(coords.get(i - 1), coords.get(i));
        }
        turnAt = new ArrayList<>();
        double sum = 0;
        List<AMapNaviStep> steps = path.getSteps();
        for (int i = 0; i < steps.size() - 1; i++) {
            sum += steps.get(i).getLength();
            turnAt.add(sum);
        }
        wayPointAt = new ArrayList<>();
        for (NaviLatLng wayPoint : lastWayPoints) {
            int index = coords.indexOf(wayPoint);
            if (index >= 0) {
                wayPointAt.add(along[index]);
            }
        }
        progress = 0;
        nextTurn = 0;
        nextWayPoint = 0;
        announced = false;
        crossShown = false;
    }

    private void moveTo(double metres, NaviLatLng position, float speed) {
        progress = Math.max(progress, metres);
        AMapNaviLocation location = new AMapNaviLocation(position, (float) bearingAt(progress), speed, System.currentTimeMillis());
        for (AMapNaviListener l : snapshot()) {
            l.onLocationChange(location);
        }
        List<AMapNaviGuide> guides = getNaviGuideList();
        while (nextTurn < turnAt.size()) {
            double remaining = turnAt.get(nextTurn) - progress;
            AMapNaviGuide guide = guides.get(nextTurn + 1);
            if (remaining <= 0) {
                if (crossShown) {
                    crossShown = false;
                    for (AMapNaviListener l : snapshot()) {
                        l.hideModeCross();
                    }
                }
                nextTurn++;
                announced = false;
                continue;
            }
            if (remaining <= ANNOUNCE_METRES && !announced) {
                announced = true;
                speak("前方" + (Math.round(remaining / 10) * 10) + "米" + guide.getAction() + "，进入" + guide.getName());
            }
            if (remaining <= CROSS_METRES && !crossShown && !"直行".equals(guide.getAction())) {
                crossShown = true;
                AMapModelCross cross = new AMapModelCross(nextTurn + 1, guide.getCoord());
                for (AMapNaviListener l : snapshot()) {
                    l.showModeCross(cross);
                }
            }
            break;
        }
        while (nextWayPoint < wayPointAt.size() && progress >= wayPointAt.get(nextWayPoint)) {
            int id = nextWayPoint++;
            speak("已到达途经点");
            for (AMapNaviListener l : snapshot()) {
                l.onArrivedWayPoint(id);
            }
        }
        if (along[along.length - 1] - progress <= ARRIVE_METRES) {
            int type = naviType;
            speak("到达目的地附近，本次导航结束");
            stopNavi();
            for (AMapNaviListener l : snapshot()) {
                l.onArriveDestination();
            }
            if (type == EmulatorNaviMode) {
                for (AMapNaviListener l : snapshot()) {
                    l.onEndEmulatorNavi();
                }
            }
        }
    }

    private void startGps() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        try {
            Location best = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location last = lm.getLastKnownLocation(provider);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                    lm.requestLocationUpdates(provider, 1000, 0f, gpsListener, Looper.getMainLooper());
                } catch (IllegalArgumentException e) {
                    // no such provider on this device
                }
            }
            if (best != null) {
                onGpsFix(best);
            }
        } catch (SecurityException e) {
            speak("无法获取定位，请检查定位权限");
        }
    }

    private void onGpsFix(Location location) {
        if (!navigating || naviType != GPSNaviMode) {
            return;
        }
        NaviLatLng here = new NaviLatLng(location.getLatitude(), location.getLongitude());
        double[] placed = place(here);
        if (placed[1] > OFF_ROUTE_METRES) {
            replan(here);
            return;
        }
        moveTo(placed[0], pointAt(placed[0]), location.hasSpeed() ? location.getSpeed() * 3.6f : 0f);
    }

    /** Leaving the route: plan again from here to the end with the same strategy, and go on with it. */
    private void replan(NaviLatLng here) {
        NaviLatLng end = coords.get(coords.size() - 1);
        List<NaviLatLng> remainingWayPoints = new ArrayList<>();
        for (int i = nextWayPoint; i < lastWayPoints.size(); i++) {
            remainingWayPoints.add(lastWayPoints.get(i));
        }
        List<AMapNaviPath> planned = RoutePlanner.plan(here, remainingWayPoints, end, lastStrategy & ~STRATEGY_MULTIPLE);
        if (planned.isEmpty()) {
            return;
        }
        for (AMapNaviListener l : snapshot()) {
            l.onReCalculateRouteForYaw();
        }
        speak("您已偏离路线，已为您重新规划路线");
        paths.clear();
        paths.put(FIRST_ROUTE_ID, planned.get(0));
        selectedId = FIRST_ROUTE_ID;
        lastWayPoints = remainingWayPoints;
        load(planned.get(0));
        moveTo(0, here, 0f);
    }

    /** {metres along the route of the nearest route point, metres from the route}. */
    private double[] place(NaviLatLng p) {
        double bestAlong = progress;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i + 1 < coords.size(); i++) {
            NaviLatLng a = coords.get(i);
            NaviLatLng b = coords.get(i + 1);
            double cos = Math.cos(Math.toRadians(a.getLatitude()));
            double bx = (b.getLongitude() - a.getLongitude()) * cos;
            double by = b.getLatitude() - a.getLatitude();
            double px = (p.getLongitude() - a.getLongitude()) * cos;
            double py = p.getLatitude() - a.getLatitude();
            double len2 = bx * bx + by * by;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len2));
            NaviLatLng onRoute = RoutePlanner.interpolate(a, b, t);
            double d = RoutePlanner.distance(p, onRoute);
            if (d < bestDistance) {
                bestDistance = d;
                bestAlong = along[i] + (along[i + 1] - along[i]) * t;
            }
        }
        return new double[]{bestAlong, bestDistance};
    }

    private NaviLatLng pointAt(double metres) {
        for (int i = 0; i + 1 < coords.size(); i++) {
            if (metres <= along[i + 1]) {
                double segment = along[i + 1] - along[i];
                return RoutePlanner.interpolate(coords.get(i), coords.get(i + 1), segment == 0 ? 0 : (metres - along[i]) / segment);
            }
        }
        return coords.get(coords.size() - 1);
    }

    private double bearingAt(double metres) {
        for (int i = 0; i + 1 < coords.size(); i++) {
            if (metres <= along[i + 1]) {
                return RoutePlanner.bearing(coords.get(i), coords.get(i + 1));
            }
        }
        return coords.size() > 1 ? RoutePlanner.bearing(coords.get(coords.size() - 2), coords.get(coords.size() - 1)) : 0;
    }

    private void speak(String text) {
        for (AMapNaviListener l : snapshot()) {
            l.onGetNavigationText(text);
        }
    }

    private void postFailure(final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : snapshot()) {
                    l.onCalculateRouteFailure(code);
                }
            }
        });
    }

    private List<AMapNaviListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    private static boolean valid(NaviLatLng p) {
        return p != null && Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180
                && !(p.getLatitude() == 0 && p.getLongitude() == 0);
    }

    private static String km(int metres) {
        return String.format(java.util.Locale.CHINA, "%.1f", metres / 1000.0);
    }
}
