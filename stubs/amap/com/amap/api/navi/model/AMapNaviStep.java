// Stand-in for the AMap navigation SDK's com.amap.api.navi.model.AMapNaviStep: one step of a route (from one
// manoeuvre to the next), made of links.
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviStep {
    private final List<AMapNaviLink> links;

    public AMapNaviStep(List<AMapNaviLink> links) {
        this.links = links;
    }

    public List<AMapNaviLink> getLinks() {
        return links;
    }

    public int getLength() {
        int sum = 0;
        for (AMapNaviLink link : links) {
            sum += link.getLength();
        }
        return sum;
    }

    public int getTime() {
        int sum = 0;
        for (AMapNaviLink link : links) {
            sum += link.getTime();
        }
        return sum;
    }

    public List<NaviLatLng> getCoords() {
        List<NaviLatLng> coords = new ArrayList<>();
        for (AMapNaviLink link : links) {
            for (NaviLatLng c : link.getCoords()) {
                if (coords.isEmpty() || !coords.get(coords.size() - 1).equals(c)) {
                    coords.add(c);
                }
            }
        }
        return coords;
    }
}
