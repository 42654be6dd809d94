/*
 * Shows a titled rating bar from an inflated layout. The type constant picks the title string, and
 * getScore reads the bar's current rating.
 */
package com.zenrino.wir.ugoproject.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.util.LOG;

public class ScoreView extends RelativeLayout {
    /**
     * setType recognises only these three values.
     */
    public static final int TEAM_MEAL_TYPE = 0x000003E9;
    public static final int SCHEDULE_TYPE = 0x000003EA;
    public static final int GUIDE_SERVICE_TYPE = 0x000003EB;

    private Context mContext;
    private int mType = TEAM_MEAL_TYPE;
    private RatingBar mRatingBar;
    private TextView mScoreTitle;


    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LOG.UGO("mContext = " + mContext);
        // With no context the layout is not inflated, so the title and rating bar stay null and
        // setType or getScore would fail.
        if (mContext == null) {
            return;
        }
        init();
    }

    private void init() {
        // Inflates straight into this layout, so the child views are looked up on it.
        View contentView = View.inflate(mContext, R.layout.v_score_layout, this);
        mScoreTitle = contentView.findViewById(R.id.score_title);
        mRatingBar = contentView.findViewById(R.id.score_guide);
        LOG.UGO("mScoreTitle = " + mScoreTitle);
        LOG.UGO("mRatingBar = " + mRatingBar);
    }

    public void setType(int type) {
        mType = type;
        // An unknown type is still stored, but the title text stays unchanged.
        switch (mType) {

            case TEAM_MEAL_TYPE:
                mScoreTitle.setText(mContext.getString(R.string.team_meal));
                break;
            case SCHEDULE_TYPE:
                mScoreTitle.setText(mContext.getString(R.string.schedule));
                break;
            case GUIDE_SERVICE_TYPE:
                mScoreTitle.setText(mContext.getString(R.string.guide_service));
                break;
        }
    }


    public int getScore() {
        // The cast drops any fraction, so a rating of 3.5 returns 3.
        int rating = (int) mRatingBar.getRating();
        return rating;
    }
}
