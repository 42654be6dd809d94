/*
 * Collects a rating of a guide. The screen shows the guide's avatar, name and introduction from
 * intent extras, takes seven star ratings, seven yes/no answers and a free-text comment, and posts
 * them as one comment request. start is the entry point that writes the five extras initV reads.
 * Submitting runs check first, and only a fully answered form reaches rateGuide. A reply with
 * action 1 stores the rated flag, calls ShareAMapAct.CloseRate and finishes this screen.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.ChooseView;
import com.zenrino.wir.ugoproject.widget.CircularImage;
import com.zenrino.wir.ugoproject.widget.EvaluateView;

import java.util.HashMap;

public class EvaluationGuideActivity extends WhiteToolAct {


    @BindView(R.id.ci_header_subscriber)
    CircularImage ciGuideAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ev1)
    EvaluateView ev1;
    @BindView(R.id.ev2)
    EvaluateView ev2;
    @BindView(R.id.ev3)
    EvaluateView ev3;
    @BindView(R.id.ev4)
    EvaluateView ev4;
    @BindView(R.id.ev5)
    EvaluateView ev5;
    @BindView(R.id.ev6)
    EvaluateView ev6;
    @BindView(R.id.ev7)
    EvaluateView ev7;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.cv1)
    ChooseView cv1;
    @BindView(R.id.cv2)
    ChooseView cv2;
    @BindView(R.id.cv3)
    ChooseView cv3;
    @BindView(R.id.cv4)
    ChooseView cv4;
    @BindView(R.id.cv5)
    ChooseView cv5;
    @BindView(R.id.cv6)
    ChooseView cv6;
    @BindView(R.id.cv7)
    ChooseView cv7;
    private String avatarImg;
    private String nickName;
    private String gid;
    private String gNumber;
    private String introduce;

    /**
     * The extra keys written here are the ones initV reads back; renaming one side alone leaves
     * that field null.
     */
    public static void start(Activity activity,String avatarImg,String nickName,String gid,String gNumber,String introduce) {
        Intent intent = new Intent(activity, EvaluationGuideActivity.class);
        intent.putExtra("avatarImg", avatarImg);
        intent.putExtra("nickName", nickName);
        intent.putExtra("gNumber", gNumber);
        intent.putExtra("gid", gid);
        intent.putExtra("introduce", introduce);
        activity.startActivity(intent);
    }

    @Override
    protected void httpSuccess(int action, JSONObject jsonObject) {
        // Only action 1, the code rateGuide passes to ActionHelper.request, is handled: it shows a
        // success toast, stores the rated flag, then closes the screen.
        if (action==1){
            ToastUtil.showToast("评价成功");
            DataStorageUtils.saveIsRateGuide(true);
            ShareAMapAct.CloseRate();
            AcitivityManager.getInstance().finishActivity(EvaluationGuideActivity.class);
        }
    }

    @Override
    protected void httpFail(int action, JSONObject jsonObject) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_evaluation_guide;
    }

    @Override
    protected void initV(Bundle bundle) {
        setTitle("评价导游");
        Intent intent = getIntent();
        avatarImg = intent.getStringExtra("avatarImg");
        nickName = intent.getStringExtra("nickName");
        gNumber = intent.getStringExtra("gNumber");
        gid = intent.getStringExtra("gid");
        introduce = intent.getStringExtra("introduce");
        // The avatar string from the extras is appended to a fixed host prefix, so avatarImg is
        // used as a path on that host.
        BitmapUtil.LoadHeader(mContext, "http://api.guide-service.example"+avatarImg,ciGuideAvatar);
        tvName.setText(nickName);
        tvDesc.setText(introduce);
    }

    @OnClick(R.id.tv_submit)
    public void onClickSubmit(View view) {
        if(check()){
            rateGuide();
        }
    }

    private void rateGuide() {
        // The base map comes from CONSTANT.isLoginHashMap(true), and the fields below are added on
        // top; type "4", anonymity "2" and the empty share image and route are sent as constants.
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        params.put("type", "4");
        params.put("targetId", gid);
        params.put("gNumber", gNumber);
        params.put("comment", etComment.getText().toString());
        params.put("isanonymous", "2");
        params.put("shareimg", "");
        params.put("route", "");
        // Each star rating is sent one lower than shown, so a 5-star answer goes out as "4"; check
        // guarantees at least one star, which makes "0" the lowest value sent.
        params.put("travelSchedule", getStarPa(ev1));
        params.put("food", getStarPa(ev2));
        params.put("arrangeAccommodation", getStarPa(ev3));
        params.put("vehicleCondition", getStarPa(ev4));
        params.put("serviceSocre", getStarPa(ev5));
        params.put("driverService", getStarPa(ev6));
        params.put("overallEvaluation", getStarPa(ev7));
        params.put("signContract", getCheckPa(cv1));
        params.put("forcedShopping", getCheckPa(cv2));
        params.put("omissionScenic", getCheckPa(cv3));
        params.put("secretCommission", getCheckPa(cv4));
        params.put("wearDocument", getCheckPa(cv5));
        params.put("securityHint", getCheckPa(cv6));
        params.put("travelWay", getCheckPa(cv7));
        ActionHelper.request(1, 1, "/comments/v2/addComments.do", params, this);
    }

    private String getStarPa(EvaluateView evaluateView){
        // The integer subtraction happens before the string concatenation, so 3 stars yields "2",
        // not "31".
        return evaluateView.getStar()-1+"";
    }

    /**
     * @param chooseView the answered choice
     * @return "0" when chosen, otherwise "1"
     */
    private String getCheckPa(ChooseView chooseView){
        // getChoose returns a Boolean that may be null; unboxing it here relies on check having
        // already rejected null answers.
        return chooseView.getChoose()?"0":"1";
    }

    private boolean check(){
        // The form counts as incomplete if any star view still reads 0 or any choice view still
        // returns null; a single missing item shows the prompt toast and blocks the request.
        if (ev1.getStar()==0||
                ev2.getStar()==0||
                ev3.getStar()==0||
                ev4.getStar()==0||
                ev5.getStar()==0||
                ev6.getStar()==0||
                ev7.getStar()==0||
                cv1.getChoose()==null||
                cv2.getChoose()==null||
                cv3.getChoose()==null||
                cv4.getChoose()==null||
                cv5.getChoose()==null||
                cv6.getChoose()==null||
                cv7.getChoose()==null){
            ToastUtil.showToast("请完成评价");
            return false;
        }
        return true;
    }

    @Override
    protected void initD() {

    }
}
