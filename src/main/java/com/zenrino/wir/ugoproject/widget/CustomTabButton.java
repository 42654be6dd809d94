/*
 * A vertical tab with an icon above a label that swaps its icon and text colour when its selected
 * state changes. init inflates the child views and reads the styled attributes once. Every later
 * setSelected call goes through updateState, which picks the drawable and colour from those stored
 * values.
 */
package com.zenrino.wir.ugoproject.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrino.wir.ugoproject.R;

/**
 * 底部导航按钮：上面图标，下面文字，选中时切换图标和文字颜色。
 * Icons, text and colours come from the CustomTabButton attributes in the layout.
 */
public class CustomTabButton extends LinearLayout {

    private ImageView ivIcon;
    private TextView tvText;
    private Drawable iconNormal;
    private Drawable iconSelected;
    /**
     * Defaults used when the layout gives no colour or the view is created without attributes.
     */
    private int textColorNormal = 0xFF969696;
    private int textColorSelected = 0xFFF5CB2B;

    public CustomTabButton(Context context) {
        this(context, null);
    }

    public CustomTabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflates the tab layout with this view as parent; ivIcon and tvText are looked up from
        // it by ID.
        View.inflate(context, R.layout.view_custom_tab_button, this);
        ivIcon = findViewById(R.id.iv_tab_icon);
        tvText = findViewById(R.id.tv_tab_text);
        // Without attributes, as with the one-argument constructor, both icons stay null and the
        // tab shows no icon.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTabButton);
            iconNormal = typedArray.getDrawable(R.styleable.CustomTabButton_tabIconNormal);
            iconSelected = typedArray.getDrawable(R.styleable.CustomTabButton_tabIconSelected);
            String text = typedArray.getString(R.styleable.CustomTabButton_tabText);
            textColorNormal = typedArray.getColor(R.styleable.CustomTabButton_tabTextColorNormal, textColorNormal);
            textColorSelected = typedArray.getColor(R.styleable.CustomTabButton_tabTextColorSelected, textColorSelected);
            // Every value is copied into fields before recycle, because the TypedArray cannot be
            // read afterwards.
            typedArray.recycle();
            tvText.setText(text == null ? "" : text);
        }
        // Applies the unselected look right after inflation; before that, updateState had no views
        // to update.
        updateState(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateState(selected);
    }

    /**
     * A missing selected icon falls back to the normal one.
     */
    private void updateState(boolean selected) {
        if (ivIcon == null) {
            // setSelected may run from the super constructor before the children exist.
            return;
        }
        // An unselected tab never shows iconSelected; a null iconNormal leaves the image empty.
        Drawable icon = selected && iconSelected != null ? iconSelected : iconNormal;
        ivIcon.setImageDrawable(icon);
        tvText.setTextColor(selected ? textColorSelected : textColorNormal);
    }
}
