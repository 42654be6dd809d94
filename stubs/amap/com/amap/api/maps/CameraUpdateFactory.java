// Stand-in for the AMap map SDK's com.amap.api.maps.CameraUpdateFactory: the camera moves the app asks for
// (turn to a bearing, centre on a point at a zoom, fit a bounding box with padding).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate changeBearing(final float bearing) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int w, int h) {
                return new CameraPosition(current.target, current.zoom, current.tilt, Projection.normalizeBearing(bearing));
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int w, int h) {
                return new CameraPosition(latLng, Projection.clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    /**
     * The camera centres on the box and takes the largest zoom at which the whole box fits inside the view
     * less the padding on every side (bearing kept).
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int w, int h) {
                double x0 = Projection.worldX(bounds.southwest.longitude, 0);
                double x1 = Projection.worldX(bounds.northeast.longitude, 0);
                double y0 = Projection.worldY(bounds.northeast.latitude, 0);
                double y1 = Projection.worldY(bounds.southwest.latitude, 0);
                double spanX = Math.max(x1 - x0, 1e-9);
                double spanY = Math.max(y1 - y0, 1e-9);
                double availW = Math.max(w - 2 * padding, 1);
                double availH = Math.max(h - 2 * padding, 1);
                double zoom = Math.min(log2(availW / spanX), log2(availH / spanY));
                LatLng centre = new LatLng(Projection.latitude((y0 + y1) / 2, 0), Projection.longitude((x0 + x1) / 2, 0));
                return new CameraPosition(centre, Projection.clampZoom((float) zoom), current.tilt, current.bearing);
            }
        };
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
