// Stand-in for the Baidu navigation SDK class com.baidu.navisdk.adapter.BaiduNaviManager.
// Navigation is an engine that can't run here: init succeeds, and launchNavigator plans with the
// nodes it is given (two or more with coordinates) and reports the jump to the guidance screen,
// or a failure. It sends no navigation events. Callbacks arrive on the main thread. The last planned
// nodes are kept for the guidance (BNRouteGuideManager).
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {
    private static BaiduNaviManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean inited;
    private List<BNRoutePlanNode> plannedNodes;

    private BaiduNaviManager() {
    }

    public static synchronized BaiduNaviManager getInstance() {
        if (instance == null) {
            instance = new BaiduNaviManager();
        }
        return instance;
    }

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    public interface NavEventListener {
        void onCommonEventCall(int what, int arg1, int arg2, Bundle bundle);
    }

    /**
     * The last three arguments (outer TTS player, TTS state handler, TTS status listener) are not used
     * by the stand-in engine.
     */
    public void init(Activity activity, String sdcardRootPath, String appFolderName, final NaviInitListener listener,
                     Object ttsCallback, Handler ttsStateMsgHandler, Object ttsStatusListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.initStart();
                    listener.onAuthResult(0, "");
                }
                inited = true;
                if (listener != null) {
                    listener.initSuccess();
                }
            }
        });
    }

    public boolean isNaviInited() {
        return inited;
    }

    /**
     * Plans with the given nodes; before init succeeded, planning fails.
     *
     * @return false when the engine is not initialised yet
     */
    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
                                   final RoutePlanListener listener, NavEventListener eventListener) {
        final boolean planned = inited && nodes != null && nodes.size() >= 2 && hasCoordinates(nodes);
        plannedNodes = planned ? new ArrayList<>(nodes) : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (planned) {
                    listener.onJumpToNavigator();
                } else {
                    listener.onRoutePlanFailed();
                }
            }
        });
        return inited;
    }

    /**
     * @return the nodes of the last successful plan, or null
     */
    List<BNRoutePlanNode> getPlannedNodes() {
        return plannedNodes;
    }

    private static boolean hasCoordinates(List<BNRoutePlanNode> nodes) {
        for (BNRoutePlanNode node : nodes) {
            if (node == null || (node.getLatitude() == 0 && node.getLongitude() == 0)) {
                return false;
            }
        }
        return true;
    }
}
