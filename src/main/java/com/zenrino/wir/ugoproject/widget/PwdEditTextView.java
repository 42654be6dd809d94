/*
 * EditText that hides its normal text and draws a row of rounded boxes, one per allowed character,
 * with each typed character centred in its box. init reads the length and colours, caps input
 * length with a filter and strips the usual EditText look. onSelectionChanged pins the cursor to
 * the end, and onDraw lays out the boxes from the current width and text.
 */
package com.zenrino.wir.ugoproject.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.zenrino.wir.ugoproject.R;

/**
 * 格子输入框：每个字符一格，用于输入邀请码。
 * The text is an ordinary EditText text (getText() gives the code); only the drawing differs:
 * pwdLength boxes side by side, the next box to fill is highlighted.
 */
public class PwdEditTextView extends AppCompatEditText {

    private int pwdLength = 6;
    private int boxColor = 0xFFCCCCCC;
    private int boxFocusColor = 0xFFF5CB2B;
    private float boxSpace;
    private float boxRadius;
    private Paint boxPaint;
    private Paint textPaint;

    public PwdEditTextView(Context context) {
        this(context, null);
    }

    public PwdEditTextView(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the platform EditText style as the default style.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PwdEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float density = getResources().getDisplayMetrics().density;
        boxSpace = 8 * density;
        boxRadius = 4 * density;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PwdEditTextView);
            // XML values override the defaults set in the field declarations; with no attrs the
            // 6-box default stays.
            pwdLength = typedArray.getInt(R.styleable.PwdEditTextView_pwdLength, pwdLength);
            boxColor = typedArray.getColor(R.styleable.PwdEditTextView_pwdBoxColor, boxColor);
            boxFocusColor = typedArray.getColor(R.styleable.PwdEditTextView_pwdBoxFocusColor, boxFocusColor);
            typedArray.recycle();
        }
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size and colour are copied once here, so later setTextSize or setTextColor calls
        // don't reach the drawn characters.
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        // setFilters replaces any filters already set, such as an XML maxLength, so pwdLength
        // alone limits the input.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        setBackgroundDrawable(null);
        setCursorVisible(false);
        setSingleLine(true);
        setLongClickable(false);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Input always goes to the end, box by box.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text never shows; everything visible
        // comes from this method.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: 300 px wide, six boxes and 24 px spacing give (300 - 120) / 6 = 30 px per box,
        // and a box height of min(height, 36).
        float boxWidth = (width - boxSpace * (pwdLength - 1)) / pwdLength;
        float boxHeight = Math.min(height, boxWidth * 1.2f);
        float top = getPaddingTop() + (height - boxHeight) / 2;
        String text = getText() == null ? "" : getText().toString();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Subtracting the mean of ascent (negative) and descent centres the glyphs vertically in
        // the box.
        float baseline = top + boxHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < pwdLength; i++) {
            float left = getPaddingLeft() + i * (boxWidth + boxSpace);
            // Only the box at index text.length() is highlighted, so a full code highlights none.
            boxPaint.setColor(i == text.length() && isFocused() ? boxFocusColor : boxColor);
            canvas.drawRoundRect(new RectF(left, top, left + boxWidth, top + boxHeight), boxRadius, boxRadius, boxPaint);
            if (i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), left + boxWidth / 2, baseline, textPaint);
            }
        }
    }
}
