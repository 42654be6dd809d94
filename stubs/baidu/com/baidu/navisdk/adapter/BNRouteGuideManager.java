// Stand-in for the Baidu navigation SDK class com.baidu.navisdk.adapter.BNRouteGuideManager: the
// turn-by-turn guidance of the route BaiduNaviManager planned last. onCreate hands back the guidance
// view (BNRouteGuideView, a plain view), or null when no route is planned. The engine can't run here,
// so no guidance actions are sent; guidance ends when the user quits it (its button, or back), and the
// listener hears onNaviGuideEnd.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BNRouteGuideManager {
    private static BNRouteGuideManager instance;

    private BNRouteGuideView guideView;
    private OnNavigationListener listener;
    private List<CustomizedLayerItem> layerItems = new ArrayList<>();
    private boolean layerShown;

    private BNRouteGuideManager() {
    }

    public static synchronized BNRouteGuideManager getInstance() {
        if (instance == null) {
            instance = new BNRouteGuideManager();
        }
        return instance;
    }

    public interface OnNavigationListener {
        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }

    /**
     * An icon the app puts on the guidance map at a point of its own, drawn centred on the point.
     */
    public static class CustomizedLayerItem {
        public static final int ALIGN_CENTER = 0;

        private final double longitude;
        private final double latitude;
        private final BNRoutePlanNode.CoordinateType coordinateType;
        private final Drawable icon;

        public CustomizedLayerItem(double longitude, double latitude, BNRoutePlanNode.CoordinateType coordinateType,
                                   Drawable icon, int alignType) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.coordinateType = coordinateType;
            this.icon = icon;
        }

        double getLongitude() {
            return longitude;
        }

        double getLatitude() {
            return latitude;
        }

        Drawable getIcon() {
            return icon;
        }
    }

    /**
     * @return the guidance view of the planned route, or null when BaiduNaviManager planned none
     */
    public View onCreate(Activity activity, OnNavigationListener listener) {
        List<BNRoutePlanNode> nodes = BaiduNaviManager.getInstance().getPlannedNodes();
        if (activity == null || nodes == null) {
            return null;
        }
        this.listener = listener;
        layerItems = new ArrayList<>();
        layerShown = false;
        guideView = new BNRouteGuideView(activity, nodes);
        return guideView;
    }

    public void onResume() {
        if (guideView != null) {
            guideView.invalidate();
        }
    }

    public void onPause() {
        // 纯视图，没有需要暂停的引导
    }

    public void onDestroy() {
        guideView = null;
        listener = null;
        layerItems = new ArrayList<>();
        layerShown = false;
    }

    /**
     * Back while guiding quits the guidance (the stand-in asks no confirmation).
     */
    public void onBackPressed(boolean isShowDialog) {
        quit();
    }

    public boolean setCustomizedLayerItems(List<CustomizedLayerItem> items) {
        layerItems = items != null ? new ArrayList<>(items) : new ArrayList<CustomizedLayerItem>();
        updateLayer();
        return guideView != null;
    }

    public void showCustomizedLayer(boolean show) {
        layerShown = show;
        updateLayer();
    }

    private void updateLayer() {
        if (guideView != null) {
            guideView.setLayerItems(layerShown ? layerItems : new ArrayList<CustomizedLayerItem>());
        }
    }

    void quit() {
        OnNavigationListener l = listener;
        if (guideView == null || l == null) {
            return;
        }
        l.onNaviGuideEnd();
    }
}
