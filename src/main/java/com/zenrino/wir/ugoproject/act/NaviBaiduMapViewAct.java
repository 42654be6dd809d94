/*
 * Hosts the Baidu navigation SDK's guidance view in a frame, marks the start node passed in the
 * intent on it, and forwards the activity lifecycle and back key to the shared
 * BNRouteGuideManager. naviView also records whether guidance exists: resume, pause, destroy and
 * back are forwarded only when onCreate returned a view. When guidance ends, the listener closes
 * this screen through AcitivityManager, and other navigation actions are only logged.
 */
package com.zenrino.wir.ugoproject.act;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.BaseActNetWork;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度导航引导页面（由 NaviBaiduMapAct 规划成功后打开）
 */
public class NaviBaiduMapViewAct extends BaseActNetWork {
    @BindView(R.id.fl_navi_baidu) FrameLayout flNaviBaidu;
    BNRoutePlanNode mBNRoutePlanNode = null;
    /**
     * Stays null when the guidance manager returns no view or initView throws before it is set;
     * the lifecycle methods below check it.
     */
    View naviView;

    @Override
    protected int getContentViewLayoutID() {
        mColor = Color.BLACK;
        return R.layout.act_navi_baidu;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle bundle) {
        try {
            // The start node is put under "routePlanNode" by NaviBaiduMapAct; it may be absent.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mBNRoutePlanNode = (BNRoutePlanNode) extras.getSerializable("routePlanNode");
            }
            // The guidance view belongs to the engine and shows the route it planned last.
            naviView = BNRouteGuideManager.getInstance().onCreate(mActivity, mOnNavigationListener);
            // With no guidance view there is nothing to show, so the screen closes; the return
            // keeps a null view from being added.
            if (naviView == null) {
                ToastUtil.showToast("导航规划失败");
                finish();
                return;
            }
            flNaviBaidu.addView(naviView);
            showStartLayer();
        } catch (Exception e) {
            ToastUtil.showToast("错误信息" + e.getMessage());
        }
    }

    /**
     * 在引导地图上标出起点
     */
    private void showStartLayer() {
        // Without a start node no custom layer is set.
        if (mBNRoutePlanNode == null) {
            return;
        }
        List<BNRouteGuideManager.CustomizedLayerItem> items = new ArrayList<>();
        // One item at the node's longitude, latitude and coordinate type, drawn with the map_loc
        // image centred on the point.
        items.add(new BNRouteGuideManager.CustomizedLayerItem(mBNRoutePlanNode.getLongitude(), mBNRoutePlanNode.getLatitude(),
                mBNRoutePlanNode.getCoordinateType(), ContextCompat.getDrawable(mContext, R.mipmap.map_loc),
                BNRouteGuideManager.CustomizedLayerItem.ALIGN_CENTER));
        // The items are handed over first, then the layer is switched on.
        BNRouteGuideManager.getInstance().setCustomizedLayerItems(items);
        BNRouteGuideManager.getInstance().showCustomizedLayer(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (naviView != null) {
            BNRouteGuideManager.getInstance().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (naviView != null) {
            BNRouteGuideManager.getInstance().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (naviView != null) {
            BNRouteGuideManager.getInstance().onDestroy();
        }
    }

    /**
     * Back is handed to the guidance, which ends it and calls onNaviGuideEnd; without guidance the
     * screen simply closes.
     */
    @Override
    public void onBackPressed() {
        if (naviView != null) {
            BNRouteGuideManager.getInstance().onBackPressed(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Built as a field initializer, so it exists before initView passes it to
     * BNRouteGuideManager.onCreate.
     */
    private BNRouteGuideManager.OnNavigationListener mOnNavigationListener = new BNRouteGuideManager.OnNavigationListener() {

        /**
         * Closes this screen through the shared activity manager when guidance ends.
         */
        @Override
        public void onNaviGuideEnd() {
            AcitivityManager.getInstance().finishActivity(NaviBaiduMapViewAct.class);
        }

        @Override
        public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
            LOG.BAIDUMAP("导航动作 actionType=" + actionType + " arg1=" + arg1 + " arg2=" + arg2 + " obj=" + obj);
        }
    };

    @Override
    protected void httpSuccess(int requestCode, JSONObject jsonObject) {

    }

    @Override
    protected void httpFail(int requestCode, JSONObject jsonObject) {

    }
}
