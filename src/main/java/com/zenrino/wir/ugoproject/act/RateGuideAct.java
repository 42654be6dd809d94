/*
 * Lets the user rate a guide. start passes the guide's avatar path, name, id, score and
 * introduction as extras, and initV shows them and gives the three ScoreViews the type codes 1001,
 * 1002 and 1003. Tapping tvGuideElevate calls rateGuide, which posts the comment text and the
 * three scores to /comments/addComments.do with type 4 and the guide id as targetId. On request
 * code 1, httpSuccess shows a toast, saves that the guide has been rated, calls
 * ShareAMapAct.CloseRate and finishes this screen; failures are not handled.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.CircularImage;
import com.zenrino.wir.ugoproject.widget.ScoreView;

import java.util.HashMap;

public class RateGuideAct extends WhiteToolAct {

    @BindView(R.id.ci_guide_avatar)
    CircularImage ciGuideAvatar;
    @BindView(R.id.tv_guide_name)
    TextView tvGuideName;
    @BindView(R.id.tv_guide_star)
    TextView tvGuideStar;
    @BindView(R.id.tv_guide_introduce)
    TextView tvGuideIntroduce;
    @BindView(R.id.rb_guide_star)
    RatingBar rbGuideStar;
    @BindView(R.id.team_meal)
    ScoreView mTeamMeal;
    @BindView(R.id.schedule)
    ScoreView mSchedule;
    @BindView(R.id.guide_service)
    ScoreView mGuideService;
    @BindView(R.id.guide_evaluate_edit)
    EditText mGuideEvaluateEdit;
    @BindView(R.id.tv_guide_elevate)
    TextView tvGuideElevate;

    String avatarImg;
    String nickName;
    /**
     * Guide id from the extras; it is sent as targetId and is null if the extra was missing.
     */
    String gid;
    float score;
    String introduce;

    /**
     * The extra keys must match the ones initV reads back.
     */
    public static void start(Activity activity, String avatarImg, String nickName, String gid, float score, String introduce) {
        android.content.Intent intent = new android.content.Intent(activity, RateGuideAct.class);
        intent.putExtra("avatarImg", avatarImg);
        intent.putExtra("nickName", nickName);
        intent.putExtra("gid", gid);
        intent.putExtra("score", score);
        intent.putExtra("introduce", introduce);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_rate_guide;
    }

    @Override
    protected void initD() {

    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("评价导游");

        android.content.Intent intent = getIntent();
        avatarImg = intent.getStringExtra("avatarImg");
        nickName = intent.getStringExtra("nickName");
        gid = intent.getStringExtra("gid");
        // A missing score extra falls back to 3.00.
        score = intent.getFloatExtra("score", 3.00f);
        // The int cast truncates, so 4.7 shows four stars while the label below shows 总评分：4.7.
        rbGuideStar.setRating(((int) score));
        tvGuideStar.setText("总评分：" + score);
        introduce = intent.getStringExtra("introduce");
        tvGuideIntroduce.setText(introduce);

        // Each ScoreView gets its own type code; rateGuide reads them back as food, route and
        // serviceSocre.
        mTeamMeal.setType(1001);
        mSchedule.setType(1002);
        mGuideService.setType(1003);
        // avatarImg is a path appended to a fixed host.
        BitmapUtil.LoadHeader(mContext, "http://api.travel-app.example" + avatarImg, ciGuideAvatar);
        tvGuideName.setText(nickName);
        tvGuideElevate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                rateGuide();
            }
        });
    }

    private void rateGuide() {
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        map.put("type", "4");
        map.put("targetId", gid);
        // Sent as typed, untrimmed and possibly empty, since nothing checks it.
        map.put("comment", mGuideEvaluateEdit.getText().toString());
        // The key string is the parameter name sent to the server, so it must stay exactly as
        // written.
        map.put("serviceSocre", mGuideService.getScore() + "");
        map.put("food", mTeamMeal.getScore() + "");
        map.put("route", mSchedule.getScore() + "");
        LOG.UGO("serviceSocre = " + String.valueOf(mGuideService.getScore()) + ",food = " + String.valueOf(mTeamMeal.getScore()) + ",route = " + String.valueOf(mSchedule.getScore()));
        // Request code 1 is the only one that httpSuccess acts on.
        ActionHelper.request(1, 1, "/comments/addComments.do", map, this);
    }

    @Override
    protected void httpSuccess(int code, JSONObject obj) {
        if (code == 1) {
            ToastUtil.showToast("评价成功");
            // The flag is saved before the screen closes, so it persists even though this activity
            // is gone.
            DataStorageUtils.saveIsRateGuide(true);
            ShareAMapAct.CloseRate();
            AcitivityManager.getInstance().finishActivity(RateGuideAct.class);
        }
    }

    @Override
    protected void httpFail(int code, JSONObject obj) {

    }
}
