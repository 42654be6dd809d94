// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.DrivingRouteLine: one
// planned driving route made of steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DrivingRouteLine {
    private final String title;
    private final int distance;
    private final int duration;
    private final List<DrivingStep> steps;

    DrivingRouteLine(String title, int distance, int duration, List<DrivingStep> steps) {
        this.title = title;
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    public String getTitle() {
        return title;
    }

    /**
     * @return length in metres
     */
    public int getDistance() {
        return distance;
    }

    /**
     * @return driving time in seconds
     */
    public int getDuration() {
        return duration;
    }

    /**
     * @return traffic lights on the way; the stand-in knows of none
     */
    public int getLightNum() {
        return 0;
    }

    /**
     * @return metres of congested road; the stand-in has no traffic data
     */
    public int getCongestionDistance() {
        return 0;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public static class DrivingStep {
        private final List<LatLng> wayPoints;
        private final int distance;

        DrivingStep(List<LatLng> wayPoints, int distance) {
            this.wayPoints = wayPoints;
            this.distance = distance;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        public int getDistance() {
            return distance;
        }
    }
}
