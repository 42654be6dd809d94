package com.zenrino.wir.ugoproject.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不响应触摸的列表：悬浮在地图上显示打赏消息，触摸穿透到下面的地图。
 */
public class NoClickRecycleView extends RecyclerView {

    public NoClickRecycleView(Context context) {
        super(context);
    }

    public NoClickRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoClickRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false for every event, ACTION_DOWN included, lets the parent pass the gesture on
     * to the view underneath.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
