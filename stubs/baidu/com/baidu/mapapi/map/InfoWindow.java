// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.InfoWindow: a view or image shown
// above a position of the map (one at a time, see BaiduMap.showInfoWindow).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;
    final BitmapDescriptor bitmap;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;
    private RectF lastBounds;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.bitmap = null;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = null;
    }

    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.view = null;
        this.bitmap = bitmap;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    void draw(Canvas canvas, TextureMapView map, MapStatus status) {
        lastBounds = null;
        if (position == null) return;
        PointF p = Projection.toScreen(position, status, map.getWidth(), map.getHeight());
        // 窗口底部中点在位置上方 yOffset 像素处（yOffset 为负时向上）
        float bottom = p.y + yOffset;
        // The view is only measured, laid out and painted onto the map canvas, never attached, so
        // its own click listeners receive no touches here, unlike the SDK, which puts the view
        // itself on the map.
        if (view != null) {
            if (view.getWidth() == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            float left = p.x - view.getWidth() / 2f;
            float top = bottom - view.getHeight();
            canvas.save();
            canvas.translate(left, top);
            view.draw(canvas);
            canvas.restore();
            lastBounds = new RectF(left, top, left + view.getWidth(), bottom);
        } else if (bitmap != null) {
            Bitmap bmp = bitmap.resolve(map.getResources());
            if (bmp == null) return;
            float left = p.x - bmp.getWidth() / 2f;
            float top = bottom - bmp.getHeight();
            canvas.drawBitmap(bmp, left, top, null);
            lastBounds = new RectF(left, top, left + bmp.getWidth(), bottom);
        }
    }

    boolean hit(float x, float y) {
        return lastBounds != null && lastBounds.contains(x, y);
    }
}
