// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapPoi: a labelled place of the base
// map. The stand-in map draws no base-map places, so it never hands one out.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
