// Part of the AMap navigation SDK stand-in (no class of the real SDK): works out driving routes from the start,
// the way points and the end, with straight segments and haversine distances. Route 0 goes straight through
// the given points; with several routes asked, routes 1 and 2 bend round the middle of the longest leg, to one
// side and the other. A leg longer than 20 km runs on an expressway (toll, 100 km/h) between 3 km of city
// road at each end (from 8 km when the strategy puts highways first), unless the strategy avoids highways or tolls (then a national road, 70 km/h); city roads
// go 40 km/h. Tolls are 0.5 yuan a km of expressway. The cities passed are those of the stand-in data whose
// radius covers a point of the route.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class RoutePlanner {
    static final int ROAD_EXPRESSWAY = 0;
    static final int ROAD_NATIONAL = 1;
    static final int ROAD_CITY_MAIN = 7;

    private static final double EXPRESSWAY_MIN_LEG = 20000;
    private static final double PRIORITISED_MIN_LEG = 8000;
    private static final double CITY_PART = 3000;

    private RoutePlanner() {
    }

    static List<AMapNaviPath> plan(NaviLatLng from, List<NaviLatLng> wayPoints, NaviLatLng to, int strategy) {
        List<NaviLatLng> base = new ArrayList<>();
        base.add(from);
        if (wayPoints != null) {
            base.addAll(wayPoints);
        }
        base.add(to);
        boolean multiple = (strategy & AMapNavi.STRATEGY_MULTIPLE) != 0;
        int count = multiple ? 3 : 1;
        List<AMapNaviPath> paths = new ArrayList<>();
        for (int k = 0; k < count; k++) {
            List<NaviLatLng> points = k == 0 ? base : detour(base, k == 1 ? 1 : -1);
            if (points == null) {
                break;
            }
            paths.add(build(points, strategy, k));
        }
        return paths;
    }

    static double distance(NaviLatLng a, NaviLatLng b) {
        return StandInData.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    /** Bearing from a to b in degrees, 0 north, clockwise. */
    static double bearing(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    static NaviLatLng interpolate(NaviLatLng a, NaviLatLng b, double fraction) {
        return new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * fraction,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * fraction);
    }

    static String turn(double fromBearing, double toBearing) {
        double d = ((toBearing - fromBearing) % 360 + 540) % 360 - 180;
        if (Math.abs(d) < 20) return "直行";
        if (Math.abs(d) > 160) return "掉头";
        if (d > 0) return d < 60 ? "向右前方行驶" : "右转";
        return d > -60 ? "向左前方行驶" : "左转";
    }

    static String roadName(int roadClass) {
        switch (roadClass) {
            case ROAD_EXPRESSWAY:
                return "高速公路";
            case ROAD_NATIONAL:
                return "国道";
            default:
                return "城市道路";
        }
    }

    private static List<NaviLatLng> detour(List<NaviLatLng> base, int side) {
        int longest = -1;
        double longestLength = 0;
        for (int i = 0; i + 1 < base.size(); i++) {
            double d = distance(base.get(i), base.get(i + 1));
            if (d > longestLength) {
                longestLength = d;
                longest = i;
            }
        }
        if (longest < 0 || longestLength < 1) {
            return null;
        }
        NaviLatLng a = base.get(longest);
        NaviLatLng b = base.get(longest + 1);
        NaviLatLng mid = interpolate(a, b, 0.5);
        // perpendicular offset of 15% of the leg, in degrees scaled for the latitude
        double dLat = b.getLatitude() - a.getLatitude();
        double dLon = (b.getLongitude() - a.getLongitude()) * Math.cos(Math.toRadians(mid.getLatitude()));
        double norm = Math.hypot(dLat, dLon);
        double offLat = -dLon / norm * 0.15 * norm * side;
        double offLon = dLat / norm * 0.15 * norm * side / Math.cos(Math.toRadians(mid.getLatitude()));
        List<NaviLatLng> points = new ArrayList<>(base);
        points.add(longest + 1, new NaviLatLng(mid.getLatitude() + offLat, mid.getLongitude() + offLon));
        return points;
    }

    private static AMapNaviPath build(List<NaviLatLng> points, int strategy, int index) {
        boolean avoidHighway = (strategy & (AMapNavi.STRATEGY_AVOID_HIGHWAY | AMapNavi.STRATEGY_AVOID_COST)) != 0;
        double threshold = (strategy & AMapNavi.STRATEGY_PRIORITISE_HIGHWAY) != 0 ? PRIORITISED_MIN_LEG : EXPRESSWAY_MIN_LEG;
        List<AMapNaviStep> steps = new ArrayList<>();
        List<AMapNaviGuide> guides = new ArrayList<>();
        double expresswayMetres = 0;
        double previousBearing = Double.NaN;
        for (int i = 0; i + 1 < points.size(); i++) {
            NaviLatLng a = points.get(i);
            NaviLatLng b = points.get(i + 1);
            double length = distance(a, b);
            if (length < 1) {
                continue;
            }
            List<AMapNaviLink> links = new ArrayList<>();
            if (length > threshold) {
                double f1 = CITY_PART / length;
                double f2 = 1 - f1;
                int middleClass = avoidHighway ? ROAD_NATIONAL : ROAD_EXPRESSWAY;
                links.add(link(a, interpolate(a, b, f1), ROAD_CITY_MAIN));
                links.add(link(interpolate(a, b, f1), interpolate(a, b, f2), middleClass));
                links.add(link(interpolate(a, b, f2), b, ROAD_CITY_MAIN));
                if (middleClass == ROAD_EXPRESSWAY) {
                    expresswayMetres += length * (f2 - f1);
                }
            } else {
                links.add(link(a, b, ROAD_CITY_MAIN));
            }
            AMapNaviStep step = new AMapNaviStep(links);
            double stepBearing = bearing(a, b);
            String action = Double.isNaN(previousBearing) ? "出发" : turn(previousBearing, stepBearing);
            previousBearing = stepBearing;
            guides.add(new AMapNaviGuide(roadName(links.get(links.size() > 1 ? 1 : 0).getRoadClass()),
                    step.getLength(), step.getTime(), action, a));
            steps.add(step);
        }
        return new AMapNaviPath(label(strategy, index), strategy, steps, guides, cities(points),
                (int) Math.round(expresswayMetres / 1000 * 0.5));
    }

    private static AMapNaviLink link(NaviLatLng a, NaviLatLng b, int roadClass) {
        double length = distance(a, b);
        double kmh = roadClass == ROAD_EXPRESSWAY ? 100 : roadClass == ROAD_NATIONAL ? 70 : 40;
        List<NaviLatLng> coords = new ArrayList<>();
        coords.add(a);
        coords.add(b);
        return new AMapNaviLink(coords, (int) Math.round(length), (int) Math.round(length / (kmh / 3.6)),
                roadClass, roadName(roadClass), roadClass == ROAD_EXPRESSWAY);
    }

    private static String label(int strategy, int index) {
        StringBuilder label = new StringBuilder(index == 0 ? "推荐" : index == 1 ? "备选方案一" : "备选方案二");
        if ((strategy & AMapNavi.STRATEGY_AVOID_CONGESTION) != 0) label.append(",躲避拥堵");
        if ((strategy & AMapNavi.STRATEGY_AVOID_COST) != 0) label.append(",避免收费");
        if ((strategy & AMapNavi.STRATEGY_AVOID_HIGHWAY) != 0) label.append(",不走高速");
        if ((strategy & AMapNavi.STRATEGY_PRIORITISE_HIGHWAY) != 0) label.append(",高速优先");
        return label.toString();
    }

    /** Adcodes of the data's cities met every 1 km along the route, in order, each once. */
    private static int[] cities(List<NaviLatLng> points) {
        Set<Integer> codes = new LinkedHashSet<>();
        for (int i = 0; i + 1 < points.size(); i++) {
            NaviLatLng a = points.get(i);
            NaviLatLng b = points.get(i + 1);
            int samples = Math.max(1, (int) (distance(a, b) / 1000));
            for (int s = 0; s <= samples; s++) {
                NaviLatLng p = interpolate(a, b, (double) s / samples);
                StandInData.City city = StandInData.cityAt(p.getLatitude(), p.getLongitude());
                if (city != null) {
                    try {
                        codes.add(Integer.parseInt(city.adcode));
                    } catch (NumberFormatException e) {
                        // an adcode that is not a number is left out
                    }
                }
            }
        }
        int[] result = new int[codes.size()];
        int i = 0;
        for (Integer code : codes) {
            result[i++] = code;
        }
        return result;
    }
}
