// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.DrivingRouteResult.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
    private List<DrivingRouteLine> routeLines;

    DrivingRouteResult(ERRORNO error) {
        super(error);
    }

    DrivingRouteResult(List<DrivingRouteLine> routeLines) {
        this.routeLines = routeLines;
    }

    /**
     * @return the planned routes, null when the search failed
     */
    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
