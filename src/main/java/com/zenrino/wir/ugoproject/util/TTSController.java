/*
 * Turns navigation events into spoken prompts, queuing each text and playing the texts through the
 * iFlytek synthesizer one at a time. getInstance returns one shared controller and replaces its
 * list of nearby points on every call. init must run before anything is heard, because speakNext
 * does nothing while the synthesizer is null. Text enters through speak from the navigation
 * callbacks and waits in wordList. onCompleted then pulls the next entry, so isSpeaking marks
 * whether a playback chain is already running.
 */
package com.zenrino.wir.ugoproject.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.cloud.CloudItem;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 导航语音播报：高德导航的播报文字用讯飞合成读出来，一句读完再读下一句；
 * 途中靠近传进来的景区、商家点时播报点名
 */
public class TTSController implements AMapNaviListener {
    // 离点多近（米）时播报
    private static final float POINT_DISTANCE = 300;

    /**
     * Single shared instance: null until the first getInstance call, and null again after destroy.
     */
    private static TTSController ttsManager;
    private Context mContext;
    private SpeechSynthesizer mTts;
    /**
     * Checked on each location update and refilled by every getInstance call.
     */
    private List<CloudItem> cloudItems = new ArrayList<>();
    // 已播报过的点
    private Set<String> spokenPoints = new HashSet<>();
    // 待播报的文字
    private LinkedList<String> wordList = new LinkedList<>();
    /**
     * True from the moment a sentence is handed to the synthesizer until onCompleted finds the
     * queue empty or stopSpeaking runs. speak only starts playback while it is false, so a second
     * sentence waits instead of cutting off the first.
     */
    private boolean isSpeaking = false;

    private TTSController(Context context) {
        // The application context is kept when available, so the long-lived singleton does not
        // hold on to an Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * @param cloudItems 沿途的点，可为 null
     */
    public static TTSController getInstance(Context context, List<CloudItem> cloudItems) {
        if (ttsManager == null) {
            ttsManager = new TTSController(context);
        }
        // The spoken-point record is cleared together with the list, so calling again with the
        // same points lets each one be announced again.
        ttsManager.cloudItems.clear();
        ttsManager.spokenPoints.clear();
        if (cloudItems != null) {
            ttsManager.cloudItems.addAll(cloudItems);
        }
        return ttsManager;
    }

    public void init() {
        // 替换成申请的科大讯飞appid
        SpeechUtility.createUtility(mContext, "appid=YOUR_APP_ID");
        // Until this runs, mTts is null: text passed to speak stays in wordList and starts with
        // the next speak call after init.
        mTts = SpeechSynthesizer.createSynthesizer(mContext, null);
        mTts.setParameter("voice_name", "xiaoyan");// 设置发音人
        mTts.setParameter("speed", "55");// 设置语速
        mTts.setParameter("volume", "tts_volume");// 设置音量
        mTts.setParameter("pitch", "tts_pitch");// 设置音调
    }

    private void speak(String text) {
        // Null and empty strings are dropped, so they never take a slot in the queue.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        LOG.AMAP("播报：" + text);
        wordList.addLast(text);
        // While a sentence is playing, the new text just waits; onCompleted will reach it.
        if (!isSpeaking) {
            speakNext();
        }
    }

    private void speakNext() {
        if (mTts == null || wordList.isEmpty()) {
            isSpeaking = false;
            return;
        }
        isSpeaking = true;
        // removeFirst pairs with addLast in speak, so sentences are spoken in the order they
        // arrived.
        int code = mTts.startSpeaking(wordList.removeFirst(), synthesizerListener);
        if (code != ErrorCode.SUCCESS) {
            LOG.AMAP("播报失败" + code);
            isSpeaking = false;
        }
    }

    /**
     * Drops everything still queued as well as the sentence being spoken.
     */
    public void stopSpeaking() {
        wordList.clear();
        isSpeaking = false;
        if (mTts != null) {
            mTts.stopSpeaking();
        }
    }

    public void destroy() {
        stopSpeaking();
        if (mTts != null) {
            mTts.destroy();
            mTts = null;
        }
        cloudItems.clear();
        spokenPoints.clear();
        // Clearing the static reference makes the next getInstance build a new controller, which
        // needs init again.
        ttsManager = null;
    }

    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // An error still advances the queue, so one failed sentence does not hold back the
            // ones after it.
            if (speechError != null) {
                LOG.AMAP("播报失败" + speechError.getPlainDescription(true));
            }
            // 一句读完接着读下一句
            speakNext();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }
    };

    @Override
    public void onInitNaviFailure() {
        speak("导航初始化失败");
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    /**
     * 靠近沿途的点时播报一次
     */
    @Override
    public void onLocationChange(AMapNaviLocation location) {
        if (location == null || location.getCoord() == null) {
            return;
        }
        LatLng here = new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
        // Each point is announced at most once, because its ID goes into spokenPoints before
        // speaking. Example: a point 250 m away is spoken and marked; a point 350 m away is
        // skipped and tested again on the next fix.
        for (CloudItem item : cloudItems) {
            if (spokenPoints.contains(item.getID())) {
                continue;
            }
            LatLng point = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
            // calculateLineDistance returns metres, and <= means a point exactly 300 m away
            // already counts.
            if (AMapUtils.calculateLineDistance(here, point) <= POINT_DISTANCE) {
                spokenPoints.add(item.getID());
                speak("您已到达" + item.getTitle() + "附近");
            }
        }
    }

    @Override
    public void onGetNavigationText(String text) {
        speak(text);
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        speak("路线规划失败");
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onArrivedWayPoint(int wayId) {
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
    }

    @Override
    public void hideModeCross() {
    }
}
