/*
 * RecyclerView banner that starts a background timer loop as soon as it is constructed and pauses
 * its automatic step while a finger is on it. setListData keeps a private, padded copy of the
 * banner list. destory stops the loop at its next tick.
 */
package com.zenrino.wir.ugoproject.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ramotion.garlandview.TailAdapter;
import com.ramotion.garlandview.TailRecyclerView;
import com.zenrino.wir.ugoproject.data.BannerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerTailRecyckerView extends TailRecyclerView {
    private TailAdapter adapter;
    private boolean isRun = true;
    private List<BannerInfo> bannerInfos = new ArrayList<>();

    public BannerTailRecyckerView(Context context) {
        super(context);
        init();
    }

    public BannerTailRecyckerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerTailRecyckerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Any scroll resets the step direction to leftward, which is the branch that decreases the
        // position.
        isLeft = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_UP re-enables the automatic step; down, move and cancel events all pause it.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            isRun = true;
        } else {
            isRun = false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * For two or more items, the list is padded with the last item in front and the first item at
     * the end, e.g. [A,B,C] becomes [C,A,B,C,A]. Zero or one item is copied unchanged, and the
     * caller's list is not modified.
     */
    public void setListData(List<BannerInfo> homeBannerEntityList) {
        bannerInfos.clear();
        bannerInfos.addAll(homeBannerEntityList);
        if (homeBannerEntityList.size() >= 2) {
            bannerInfos.add(0, homeBannerEntityList.get(homeBannerEntityList.size() - 1));
            bannerInfos.add(homeBannerEntityList.get(0));
        }

    }

    private boolean isDestory = false;

    private void init() {
        runner();
    }

    public void destory() {
        isDestory = true;
    }

    private boolean isLeft = true;

    // Re-schedules itself every 5 seconds until destory() is called
    private void runner() {
        // A fresh one-shot Timer is made for each tick. The task cancels its own timer first, so
        // one timer thread lives per cycle.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (isDestory) {
                    return;
                }
                if (isRun) {
                    if (adapter != null) {
                        // Only a padded list of at least three entries is stepped: it reads the
                        // first visible position and moves it back one when isLeft is set, forward
                        // otherwise.
                        if (bannerInfos.size() > 2) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                            int p2 = linearLayoutManager.findFirstVisibleItemPosition();
                            if (isLeft) {
                                p2--;
                            } else {
                                p2++;
                            }
                        }
                    }
                }
                runner();
            }
        };
        timer.schedule(timerTask, 5000);
    }
}
