// Stand-in for the AMap navigation SDK's com.amap.api.navi.AMapNaviListener: what AMapNavi tells its listeners
// (engine ready, route planned or failed, navigation started, car position, spoken guidance, junction model
// shown/hidden, way point and destination reached, route replanned after leaving it).
package com.amap.api.navi;

import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviLocation;

public interface AMapNaviListener {
    void onInitNaviFailure();

    void onInitNaviSuccess();

    void onStartNavi(int type);

    void onLocationChange(AMapNaviLocation location);

    void onGetNavigationText(String text);

    void onEndEmulatorNavi();

    void onArriveDestination();

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorInfo);

    void onReCalculateRouteForYaw();

    void onArrivedWayPoint(int wayId);

    void showModeCross(AMapModelCross modelCross);

    void hideModeCross();
}
