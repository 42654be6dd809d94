// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.IndoorRouteResult. Only the type is
// needed: the stand-in route search plans driving routes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
