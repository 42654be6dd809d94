// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.PlanNode: a start or end of
// a route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
    private final LatLng location;
    private final String name;

    private PlanNode(LatLng location, String name) {
        this.location = location;
        this.name = name;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location, null);
    }

    public LatLng getLocation() {
        return location;
    }

    /**
     * @return the place name, null for a node given by location
     */
    public String getName() {
        return name;
    }
}
