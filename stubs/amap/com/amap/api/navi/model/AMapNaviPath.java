// Stand-in for the AMap navigation SDK's com.amap.api.navi.model.AMapNaviPath: one planned driving route
// (label, length in metres, time in seconds, tolls, steps, the adcodes of the cities it passes, points).
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    private final String labels;
    private final int strategy;
    private final List<AMapNaviStep> steps;
    private final List<AMapNaviGuide> guides;
    private final int[] cityAdcodeList;
    private final int tollCost;

    public AMapNaviPath(String labels, int strategy, List<AMapNaviStep> steps, List<AMapNaviGuide> guides,
                        int[] cityAdcodeList, int tollCost) {
        this.labels = labels;
        this.strategy = strategy;
        this.steps = steps;
        this.guides = guides;
        this.cityAdcodeList = cityAdcodeList;
        this.tollCost = tollCost;
    }

    public String getLabels() {
        return labels;
    }

    public int getStrategy() {
        return strategy;
    }

    public int getAllLength() {
        int sum = 0;
        for (AMapNaviStep step : steps) {
            sum += step.getLength();
        }
        return sum;
    }

    public int getAllTime() {
        int sum = 0;
        for (AMapNaviStep step : steps) {
            sum += step.getTime();
        }
        return sum;
    }

    public int getTollCost() {
        return tollCost;
    }

    public List<AMapNaviStep> getSteps() {
        return steps;
    }

    public List<AMapNaviGuide> getNaviGuideList() {
        return guides;
    }

    public int[] getCityAdcodeList() {
        return cityAdcodeList;
    }

    /**
     * Built again from the steps on every call, skipping a point equal to the one before it where
     * steps join.
     */
    public List<NaviLatLng> getCoordList() {
        List<NaviLatLng> coords = new ArrayList<>();
        for (AMapNaviStep step : steps) {
            for (NaviLatLng c : step.getCoords()) {
                if (coords.isEmpty() || !coords.get(coords.size() - 1).equals(c)) {
                    coords.add(c);
                }
            }
        }
        return coords;
    }

    public NaviLatLng getStartPoint() {
        List<NaviLatLng> coords = getCoordList();
        return coords.isEmpty() ? null : coords.get(0);
    }

    public NaviLatLng getEndPoint() {
        List<NaviLatLng> coords = getCoordList();
        return coords.isEmpty() ? null : coords.get(coords.size() - 1);
    }
}
