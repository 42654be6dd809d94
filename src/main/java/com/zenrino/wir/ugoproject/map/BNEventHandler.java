/*
 * Lazily created singleton that logs each navigation event's codes and bundle through
 * LOG.BAIDUMAP.
 */
package com.zenrino.wir.ugoproject.map;

import android.os.Bundle;

import com.zenrino.wir.ugoproject.util.LOG;

/**
 * 百度导航通用事件处理（单例）
 */

public class BNEventHandler {
    private static BNEventHandler sInstance;

    private BNEventHandler() {
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized BNEventHandler getInstance() {
        if (sInstance == null) {
            sInstance = new BNEventHandler();
        }
        return sInstance;
    }

    /**
     * 导航过程中的通用事件，记录到日志
     */
    public void handleNaviEvent(int what, int arg1, int arg2, Bundle bundle) {
        // A null bundle is left out of the log line instead of being printed as "null".
        LOG.BAIDUMAP("导航事件 what=" + what + " arg1=" + arg1 + " arg2=" + arg2 + (bundle == null ? "" : " bundle=" + bundle));
    }
}
