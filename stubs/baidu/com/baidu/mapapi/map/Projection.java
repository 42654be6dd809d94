// Part of the stand-in for the Baidu map SDK (com.baidu.mapapi.map): Web-Mercator maths used by
// the stand-in map view to place points on screen. Not an SDK class.
package com.baidu.mapapi.map;

import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

final class Projection {
    /** width of the whole world in pixels at zoom 0 */
    static final double TILE = 256;

    private Projection() {
    }

    static double worldX(double lng, float zoom) {
        return (lng + 180.0) / 360.0 * TILE * Math.pow(2, zoom);
    }

    static double worldY(double lat, float zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * TILE * Math.pow(2, zoom);
    }

    static double lng(double worldX, float zoom) {
        return worldX / (TILE * Math.pow(2, zoom)) * 360.0 - 180.0;
    }

    static double lat(double worldY, float zoom) {
        double n = Math.PI - 2 * Math.PI * worldY / (TILE * Math.pow(2, zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /** screen point of a position, for a map view of the given size showing status */
    static PointF toScreen(LatLng p, MapStatus status, int width, int height) {
        double dx = worldX(p.longitude, status.zoom) - worldX(status.target.longitude, status.zoom);
        double dy = worldY(p.latitude, status.zoom) - worldY(status.target.latitude, status.zoom);
        double r = Math.toRadians(status.rotate);
        double rx = dx * Math.cos(r) - dy * Math.sin(r);
        double ry = dx * Math.sin(r) + dy * Math.cos(r);
        return new PointF((float) (width / 2.0 + rx), (float) (height / 2.0 + ry));
    }

    /** position under a screen point */
    static LatLng fromScreen(float x, float y, MapStatus status, int width, int height) {
        double rx = x - width / 2.0;
        double ry = y - height / 2.0;
        double r = -Math.toRadians(status.rotate);
        double dx = rx * Math.cos(r) - ry * Math.sin(r);
        double dy = rx * Math.sin(r) + ry * Math.cos(r);
        return new LatLng(lat(worldY(status.target.latitude, status.zoom) + dy, status.zoom),
                lng(worldX(status.target.longitude, status.zoom) + dx, status.zoom));
    }

    /** metres covered by one pixel at a latitude and zoom */
    static double metresPerPixel(double lat, float zoom) {
        return Math.cos(Math.toRadians(lat)) * 2 * Math.PI * 6378137 / (TILE * Math.pow(2, zoom));
    }
}
