/*
 * Lets the user pan and pinch an image behind a fixed crop frame, then renders the framed area to
 * a bitmap. updateBorder places the frame from the view size, margin and aspect ratio. resetMatrix
 * then scales the drawable so it just covers the frame, centres it and records that scale as
 * mMinScale. Touches feed both the scale detector and a drag that follows the fingers' centroid.
 * After every change, checkBounds shifts the matrix back so no gap opens inside the frame. clip
 * draws the drawable through the same matrix, offset by the frame's corner.
 */
package com.zenrino.wir.ugoproject.widget.Clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 头像裁剪控件：固定的裁剪框，图片可以双指缩放和拖动，但始终铺满裁剪框。
 * The image matrix maps bitmap pixels to view pixels (view = bitmap * scale + translate), which
 * ClipUtils reads through getClipMatrixValues to cut the same area from the full-size file.
 */
public class ClipImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * 最大放大倍数（相对于刚好铺满裁剪框）
     */
    private static final float MAX_SCALE_TIMES = 4f;

    /**
     * Shared by drawing, clip, getClipMatrixValues and the touch code; every change reaches the
     * view through setImageMatrix.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Scratch buffer reused by onScale; getClipMatrixValues hands out a clone, so callers cannot
     * alter it.
     */
    private final float[] mMatrixValues = new float[9];
    /**
     * Empty until the view has a size; clip, onDraw and the scaling in resetMatrix skip their work
     * while it is empty.
     */
    private final Rect mClipBorder = new Rect();
    private ScaleGestureDetector mScaleDetector;
    private Paint mMaskPaint;
    private Paint mBorderPaint;

    private int mAspectX = 1;
    private int mAspectY = 1;
    private int mMaxOutputWidth;
    /**
     * 裁剪框左右留白
     */
    private int mBorderMargin;
    /**
     * Scale at which the drawable exactly covers the frame; zoom stays between this value and
     * MAX_SCALE_TIMES times it.
     */
    private float mMinScale = 1f;
    private float mLastX;
    private float mLastY;
    /**
     * Finger count of the previous event. A mismatch resets the drag anchor, so adding or lifting
     * a finger does not make the image jump.
     */
    private int mLastPointerCount;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, this);
        float density = getResources().getDisplayMetrics().density;
        // 20 dp converted to pixels for the current screen density.
        mBorderMargin = (int) (20 * density);
        mMaskPaint = new Paint();
        mMaskPaint.setColor(0x99000000);
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(0xFFFFFFFF);
        mBorderPaint.setStrokeWidth(density);
    }

    /**
     * 裁剪框宽高比
     */
    public void setAspect(int aspectX, int aspectY) {
        // Zero or negative ratios are ignored, which also keeps updateBorder from dividing by
        // zero.
        if (aspectX > 0 && aspectY > 0) {
            mAspectX = aspectX;
            mAspectY = aspectY;
            updateBorder();
            resetMatrix();
        }
    }

    /**
     * 输出图片的最大宽度，0 表示按裁剪框原样输出
     */
    public void setMaxOutputWidth(int maxOutputWidth) {
        mMaxOutputWidth = maxOutputWidth;
    }

    /**
     * 裁剪框在控件中的位置
     */
    public Rect getClipBorder() {
        // Computed on demand, so a caller that runs before onSizeChanged still gets a frame if the
        // view already has a size.
        if (mClipBorder.isEmpty()) {
            updateBorder();
        }
        return mClipBorder;
    }

    /**
     * 当前图片矩阵的 9 个值（Matrix.MSCALE_X、MTRANS_X、MTRANS_Y 等）
     */
    public float[] getClipMatrixValues() {
        mMatrix.getValues(mMatrixValues);
        return mMatrixValues.clone();
    }

    /**
     * 按裁剪框截取当前显示的图片，宽度超过最大输出宽度时等比缩小
     */
    public Bitmap clip() {
        Drawable drawable = getDrawable();
        Rect border = getClipBorder();
        if (drawable == null || border.isEmpty()) {
            return null;
        }
        // The output has the frame's size in pixels; the white fill shows wherever the drawable is
        // transparent.
        Bitmap bitmap = Bitmap.createBitmap(border.width(), border.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF);
        // Translating by the frame's negative corner and then applying the image matrix puts frame
        // point (left, top) at output (0, 0).
        canvas.translate(-border.left, -border.top);
        canvas.concat(mMatrix);
        drawable.draw(canvas);
        if (mMaxOutputWidth > 0 && bitmap.getWidth() > mMaxOutputWidth) {
            // Example: with a max width of 400, a 600×600 frame gives a 400×400 bitmap and a
            // 600×300 frame gives 400×200.
            int height = Math.round(bitmap.getHeight() * (float) mMaxOutputWidth / bitmap.getWidth());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, mMaxOutputWidth, height, true);
            // The unscaled bitmap is recycled here, so only the returned bitmap stays usable.
            bitmap.recycle();
            bitmap = scaled;
        }
        return bitmap;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image always starts from the covering scale, discarding any earlier pan or zoom.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBorder();
        resetMatrix();
    }

    /**
     * 裁剪框水平铺满（减去左右留白），按宽高比算高度，超出控件高度时按高度算，居中放置
     */
    private void updateBorder() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Example: a 1080×1920 view with a 60 px margin and a 1:1 ratio gives a 960×960 frame.
        // With 1:2, the height of 1920 would exceed 1800, so the frame becomes 1800 high and 900
        // wide. Integer division truncates both results.
        int borderWidth = width - mBorderMargin * 2;
        int borderHeight = borderWidth * mAspectY / mAspectX;
        if (borderHeight > height - mBorderMargin * 2) {
            borderHeight = height - mBorderMargin * 2;
            borderWidth = borderHeight * mAspectX / mAspectY;
        }
        int left = (width - borderWidth) / 2;
        int top = (height - borderHeight) / 2;
        mClipBorder.set(left, top, left + borderWidth, top + borderHeight);
    }

    /**
     * 图片缩放到刚好铺满裁剪框并居中
     */
    private void resetMatrix() {
        Drawable drawable = getDrawable();
        if (mMatrix == null) {
            // Called from the super constructor before the fields are set.
            return;
        }
        mMatrix.reset();
        if (drawable != null && !mClipBorder.isEmpty()
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            // The larger ratio makes both sides cover the frame. Example: a 2000×1000 image and a
            // 960×960 frame give max(0.48, 0.96) = 0.96, so the image is 1920×960 and overhangs
            // the frame by 480 px on each side.
            mMinScale = Math.max(mClipBorder.width() / (float) dw, mClipBorder.height() / (float) dh);
            mMatrix.postScale(mMinScale, mMinScale);
            mMatrix.postTranslate(mClipBorder.centerX() - dw * mMinScale / 2f,
                    mClipBorder.centerY() - dh * mMinScale / 2f);
        }
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // Returning true even without an image keeps this view receiving the rest of the
            // gesture.
            return true;
        }
        // The detector sees every event first, so pinch zoom runs alongside the drag.
        mScaleDetector.onTouchEvent(event);
        // The drag follows the centre of all fingers; a change in finger count restarts it.
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moves the image by how far the centroid moved since the last event, then pushes
                // it back inside the frame.
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                checkBounds();
                setImageMatrix(mMatrix);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the count makes the first event of the next touch set a fresh anchor.
                mLastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        mMatrix.getValues(mMatrixValues);
        // The matrix only ever receives equal x and y scales plus translations, so MSCALE_X holds
        // the current zoom.
        float scale = mMatrixValues[Matrix.MSCALE_X];
        float factor = detector.getScaleFactor();
        // Keep the scale between "just covers the border" and MAX_SCALE_TIMES of that.
        if (scale * factor < mMinScale) {
            // Example: with mMinScale 0.5 and a current scale of 1.8, a factor of 1.2 would give
            // 2.16, above the 2.0 limit, so the factor is cut to 2.0 / 1.8 ≈ 1.11.
            factor = mMinScale / scale;
        } else if (scale * factor > mMinScale * MAX_SCALE_TIMES) {
            factor = mMinScale * MAX_SCALE_TIMES / scale;
        }
        // Scaling about the gesture's focus keeps the point between the fingers in place.
        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        checkBounds();
        setImageMatrix(mMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true makes the detector go on to deliver onScale calls for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * 移动后图片不能露出裁剪框
     */
    private void checkBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Works in view pixels: maps the whole drawable through the matrix and compares its edges
        // with the frame's edges.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float dx = 0, dy = 0;
        // The left edge is tested first, then the right. If neither edge leaves a gap inside the
        // frame, the image is not moved on that axis; the same holds for top and bottom.
        if (rect.left > mClipBorder.left) {
            dx = mClipBorder.left - rect.left;
        } else if (rect.right < mClipBorder.right) {
            dx = mClipBorder.right - rect.right;
        }
        if (rect.top > mClipBorder.top) {
            dy = mClipBorder.top - rect.top;
        } else if (rect.bottom < mClipBorder.bottom) {
            dy = mClipBorder.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mClipBorder.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // 裁剪框外变暗
        canvas.drawRect(0, 0, width, mClipBorder.top, mMaskPaint);
        canvas.drawRect(0, mClipBorder.bottom, width, height, mMaskPaint);
        canvas.drawRect(0, mClipBorder.top, mClipBorder.left, mClipBorder.bottom, mMaskPaint);
        canvas.drawRect(mClipBorder.right, mClipBorder.top, width, mClipBorder.bottom, mMaskPaint);
        canvas.drawRect(mClipBorder, mBorderPaint);
    }
}
