/*
 * Started service that creates one speech synthesizer in onCreate and speaks the "msg" string of
 * each start. Each onStartCommand records its startId in lastStartId, and the listener's
 * onCompleted passes that id to stopSelf. Because of that shared field, the service stops only
 * when the latest request's speech finishes or fails. An empty message, or a failure to start
 * speaking, stops the service at once for that id. onDestroy stops playback and destroys the
 * synthesizer.
 */
package com.zenrino.wir.ugoproject.ser;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.zenrino.wir.ugoproject.util.LOG;

/**
 * 语音播报服务：读出 intent 里 "msg" 的文字，读完停掉服务
 */
public class TTsService extends Service {
    private SpeechSynthesizer mTts;
    private int lastStartId;

    @Override
    public void onCreate() {
        super.onCreate();
        // 替换成申请的科大讯飞appid
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        // Created without an init listener, so readiness is not observed here; later startSpeaking
        // calls report failure through their return code.
        mTts = SpeechSynthesizer.createSynthesizer(this, null);
        mTts.setParameter("voice_name", "xiaoyan");// 设置发音人
        mTts.setParameter("speed", "55");// 设置语速
        mTts.setParameter("volume", "tts_volume");// 设置音量
        mTts.setParameter("pitch", "tts_pitch");// 设置音调
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Recorded even for empty messages, so stopSelf in onCompleted is always checked against
        // the newest start.
        lastStartId = startId;
        String msg = intent == null ? null : intent.getStringExtra("msg");
        if (TextUtils.isEmpty(msg)) {
            // A null intent or an empty "msg" has nothing to say, so that start ends immediately.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        LOG.AMAP("播报：" + msg);
        // 新的一句打断正在读的
        if (mTts.startSpeaking(msg, synthesizerListener) != ErrorCode.SUCCESS) {
            // Speech never began, so this start is stopped here rather than waiting for
            // onCompleted.
            stopSelf(startId);
        }
        // START_NOT_STICKY keeps the system from restarting the service after it is killed, so an
        // unfinished message is dropped.
        return START_NOT_STICKY;
    }

    /**
     * Only onCompleted acts; the other callbacks are deliberately empty.
     */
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
            if (speechError != null) {
                // Completion with an error is logged, and the service still stops below.
                LOG.AMAP("播报失败" + speechError.getPlainDescription(true));
            }
            // 只有最后一次启动的那句读完才停
            stopSelf(lastStartId);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTts != null) {
            // Stopping before destroy ends any speech that is still playing when the service goes
            // away.
            mTts.stopSpeaking();
            mTts.destroy();
        }
    }
}
