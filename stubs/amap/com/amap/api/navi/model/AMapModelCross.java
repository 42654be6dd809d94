// Stand-in for the AMap navigation SDK's com.amap.api.navi.model.AMapModelCross: the junction model shown
// before a turn; here it only tells which step's turn it belongs to (no 3D picture).
package com.amap.api.navi.model;

public class AMapModelCross {
    private final int stepIndex;
    private final NaviLatLng coord;

    public AMapModelCross(int stepIndex, NaviLatLng coord) {
        this.stepIndex = stepIndex;
        this.coord = coord;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public NaviLatLng getCoord() {
        return coord;
    }
}
