// Stand-in for the AMap map SDK's com.amap.api.maps.CameraUpdate: a camera move, worked out against the
// current camera and the size of the map view when the map applies it.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight);
}
