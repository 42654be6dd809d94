/*
 * Shows its drawable cropped to the centre and clipped to a circle whose diameter is the smaller
 * of the view's width and height. onDraw paints the normal image into a saved layer, then draws a
 * cached mask bitmap over it with DST_IN, keeping only the pixels under the circle. onSizeChanged
 * discards the cached mask, so the next draw rebuilds it at the new size.
 */
package com.zenrino.wir.ugoproject.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像：图片按中心裁剪后只显示内切圆部分。
 * Whatever drawable is set (a loaded bitmap or a placeholder) is drawn into an offscreen layer and
 * masked with a circle, so the edge stays smooth.
 */
public class CircularImage extends AppCompatImageView {

    private Paint maskPaint;
    private Bitmap maskBitmap;

    public CircularImage(Context context) {
        this(context, null);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the image already drawn where the mask is opaque and clears it where the
        // mask is transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The mask is rebuilt only when the size changes.
        maskBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The layer gives the mask its own buffer, so DST_IN removes only this view's pixels and
        // not what lies behind the view.
        int layer = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        if (maskBitmap == null) {
            maskBitmap = createMask(width, height);
        }
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }

    /**
     * 圆形遮罩，直径取宽高中较小的一边
     */
    private Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Example: a 200×120 view gets a radius of 60 centred at (100, 60), so 40 px on each side
        // are cut away.
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(width / 2f, height / 2f, radius, paint);
        return mask;
    }
}
