/*
 * Vertical NestedScrollView that declines to intercept a drag once the finger has moved sideways
 * more than the touch slop and more than it has moved vertically. In every other case the decision
 * falls to NestedScrollView's own interception logic.
 */
package com.zenrino.wir.ugoproject.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 首页的滚动容器：滚动位置通过 OnScrollChangeListener 通知标题栏。
 * It takes over a gesture only when the finger moves mostly vertically, so the horizontal lists
 * and banners inside keep their sideways drags.
 */
public class MyScrollView extends NestedScrollView {

    private int touchSlop;
    /**
     * Touch point of the last ACTION_DOWN; each move is measured against it, not against the
     * previous move.
     */
    private float downX;
    private float downY;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // 横向滑动交给子控件
                if (dx > touchSlop && dx > dy) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
