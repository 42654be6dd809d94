// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Marker: an icon at a position.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    String title;
    BitmapDescriptor icon;
    private RectF lastBounds;

    Marker() {
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    @Override
    void draw(Canvas canvas, TextureMapView view, MapStatus status) {
        lastBounds = null;
        if (position == null) return;
        PointF p = Projection.toScreen(position, status, view.getWidth(), view.getHeight());
        Bitmap bmp = icon != null ? icon.resolve(view.getResources()) : null;
        // 默认锚点：图标底部中点
        if (bmp != null) {
            lastBounds = new RectF(p.x - bmp.getWidth() / 2f, p.y - bmp.getHeight(), p.x + bmp.getWidth() / 2f, p.y);
            canvas.drawBitmap(bmp, lastBounds.left, lastBounds.top, null);
        } else {
            float r = 12 * view.getResources().getDisplayMetrics().density;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(p.x, p.y - r, r, paint);
            lastBounds = new RectF(p.x - r, p.y - 2 * r, p.x + r, p.y);
        }
    }

    /** whether a screen point lies on this marker's icon as last drawn (or, before any drawing, near its position) */
    boolean hit(float x, float y, TextureMapView view, MapStatus status) {
        if (!visible || position == null) return false;
        if (lastBounds != null) return lastBounds.contains(x, y);
        PointF p = Projection.toScreen(position, status, view.getWidth(), view.getHeight());
        float r = 24 * view.getResources().getDisplayMetrics().density;
        return Math.abs(p.x - x) <= r && y <= p.y + r / 2 && y >= p.y - 2 * r;
    }
}
