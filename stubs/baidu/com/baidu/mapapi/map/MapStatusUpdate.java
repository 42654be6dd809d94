// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapStatusUpdate: a camera change to apply.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /**
     * @return the map status after this update, for a map view of the given size in pixels
     */
    MapStatus apply(MapStatus current, int width, int height) {
        if (status != null) {
            return status.over(current);
        }
        if (bounds == null) {
            return current;
        }
        float zoom = current.zoom;
        double dx = Math.abs(Projection.worldX(bounds.northeast.longitude, 0) - Projection.worldX(bounds.southwest.longitude, 0));
        double dy = Math.abs(Projection.worldY(bounds.northeast.latitude, 0) - Projection.worldY(bounds.southwest.latitude, 0));
        if (width > 0 && height > 0 && (dx > 0 || dy > 0)) {
            double fit = Math.min(dx > 0 ? width / dx : Double.MAX_VALUE, dy > 0 ? height / dy : Double.MAX_VALUE);
            zoom = (float) (Math.log(fit) / Math.log(2));
        }
        return new MapStatus(bounds.getCenter(), zoom, current.rotate);
    }
}
