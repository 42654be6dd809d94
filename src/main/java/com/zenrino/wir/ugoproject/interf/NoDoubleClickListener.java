/*
 * Wraps onClick with a per-instance timestamp check and forwards only accepted clicks to
 * onNoDoubleClick.
 */
package com.zenrino.wir.ugoproject.interf;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：距上一次被接受的点击不足 MIN_CLICK_DELAY_TIME 的点击直接丢弃，
 * 比如快速点两下返回不会连退两页。每个实例单独计时。
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot block or release clicks.
        long currentTime = SystemClock.elapsedRealtime();
        // lastClickTime 为 0 表示还没点过，第一次点击总是放行
        if (lastClickTime == 0 || currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            // Only accepted clicks reset the timer. For example, clicks at 5000, 5400 and 6100 ms
            // give accept, drop (400 < 1000), then accept (1100 ≥ 1000).
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
