/*
 * Runs GPS navigation in a full-screen AMap navigation view with spoken prompts. initView reads
 * the cloud items passed in the launching intent and gives them to a TTS controller. It registers
 * that controller as a navigation listener and starts navigation, so route events reach speech
 * through the navigation SDK. The lifecycle methods forward resume, pause and destroy to the map
 * view and stop speech on pause; on destroy they detach the controller, stop navigation and
 * release the controller. Cancelling navigation or pressing back closes the screen.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.services.cloud.CloudItem;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.BaseActNetWork;
import com.zenrino.wir.ugoproject.ser.TTsService;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.TTSController;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NaviAMapViewAct extends BaseActNetWork implements AMapNaviViewListener {
    @BindView(R.id.navi_view) AMapNaviView naviView;
    List<CloudItem> cloudItems = new ArrayList<>();
    TTSController mTtsManager;
    AMapNavi mAMapNavi;

    @Override
    protected int getContentViewLayoutID() {
        // Besides returning the layout, this sets the inherited mColor to black.
        mColor = Color.BLACK;
        return R.layout.act_navi;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle bundle) {
        try {
            // Yields null if the launching intent carries no "cloudItems" extra, and that null is
            // passed on to the TTS controller.
            cloudItems = getIntent().getParcelableArrayListExtra("cloudItems");

            // The saved state must reach the map view's onCreate before the view is used, just as
            // with a map view.
            naviView.onCreate(bundle);
            mTtsManager = TTSController.getInstance(getApplicationContext(), cloudItems);
            if (mTtsManager != null) {
                mTtsManager.init();
            }
            naviView = (AMapNaviView) findViewById(R.id.navi_view);
            naviView.setAMapNaviViewListener(this);
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            // Registering the TTS controller as a listener is what lets navigation events drive
            // speech.
            mAMapNavi.addAMapNaviListener(mTtsManager);

            mAMapNavi.startNavi(AMapNavi.GPSNaviMode);//设置模拟导航还是gps导航

        } catch (Exception e) {
            ToastUtil.showToast("错误信息" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (naviView != null) {
            naviView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (naviView != null) {
            naviView.onPause();
        }
        if (mTtsManager != null) {
            // Speech is cut off when the screen leaves the foreground.
            mTtsManager.stopSpeaking();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (naviView != null) {
            naviView.onDestroy();
        }
        if (mAMapNavi != null) {
            // The controller is detached before navigation stops and before it is destroyed, so
            // the navigator holds no reference to a released controller.
            mAMapNavi.removeAMapNaviListener(mTtsManager);
            mAMapNavi.stopNavi();
        }
        if (mTtsManager != null) {
            mTtsManager.destroy();
        }

    }

    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviCancel() {
        // Closes this screen through the app's activity manager, looked up by class.
        AcitivityManager.getInstance().finishActivity(NaviAMapViewAct.class);
    }

    @Override
    public boolean onNaviBackClick() {
        // Returns false, so this activity does not consume the navigation view's back click.
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {
    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNextRoadClick() {
        LOG.AMAP("");
    }

    @Override
    public void onScanViewButtonClick() {
    }


    @Override
    public void onLockMap(boolean b) {
    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes the activity, and the event is still passed on to the
            // superclass.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动播放服务
     */
    private void speakMsg(String speakMsg) {
        // Hands the text to TTsService under the "msg" extra; the service, not this activity, does
        // the speaking.
        Intent intent = new Intent(mContext, TTsService.class);
        intent.putExtra("msg", speakMsg);
        mContext.startService(intent);
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject jsonObject) {

    }

    @Override
    protected void httpFail(int requestCode, JSONObject jsonObject) {

    }
}
