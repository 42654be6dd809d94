/*
 * Scrolls its content up when the soft keyboard appears so that a chosen baseline view sits at the
 * bottom of the visible window, then scrolls back when the keyboard hides. A global layout
 * listener compares the window's visible height with the screen height to spot the keyboard, and a
 * Scroller animates the moves. A title view fades out and back in with them. One of the
 * registerViewTreeObserver overloads must be called to start detection.
 */
package com.zenrino.wir.ugoproject.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zenrino.wir.ugoproject.util.CubicBezierInterpolator;

public class ScrollContainerLayout extends RelativeLayout {

    private KeyBoardListener mKeyBoardListener;
    private boolean mIsSoftKeyboardPopInStatus;
    private Scroller mScroller;
    private int mPreVisibleHeight;
    private View mBaselineView;
    /**
     * -1 marks that the baseline's window position has not yet been recorded.
     */
    private int mOriginalBaselineBottom = -1;
    private int mBaseLineHeight = -1;
    private int mDevH;
    /**
     * Running total of the scroll applied so far; it is the start point for each new Scroller run.
     */
    private int mStartY;
    private int mThreshold;
    private TextView mTitle;

    public interface KeyBoardListener {
        /**
         * 键盘显示时被调用
         */
        void onKeyBoardShow();

        /**
         * 键盘隐藏时被调用
         */
        void onKeyBoardHide();
    }

    public ScrollContainerLayout(Context context) {
        this(context, null);
    }

    public ScrollContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        mScroller = new Scroller(getContext(), new CubicBezierInterpolator(0, 0.7, 0.26, 1.00));

        //动态获取手机尺寸
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        mDevH = metrics.heightPixels;
        // The keyboard counts as shown when more than a quarter of the screen height is hidden,
        // for example more than 480 px on a 1920 px screen.
        mThreshold = mDevH / 4;
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        mKeyBoardListener = listener;
    }

    public void registerViewTreeObserver() {
        if (mBaselineView == null) {
            return;
        }
        // Reuses the baseline and title from an earlier registration; does nothing if none was
        // given.
        registerViewTreeObserver(mBaselineView, mTitle);
    }

    public void registerViewTreeObserver(View baselineView) {
        if (baselineView == null) {
            return;
        }
        registerViewTreeObserver(baselineView, null);
    }

    public void registerViewTreeObserver(View baselineView, View title) {
        if (baselineView == null) {
            return;
        }
        mBaselineView = baselineView;
        if (title != null) {
            // The title must be a TextView or the cast throws.
            mTitle = (TextView) title;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void registerViewTreeObserver(int baseline) {
        mBaseLineHeight = baseline;
        if (mBaselineView == null) {
            // Creates a 1x1 marker view whose top margin places it at the given baseline height.
            mBaselineView = new TextView(getContext());
        }
        addView(mBaselineView);
        LayoutParams params = new LayoutParams(1, 1);
        params.setMargins(0, baseline, 0, 0);
        mBaselineView.setLayoutParams(params);
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void unregisterViewTreeObserver() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
    }


    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private boolean mIsInvisible;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //判断窗口可见区域大小
            getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.bottom - r.top;
            // Example: screen 1920, visible 1000 means 920 hidden, which is above 480, so the
            // keyboard counts as shown.
            int isKeyboardShow = mDevH - visibleHeight > mThreshold ? 1 : 0;
            int bottom = 0;
            if (mBaselineView != null) {
                int[] location = new int[2];
                mBaselineView.getLocationInWindow(location);
                // The window location already includes the current scroll, so bottom reflects
                // where the baseline shows now.
                bottom = location[1] + mBaselineView.getHeight();

                // The first reading is taken as the resting position used to scroll back on hide.
                if (mOriginalBaselineBottom == -1) {
                    mOriginalBaselineBottom = bottom;
                }
            }
            // Comparing with the previous visible height stops repeated layouts at the same height
            // from scrolling again.
            if (visibleHeight != mPreVisibleHeight && isKeyboardShow == 1) {
                if (mKeyBoardListener != null) {
                    mKeyBoardListener.onKeyBoardShow();
                }
                // Example: baseline bottom 1500, visible bottom 1200, mStartY 0 gives dy 300. The
                // -mStartY floor keeps the total scroll from going below zero.
                int dy = Math.max(bottom - r.bottom, -mStartY);
                smoothScroll(mStartY, dy);
                // Prevents the fade-out from repeating while the keyboard stays up.
                if (!mIsInvisible) {
                    titleAnim(1.0f, 0.0f);
                    mIsInvisible = true;
                }
                mPreVisibleHeight = visibleHeight;
                mIsSoftKeyboardPopInStatus = true;

                mStartY += dy;
            }

            if (mIsSoftKeyboardPopInStatus && isKeyboardShow == 0) {
                if (mKeyBoardListener != null) {
                    mKeyBoardListener.onKeyBoardHide();
                }
                // Example: after a 300 px scroll the baseline reads 1200 against the recorded
                // 1500, so dy is -300 and the scroll returns to 0.
                int dy = bottom - mOriginalBaselineBottom;
                // 内容滚回原位, 标题显示动画
                smoothScroll(mStartY, dy);
                titleAnim(0.0f, 1.0f);

                mIsInvisible = false;
                mPreVisibleHeight = visibleHeight;
                mIsSoftKeyboardPopInStatus = false;
                mStartY += dy;
            }
        }
    };

    private void titleAnim(float from, float to) {
        if (mTitle == null) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(300);
        // fillAfter keeps the final alpha, so the title stays hidden after fading out.
        animation.setFillAfter(true);
        mTitle.startAnimation(animation);
    }

    @Override
    public void computeScroll() {
        // Called during drawing; each step moves to the Scroller's current position and requests
        // another frame until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    public void smoothScroll(int startY, int dy) {
        // Only the vertical position moves, over 500 ms; invalidate starts the draws that drive
        // computeScroll.
        mScroller.startScroll(0, startY, 0, dy, 500);
        invalidate();
    }
}
