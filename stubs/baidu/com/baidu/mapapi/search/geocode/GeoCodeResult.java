// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.geocode.GeoCodeResult (address to
// point). Only the type is needed: the stand-in geocoder answers reverse geocodes.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
