/*
 * Yes/no picker that inflates item_choose, fills its three labels from XML attributes and records
 * which of the two options was tapped. Tapping one option highlights it and dims the other;
 * getChoose reports the last tap.
 */
package com.zenrino.wir.ugoproject.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrino.wir.ugoproject.R;

public class ChooseView extends LinearLayout implements View.OnClickListener {

    private TextView tvName, tvYes, tvNo;
    /**
     * Stays null until the first tap, so callers can tell "not answered" apart from true or false.
     */
    private Boolean isChoose = null;

    public ChooseView(Context context) {
        super(context);
        init(context, null);
    }


    public ChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The inflated layout is added as this view's only child, at full width and wrap-content
        // height.
        LinearLayout linearLayout = (LinearLayout) View.inflate(context, R.layout.item_choose, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        tvName = linearLayout.findViewById(R.id.tv_name);
        tvYes = linearLayout.findViewById(R.id.tv_yes);
        tvNo = linearLayout.findViewById(R.id.tv_no);
        // Styleable index 0 feeds the name label, index 2 the yes label and index 1 the no label;
        // a missing attribute becomes an empty string. Without attrs, the labels keep whatever
        // text the layout gives them.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChooseView);
            String name = typedArray.getString(0);
            String yes = typedArray.getString(2);
            String no = typedArray.getString(1);
            typedArray.recycle();
            tvName.setText(name == null ? "" : name);
            tvYes.setText(yes == null ? "" : yes);
            tvNo.setText(no == null ? "" : no);
        }
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
        addView(linearLayout);
    }

    @Override
    public void onClick(View v) {
        // The chosen option gets bg_tv_yes and #F5CB2B text, and the other gets bg_tv_no and
        // #969696. Tapping the same option again just repeats the same state.
        switch (v.getId()) {
            case R.id.tv_yes:
                isChoose = true;
                tvYes.setBackgroundResource(R.drawable.bg_tv_yes);
                tvYes.setTextColor(Color.parseColor("#F5CB2B"));
                tvNo.setBackgroundResource(R.drawable.bg_tv_no);
                tvNo.setTextColor(Color.parseColor("#969696"));
                break;
            case R.id.tv_no:
                isChoose = false;
                tvYes.setBackgroundResource(R.drawable.bg_tv_no);
                tvYes.setTextColor(Color.parseColor("#969696"));
                tvNo.setBackgroundResource(R.drawable.bg_tv_yes);
                tvNo.setTextColor(Color.parseColor("#F5CB2B"));
                break;
        }
    }

    /**
     * Returns a boxed Boolean that is null before any tap, so unboxing it straight to boolean
     * would throw.
     */
    public Boolean getChoose() {
        return isChoose;
    }
}
