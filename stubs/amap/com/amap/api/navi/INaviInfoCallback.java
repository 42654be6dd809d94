// Stand-in for the AMap navigation SDK's com.amap.api.navi.INaviInfoCallback: the callbacks of the SDK's
// built-in navigation page (the app implements it; nothing here opens that page).
package com.amap.api.navi;

public interface INaviInfoCallback {
    void onArriveDestination(boolean isEmulator);

    void onStopSpeaking();

    void onExitPage(int exitCode);

    void onGetNavigationText(String text);

    void onReCalculateRoute(int type);

    void onCalculateRouteFailure(int errorInfo);
}
