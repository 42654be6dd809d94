// Stand-in for the AMap navigation SDK's com.amap.api.navi.model.AMapNaviLink: a stretch of one road inside a
// route step. Road classes as the SDK numbers them: 0 expressway, 1 national road, 2 provincial road,
// 7 main city road, 9 ordinary road.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviLink {
    private final List<NaviLatLng> coords;
    private final int length;
    private final int time;
    private final int roadClass;
    private final String roadName;
    private final boolean toll;

    public AMapNaviLink(List<NaviLatLng> coords, int length, int time, int roadClass, String roadName, boolean toll) {
        this.coords = coords;
        this.length = length;
        this.time = time;
        this.roadClass = roadClass;
        this.roadName = roadName;
        this.toll = toll;
    }

    public List<NaviLatLng> getCoords() {
        return coords;
    }

    public int getLength() {
        return length;
    }

    public int getTime() {
        return time;
    }

    public int getRoadClass() {
        return roadClass;
    }

    public String getRoadName() {
        return roadName;
    }

    public boolean getChargeable() {
        return toll;
    }
}
