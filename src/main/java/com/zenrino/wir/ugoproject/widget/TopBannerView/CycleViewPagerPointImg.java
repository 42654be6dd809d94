/*
 * Subclass of CycleViewPagerP that swaps in a layout with a row of dot views and advances pages on
 * a Handler loop. setWheel and setTime restart the one self-rescheduling runnable. Touches set a
 * flag that skips turns, and attaching to and detaching from the window start and stop the loop.
 */
package com.zenrino.wir.ugoproject.widget.TopBannerView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrino.wir.ugoproject.R;

/**
 * 带圆点指示的图片轮播，可自动翻页。
 * Same data rules as CycleViewPagerP; setWheel(true) turns to the next page every setTime ms
 * (default 5000) and a touch holds the turning until the finger lifts.
 */
public class CycleViewPagerPointImg extends CycleViewPagerP {

    private LinearLayout llPoints;
    private boolean isWheel = false;
    private int time = 5000;
    private boolean isTouching = false;
    /**
     * Handler() binds to the looper of the thread that constructs the view, so the runnable runs
     * on that thread.
     */
    private Handler handler = new Handler();

    private Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            // A skipped turn still reschedules below, so while a finger is down the loop keeps
            // ticking and only the page change waits.
            if (isWheel && !isTouching && getRealCount() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                // With five pages and current item 4, next is 5, which wraps to page 0.
                if (next >= mUrls.size()) {
                    // 不循环时回到第一张
                    next = 0;
                }
                mViewPager.setCurrentItem(next, true);
            }
            if (isWheel) {
                handler.postDelayed(this, time);
            }
        }
    };

    public CycleViewPagerPointImg(Context context) {
        this(context, null);
    }

    public CycleViewPagerPointImg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleViewPagerPointImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // Called from the superclass constructor, before this class's fields are initialized, so
        // it returns only a constant.
        return R.layout.view_cycle_viewpager_point;
    }

    /**
     * 是否自动翻页
     */
    public void setWheel(boolean wheel) {
        isWheel = wheel;
        // Removing first keeps a single pending runnable, so repeated calls never start parallel
        // loops.
        handler.removeCallbacks(wheelRunnable);
        if (isWheel) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    /**
     * 自动翻页间隔（毫秒）
     */
    public void setTime(int time) {
        this.time = time;
        // Reapplying the wheel state restarts the countdown with the new interval.
        setWheel(isWheel);
    }

    @Override
    protected void onIndicatorChanged(int realPosition, int realCount) {
        if (llPoints == null) {
            // Looked up on first use; the field is still null after construction.
            llPoints = findViewById(R.id.ll_cycle_points);
        }
        // Dots are rebuilt only when the image count changes. With one image the loop adds none,
        // so no dots show.
        if (llPoints.getChildCount() != realCount) {
            llPoints.removeAllViews();
            // Example at density 3: 18 px dots with 9 px margins on each side leave 18 px between
            // dots.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < realCount && realCount > 1; i++) {
                ImageView point = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = size / 2;
                params.rightMargin = size / 2;
                point.setLayoutParams(params);
                point.setImageResource(R.drawable.cycle_point);
                llPoints.addView(point);
            }
        }
        for (int i = 0; i < llPoints.getChildCount(); i++) {
            llPoints.getChildAt(i).setSelected(i == realPosition);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isWheel) {
            handler.removeCallbacks(wheelRunnable);
            handler.postDelayed(wheelRunnable, time);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the posted runnable would keep firing after the banner leaves the window.
        handler.removeCallbacks(wheelRunnable);
        super.onDetachedFromWindow();
    }
}
