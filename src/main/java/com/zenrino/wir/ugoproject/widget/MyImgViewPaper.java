/*
 * Keeps horizontal swipes for this looping pager and hands mostly vertical drags to the parent.
 * The start point is recorded on ACTION_DOWN, and each move is judged by its total offset from
 * that point.
 */
package com.zenrino.wir.ugoproject.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hejunlin.superindicatorlibray.LoopViewPager;

public class MyImgViewPaper extends LoopViewPager {

    private int mLastXIntercept = 0;
    private int mLastYIntercept = 0;

    public MyImgViewPaper(Context context) {
        super(context);
    }

    public MyImgViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Coordinates are truncated to whole pixels before comparing.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastXIntercept = x;
                mLastYIntercept = y;
                // 禁止父元素拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastXIntercept;
                int deltaY = y - mLastYIntercept;
                // Offsets are measured from the down point, not the previous move; equal offsets
                // count as vertical and let the parent intercept.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //允许父元素的onTouchEvent 消耗事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }


                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;

        }
        // The event is always passed on to the pager.
        return super.dispatchTouchEvent(event);

    }
}
