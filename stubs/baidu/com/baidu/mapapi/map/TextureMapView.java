// Stand-in for the Baidu map SDK view com.baidu.mapapi.map.TextureMapView: a plain Android view
// that owns its BaiduMap, draws the map's overlays on a plain ground, and turns taps and drags
// into marker clicks, map clicks and map status changes.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

/**
 * This view reads only single-finger gestures: a drag pans the map and a tap clicks. The Baidu SDK
 * view also zooms by pinch or double tap and rotates with two fingers.
 */
public class TextureMapView extends View {
    private static final String KEY_LAT = "baidumap_status_lat";
    private static final String KEY_LNG = "baidumap_status_lng";
    private static final String KEY_ZOOM = "baidumap_status_zoom";
    private static final String KEY_ROTATE = "baidumap_status_rotate";

    private final BaiduMap map = new BaiduMap(this);
    private final Paint gridPaint = new Paint();
    private final int touchSlop;
    private boolean destroyed;

    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gridPaint.setColor(0xFFE3DED3);
        gridPaint.setStrokeWidth(1);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Restores the map status saved by onSaveInstanceState, if any.
     */
    public void onCreate(Context context, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LAT)) {
            map.restoreStatus(new MapStatus(
                    new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
                    savedInstanceState.getFloat(KEY_ZOOM), savedInstanceState.getFloat(KEY_ROTATE)));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) return;
        MapStatus s = map.getMapStatus();
        outState.putDouble(KEY_LAT, s.target.latitude);
        outState.putDouble(KEY_LNG, s.target.longitude);
        outState.putFloat(KEY_ZOOM, s.zoom);
        outState.putFloat(KEY_ROTATE, s.rotate);
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
        // 纯视图，没有需要暂停的渲染线程
    }

    public void onDestroy() {
        destroyed = true;
        map.destroy();
    }

    /**
     * The stand-in view draws no zoom buttons, so there is nothing to show or hide.
     */
    public void showZoomControls(boolean show) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? 0xFF4E5B3F : 0xFFF5F1E8);
        if (destroyed) return;
        // 地面网格随地图平移，便于看出拖动
        MapStatus s = map.getMapStatus();
        float step = 128;
        float ox = (float) (Projection.worldX(s.target.longitude, s.zoom) % step);
        float oy = (float) (Projection.worldY(s.target.latitude, s.zoom) % step);
        for (float x = getWidth() / 2f - ox; x < getWidth(); x += step) {
            if (x >= 0) canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (float x = getWidth() / 2f - ox - step; x >= 0; x -= step) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (float y = getHeight() / 2f - oy; y < getHeight(); y += step) {
            if (y >= 0) canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        for (float y = getHeight() / 2f - oy - step; y >= 0; y -= step) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed || !isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    dragging = true;
                    map.dragStart();
                }
                if (dragging) {
                    map.dragBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragEnd();
                } else {
                    map.tap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.dragEnd();
                }
                dragging = false;
                return true;
            // Second-finger and other actions are consumed with no effect. During a pinch,
            // ACTION_MOVE still reads the first pointer, so the map only pans.
            default:
                return true;
        }
    }
}
