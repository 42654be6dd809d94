/*
 * Four-icon rating row inflated from item_evaluate, with an optional name label taken from XML.
 * Tapping icon n sets the rating to n, redraws all four icons and shows a matching word in
 * tvEvaluate; getStar returns the last rating.
 */
package com.zenrino.wir.ugoproject.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrino.wir.ugoproject.R;

public class EvaluateView extends LinearLayout implements View.OnClickListener {

    private TextView tvName, tvEvaluate;
    private View star1, star2, star3, star4;
    /**
     * Rating from 1 to 4, set by onClick; stays 0 until the first tap.
     */
    private int star;

    public EvaluateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EvaluateView(Context context) {
        super(context);
        init(context, null);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EvaluateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public EvaluateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        LinearLayout linearLayout = (LinearLayout) View.inflate(context, R.layout.item_evaluate, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        tvName = linearLayout.findViewById(R.id.tv_name);
        // Styleable index 0 is the name; when it is absent, the layout's own text for tv_name is
        // kept.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EvaluateView);
            String name = typedArray.getString(0);
            if (name != null) {
                tvName.setText(name);
            }
            typedArray.recycle();
        }


        // The four icons are looked up as iv1 to iv4 and all share this view as click listener, so
        // onClick tells them apart by id.
        star1 = linearLayout.findViewById(R.id.iv1);
        star2 = linearLayout.findViewById(R.id.iv2);
        star3 = linearLayout.findViewById(R.id.iv3);
        star4 = linearLayout.findViewById(R.id.iv4);
        tvEvaluate = linearLayout.findViewById(R.id.tv_evaluate);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        addView(linearLayout);
    }


    @Override
    public void onClick(View v) {
        // Every branch sets all four backgrounds, so the result depends only on the tapped icon,
        // not on the previous rating.
        switch (v.getId()) {
            case R.id.iv1:
                // The lowest rating swaps the first icon to icon_bad and leaves the rest
                // unselected, unlike the filled icons used from rating 2 up.
                star1.setBackgroundResource(R.mipmap.icon_bad);
                star2.setBackgroundResource(R.mipmap.icon_good_nor);
                star3.setBackgroundResource(R.mipmap.icon_good_nor);
                star4.setBackgroundResource(R.mipmap.icon_good_nor);
                tvEvaluate.setText("差");
                star = 1;
                break;
            case R.id.iv2:
                // From rating 2 upward, icons 1 through n take icon_good_pre and the rest take
                // icon_good_nor; e.g. tapping iv3 fills three icons and clears the fourth.
                star1.setBackgroundResource(R.mipmap.icon_good_pre);
                star2.setBackgroundResource(R.mipmap.icon_good_pre);
                star3.setBackgroundResource(R.mipmap.icon_good_nor);
                star4.setBackgroundResource(R.mipmap.icon_good_nor);
                star = 2;
                tvEvaluate.setText("一般");

                break;
            case R.id.iv3:
                star1.setBackgroundResource(R.mipmap.icon_good_pre);
                star2.setBackgroundResource(R.mipmap.icon_good_pre);
                star3.setBackgroundResource(R.mipmap.icon_good_pre);
                star4.setBackgroundResource(R.mipmap.icon_good_nor);
                tvEvaluate.setText("较好");
                star = 3;
                break;
            case R.id.iv4:
                star1.setBackgroundResource(R.mipmap.icon_good_pre);
                star2.setBackgroundResource(R.mipmap.icon_good_pre);
                star3.setBackgroundResource(R.mipmap.icon_good_pre);
                star4.setBackgroundResource(R.mipmap.icon_good_pre);
                tvEvaluate.setText("好");
                star = 4;
                break;
        }
    }

    /**
     * Returns 0 if no icon has been tapped, otherwise a value from 1 to 4.
     */
    public int getStar() {
        return star;
    }
}
