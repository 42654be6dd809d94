// Stand-in for the iFlytek speech SDK class com.iflytek.cloud.SpeechSynthesizer.
// Speech synthesis is an engine/device: the stand-in keeps the parameters and, for each text,
// reports begin, full buffer and progress, then completion on the main thread, without sound.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static SpeechSynthesizer synthesizer;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private Runnable pending;
    private boolean speaking;

    private SpeechSynthesizer() {
    }

    /**
     * The context is ignored and onInit always gets SUCCESS, whereas the SDK reports an error code
     * there when initialization fails.
     */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            synthesizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if (key == null) return false;
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    /**
     * Starts "speaking" text; a text still in progress is dropped first.
     */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        // Unlike the SDK, which synthesizes and plays audio using the set parameters and reports
        // buffer and speak progress step by step, this stub plays nothing and reports 100%
        // progress and completion at once in a single posted run.
        stopSpeaking();
        speaking = true;
        final int length = text == null ? 0 : text.length();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                speaking = false;
                if (listener != null) {
                    listener.onSpeakBegin();
                    listener.onBufferProgress(100, 0, length, null);
                    listener.onSpeakProgress(100, 0, length);
                    listener.onCompleted(null);
                }
            }
        };
        mainHandler.post(pending);
        return ErrorCode.SUCCESS;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
            pending = null;
        }
        speaking = false;
    }

    public boolean destroy() {
        stopSpeaking();
        synchronized (SpeechSynthesizer.class) {
            if (synthesizer == this) {
                synthesizer = null;
            }
        }
        return true;
    }
}
