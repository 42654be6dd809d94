/*
 * ProgressBar drawn as a rounded horizontal track with a filled part for the current progress. On
 * top of the track it shows either a loading percentage or a play or pause icon, chosen by
 * setType. The constructor loads fixed defaults for colours, bar height and text size, builds the
 * corner radii and the reusable Path, and onDraw uses them on each pass. measureWidth and
 * measureHeight supply default sizes for wrap_content.
 */
package com.zenrino.wir.ugoproject.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.util.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MyCustomHorizontalProgres extends ProgressBar {

    /**
     * Shared by the track, the filled part and the text, so onDraw sets its colour before each
     * use.
     */
    protected Paint mPaint = new Paint();

    protected int HorizontalProgresTextColor;
    /**
     * 字体大小
     */
    protected int HorizontalProgresTextSize;
    /**
     * 字体与圆弧距离
     */
    protected int HorizontalProgresTextOffset;


    protected int HorizontalProgresReachColor;
    protected int HorizontalProgresUnReachColor;

    /**
     * Eight corner radii, an x and y pair for each of the four corners, each three times the bar
     * height.
     */
    protected float rids[];

    private int HorizontalProgresReachHeight;

    protected static final int DEAFUALT_PROGRESS_UNREACH_CORLOR = 0xFF52BFFE;
    protected static final int DEAFUALT_PROGRESS_REACH_CORLOR = 0xFF079FF6;
    protected static final int DEAFUALT_PROGRESS_TEXT_CORLOR = 0xFFFFFFFF;
    protected static final int DEAFUALT_PROGRESS_TEXT_SIZE = 14;
    protected static final int DEAFUALT_PROGRESS_TEXT_OFFSET = 10;
    private static final int DEAFUALT_PROGRESS_VIEW_WIDTH = 120;
    private static final int DEAFUALT_PROGRESS_REACH_HEIGHH = 25;

    /**
     * Values for type: BUFFER_TYPE shows the loading text, and the other two show an icon; any
     * other value draws only the bar.
     */
    public static final int BUFFER_TYPE = 0;
    public static final int PLAY_TYPE = 1;
    public static final int PAUSE_TYPE = 2;

    int type = BUFFER_TYPE;


    public MyCustomHorizontalProgres(Context context) {
        this(context, null);
    }

    public MyCustomHorizontalProgres(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCustomHorizontalProgres(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getStyleabletAttr(attrs);
        mPaint.setTextSize(HorizontalProgresTextSize);
        mPaint.setColor(HorizontalProgresTextColor);
        path = new Path();
    }


    /*
     * 获取自定义属性变量
     */
    protected void getStyleabletAttr(AttributeSet attrs) {
        // Every field takes its DEAFUALT_ constant rather than a value from the styled attributes.
        // The bar height and text size are converted from dp and sp to pixels, while the text
        // offset stays a raw number.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomHorizontalProgresStyle);
        HorizontalProgresUnReachColor = DEAFUALT_PROGRESS_UNREACH_CORLOR;
        HorizontalProgresReachColor = DEAFUALT_PROGRESS_REACH_CORLOR;
        HorizontalProgresReachHeight = (int) dp2px(getContext(), DEAFUALT_PROGRESS_REACH_HEIGHH);
        HorizontalProgresTextColor = DEAFUALT_PROGRESS_TEXT_CORLOR;
        HorizontalProgresTextSize = (int) sp2px(getContext(), DEAFUALT_PROGRESS_TEXT_SIZE);
        HorizontalProgresTextOffset = (int) DEAFUALT_PROGRESS_TEXT_OFFSET;
        a.recycle();
        // With the 25dp default at density 2, the bar is 50px high and each radius is 150px.
        rids = new float[]{HorizontalProgresReachHeight * 3, HorizontalProgresReachHeight * 3, HorizontalProgresReachHeight * 3, HorizontalProgresReachHeight * 3, HorizontalProgresReachHeight * 3, HorizontalProgresReachHeight * 3, HorizontalProgresReachHeight * 3, HorizontalProgresReachHeight * 3};
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measurement is replaced with the sizes from measureWidth and measureHeight.
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**画进度条
         * 先画进度条，再画文字
         */
        canvas.save();
        Bitmap bitmap;
        // Moves the origin to the vertical middle, so with zero top padding the bar spans from
        // minus to plus half the bar height around it.
        canvas.translate(0, getHeight() / 2);
        // The progress-to-max fraction times the content width gives the end of the fill; e.g.
        // progress 40 of 100 in a 500px view with no padding gives 200px.
        float radio = getProgress() * 1.0f / getMax();
        int progressPosX = (int) (radio * (getWidth() - getPaddingLeft() - getPaddingRight()));
        path.reset();
        // The rounded track outline is used as a clip, so both bars drawn below are cut to its
        // shape.
        path.addRoundRect(new RectF(getPaddingLeft(), (getPaddingTop() - (HorizontalProgresReachHeight / 2)), (getWidth() - getPaddingRight()), (HorizontalProgresReachHeight / 2)), rids, Path.Direction.CW);
        canvas.clipPath(path);
        // The unreached colour is painted only when the fill falls short of the content width. It
        // is drawn to a fixed right edge, and the clip trims it to the track.
        if (progressPosX < getWidth() - getPaddingLeft() - getPaddingRight()) {
            mPaint.setColor(HorizontalProgresUnReachColor);
            mPaint.setStrokeWidth(HorizontalProgresReachHeight);
            canvas.drawRoundRect(new RectF(getPaddingLeft(), (getPaddingTop() - (HorizontalProgresReachHeight / 2)), 1000, (HorizontalProgresReachHeight / 2)), HorizontalProgresReachHeight * 3, HorizontalProgresReachHeight * 3, mPaint);
        }
        mPaint.setColor(HorizontalProgresReachColor);
        mPaint.setStrokeWidth(HorizontalProgresReachHeight);
        // The reached part runs from the left padding to the end of the fill, over the unreached
        // colour.
        canvas.drawRoundRect(new RectF(getPaddingLeft(), (getPaddingTop() - (HorizontalProgresReachHeight / 2)), getPaddingLeft() + progressPosX, (HorizontalProgresReachHeight / 2)), HorizontalProgresReachHeight * 3, HorizontalProgresReachHeight * 3, mPaint);

        if (type == BUFFER_TYPE) {
            String text = "正在加载..." + getProgress() + "%";
            LOG.UGO(text);
            int textWidth = (int) mPaint.measureText(text);
            mPaint.setColor(HorizontalProgresTextColor);
            mPaint.setTextSize(HorizontalProgresTextSize);
            // Negating half of descent plus ascent shifts the baseline so the text is centred
            // vertically on the origin; the x position centres it horizontally.
            int textHeight = (int) -((mPaint.descent() + mPaint.ascent()) / 2);
            canvas.drawText(text, getWidth() / 2 - textWidth / 2, getPaddingTop() + textHeight, mPaint);
        } else if (type == PLAY_TYPE) {
            LOG.UGO("继续播放");
            // The icon is decoded from resources on every draw and centred on the bar, in both the
            // play and pause branches.
            bitmap = BitmapFactory.decodeResource
                    (getContext().getResources(), R.mipmap.map_introduce_play);
            int iw = bitmap.getWidth();
            int ih = bitmap.getHeight();
            int textHeight = (int) -((mPaint.descent() + mPaint.ascent()) / 2);
            canvas.drawBitmap
                    (bitmap, getWidth() / 2 - iw / 2, -ih / 2, mPaint);
        } else if (type == PAUSE_TYPE) {
            LOG.UGO("暂停播放");
            bitmap = BitmapFactory.decodeResource
                    (getContext().getResources(), R.mipmap.map_introduce_stop);
            int iw = bitmap.getWidth();
            int ih = bitmap.getHeight();
            int textHeight = (int) -((mPaint.descent() + mPaint.ascent()) / 2);
            canvas.drawBitmap
                    (bitmap, getWidth() / 2 - iw / 2, -ih / 2, mPaint);
        }
        canvas.restore();
    }


    /**
     * Scales dp by the screen density and truncates the result; e.g. 25dp at density 3 gives 75px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
                .getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context
                .getResources().getDisplayMetrics());
    }

    /**
     * Changing the type redraws at once, switching between the loading text and the icons.
     */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public int getType() {
        return type;
    }

    /**
     * determine the measure of canvas
     */
    protected int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY takes the given size. Otherwise the 120dp default is used, capped by the
        // parent's limit under AT_MOST; e.g. 240px at density 2 capped by a 200px limit gives 200.
        if (specMode == MeasureSpec.EXACTLY)// fill_parent|match_parent|width=300dp
        {
            result = specSize;
        } else // wrap_content
        {
            result = dp2px(getContext(), DEAFUALT_PROGRESS_VIEW_WIDTH);
            // 由父布局决定
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * determine the measure of canvas
     */
    protected int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) // fill_parent|match_parent|width=300dp
        {
            result = specSize;
        } else // wrap_content
        {
            // Without an exact height, the view is as tall as the larger of the bar and one line
            // of text, plus vertical padding, again capped under AT_MOST.
            float textHeight = (mPaint.descent() - mPaint.ascent());
            result = (int) (Math.max(Math.max(HorizontalProgresReachHeight,
                    HorizontalProgresReachHeight), textHeight))
                    + getPaddingTop() + getPaddingBottom();
            // 由父布局决定
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    static String mes = "%E7%94%B5%E8%A7%86%E5%89%A7%E5%95%8A%E5%88%B0%E9%82%A3%E6%97%B6";

    /**
     * Standalone entry point that URL-decodes the mes constant as UTF-8 and prints it; the catch
     * cannot trigger, since every Java platform supports UTF-8.
     */
    public static void main(String[] args) {
        try {
            String decode = URLDecoder.decode(mes, "UTF-8");
            System.out.println(decode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    protected Path path;

}
