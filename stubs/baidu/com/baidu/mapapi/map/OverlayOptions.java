// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.OverlayOptions: describes an overlay
// to add with BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    /** builds a new overlay from the current option values */
    abstract Overlay createOverlay();
}
