// Stand-in for the AMap navigation SDK's com.amap.api.navi.model.AMapNaviGuide: the turn-by-turn list entry of
// one step (road name, length, time, turn and where the step starts).
package com.amap.api.navi.model;

public class AMapNaviGuide {
    private final String name;
    private final int length;
    private final int time;
    private final String action;
    private final NaviLatLng coord;

    public AMapNaviGuide(String name, int length, int time, String action, NaviLatLng coord) {
        this.name = name;
        this.length = length;
        this.time = time;
        this.action = action;
        this.coord = coord;
    }

    public String getName() {
        return name;
    }

    public int getLength() {
        return length;
    }

    public int getTime() {
        return time;
    }

    /** The turn taken at the start of this step ("直行", "左转", "右转", "掉头"...). */
    public String getAction() {
        return action;
    }

    public NaviLatLng getCoord() {
        return coord;
    }
}
