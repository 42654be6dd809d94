// Stand-in for the AMap map SDK's com.amap.api.maps.model.MultiPointOverlayOptions: the anchor of the points
// of a multi-point overlay (0.5, 0.5 centres each point on its coordinate).
package com.amap.api.maps.model;

public final class MultiPointOverlayOptions {
    float anchorU = 0.5f;
    float anchorV = 0.5f;

    public MultiPointOverlayOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
