/*
 * Edits a tour guide's self-introduction, or in type 1 mode collects a full guide application:
 * card number, language, registration site and grade, plus the introduction. The launcher's "type"
 * extra decides which rows initV shows and which request the finish menu item sends after a
 * DoublePromptDialog confirmation. The second ActionHelper argument comes back as the requestCode
 * of httpSuccess: 1 for the application and 2 for the introduction update. Both success paths
 * rebuild a GuideInfo from the response "data" object, overlay the typed text and store it through
 * DataStorageUtils before the screen closes.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.GuideInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.FormatUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

import java.util.HashMap;

public class ChangeIntroduceAct extends WhiteToolAct {

    /**
     * Serves both as the request code when launching and as the result code set on a successful
     * introduction update, so callers can match on either.
     */
    public static final int CHANGEINTRODUCE = 99;

    @BindView(R.id.change_et_introduce)
    EditText changeEtIntroduce;
    @BindView(R.id.change_tv_num)
    TextView changeTvNum;

    DoublePromptDialog doublePromptDialog;

    /**
     * Copied from the "type" extra: 1 means apply and 2 means edit. The default -1 shows the edit
     * layout, but the finish button then only shows the "complete the info" toast.
     */
    int type;

    @BindView(R.id.et_guide_id)
    EditText etGuideId;
    @BindView(R.id.rl_guide_id)
    RelativeLayout rlGuideId;
    @BindView(R.id.v_guide_id)
    View vGuideId;
    @BindView(R.id.et_guide_language)
    EditText etGuideLanguage;
    @BindView(R.id.rl_guide_language)
    RelativeLayout rlGuideLanguage;
    @BindView(R.id.v_guide_language)
    View vGuideLanguage;
    @BindView(R.id.et_guide_site)
    EditText etGuideSite;
    @BindView(R.id.rl_guide_site)
    RelativeLayout rlGuideSite;
    @BindView(R.id.v_guide_site)
    View vGuideSite;
    @BindView(R.id.et_guide_level)
    EditText etGuideLevel;
    @BindView(R.id.rl_guide_level)
    RelativeLayout rlGuideLevel;
    @BindView(R.id.v_guide_level)
    View vGuideLevel;

    /**
     * The caller gets its result under CHANGEINTRODUCE, but only the type 2 path sets a result;
     * the type 1 path finishes without one.
     */
    public static void startForResult(Activity ctx, int type) {
        Intent intent = new Intent(ctx, ChangeIntroduceAct.class);
        intent.putExtra("type", type);
        ctx.startActivityForResult(intent, CHANGEINTRODUCE);
    }


    @Override
    protected void initD() {

    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);
        type = getIntent().getIntExtra("type", -1);
        // setFilters replaces the field's whole InputFilter array, so the emoji filters become the
        // only filters on these five fields.
        changeEtIntroduce.setFilters(FormatUtils.emojiFilters);
        etGuideId.setFilters(FormatUtils.emojiFilters);
        etGuideLevel.setFilters(FormatUtils.emojiFilters);
        etGuideLanguage.setFilters(FormatUtils.emojiFilters);
        etGuideSite.setFilters(FormatUtils.emojiFilters);

        // Type 1 shows the four guide rows together with their divider views; every other type
        // hides them with GONE, so they take no space.
        if (type == 1) {
            setTitle("申请成为导游");
            rlGuideId.setVisibility(View.VISIBLE);
            vGuideId.setVisibility(View.VISIBLE);
            rlGuideLanguage.setVisibility(View.VISIBLE);
            vGuideLanguage.setVisibility(View.VISIBLE);
            rlGuideSite.setVisibility(View.VISIBLE);
            vGuideSite.setVisibility(View.VISIBLE);
            rlGuideLevel.setVisibility(View.VISIBLE);
            vGuideLevel.setVisibility(View.VISIBLE);
        } else {
            setTitle("修改导游介绍");
            rlGuideId.setVisibility(View.GONE);
            vGuideId.setVisibility(View.GONE);
            rlGuideLanguage.setVisibility(View.GONE);
            vGuideLanguage.setVisibility(View.GONE);
            rlGuideSite.setVisibility(View.GONE);
            vGuideSite.setVisibility(View.GONE);
            rlGuideLevel.setVisibility(View.GONE);
            vGuideLevel.setVisibility(View.GONE);
        }


        changeEtIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only reports the current length against 200, so 57 characters show "57/200";
                // nothing here stops input beyond 200.
                changeTvNum.setText(charSequence.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_change_introduce;
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {
        // Application accepted. The stored GuideInfo takes its other fields from the response and
        // these five from the inputs as typed, untrimmed, while the request itself sent trimmed
        // values.
        if (requestCode == 1) {
            GuideInfo guideInfo = JSON.parseObject(response.getJSONObject("data").toJSONString(), GuideInfo.class);
            guideInfo.setIntroduce(changeEtIntroduce.getText().toString());
            guideInfo.setGrade(etGuideLevel.getText().toString());
            guideInfo.setGuidecard(etGuideId.getText().toString());
            guideInfo.setRegistrationInstitution(etGuideSite.getText().toString());
            guideInfo.setLanguage(etGuideLanguage.getText().toString());
            DataStorageUtils.setGuideInfo(guideInfo);
            // Asks MeFrg2 to reload both the user data and the user type after the application
            // succeeds.
            MeFrg2.startUpdateUserData();
            MeFrg2.startUpdateUserType();
            // Closes through AcitivityManager without calling setResult, so the caller receives
            // the Activity default RESULT_CANCELED rather than CHANGEINTRODUCE.
            AcitivityManager.getInstance().finishActivity(ChangeIntroduceAct.class);
        } else if (requestCode == 2) {
            ToastUtil.showToast("更新导游介绍成功");
            GuideInfo guideInfo = JSON.parseObject(response.getJSONObject("data").toJSONString(), GuideInfo.class);
            guideInfo.setIntroduce(changeEtIntroduce.getText().toString());
            DataStorageUtils.setGuideInfo(guideInfo);
            Intent intent = new Intent();
            intent.putExtra("Message", changeEtIntroduce.getText().toString().trim());
            setResult(CHANGEINTRODUCE, intent);
            finish();
        }
    }

    @Override
    protected void httpFail(int requestCode, JSONObject response) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_finish) {
            // Blank means empty after trim, so "   " counts as empty. Type 2 needs only a
            // non-blank introduction; type 1 needs all five fields non-blank, and any blank one
            // falls through to the toast.
            if (type == 2 && !changeEtIntroduce.getText().toString().trim().equals("")) {
                doublePromptDialog.show("是否保存导游介绍?", new DoublePromptDialog.OnDialogListener() {
                    @Override
                    public void sure() {
                        upData();
                    }

                    @Override
                    public void cancel() {
                    }
                });
            } else if (type == 1 && !changeEtIntroduce.getText().toString().trim().equals("") && !etGuideId.getText().toString().trim().equals("")
                    && !etGuideLanguage.getText().toString().trim().equals("") && !etGuideSite.getText().toString().trim().equals("")
                    && !etGuideLevel.getText().toString().trim().equals("")) {
                doublePromptDialog.show("是否确认成为导游?", new DoublePromptDialog.OnDialogListener() {
                    @Override
                    public void sure() {
                        applyGuide();
                    }

                    @Override
                    public void cancel() {
                    }
                });
            } else {
                // Reached for a blank field in either mode, and for any type other than 1 or 2.
                ToastUtil.showToast("请完善信息");
            }
        }
        // Returns super's result whether or not the finish item was handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the trimmed introduction and the stored guide's gId as request 2. It relies on the
     * stored UserInfo already holding guide data, and concatenating "" turns gId into a string.
     */
    private void upData() {
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        params.put("introduce", changeEtIntroduce.getText().toString().trim());
        params.put("gId", DataStorageUtils.getUserInfo().getGuide().getGId()+"");
        ActionHelper.request(1, 2, "/guide/updateGuide.do", params, this);
    }

    /**
     * Sends the five trimmed fields as request 1, together with login parameters from
     * CONSTANT.isLoginHashMap(true); the requestCode 1 branch of httpSuccess handles success.
     */
    private void applyGuide() {
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        params.put("language", etGuideLanguage.getText().toString().trim());
        params.put("guidecard", etGuideId.getText().toString().trim());
        params.put("grade", etGuideLevel.getText().toString().trim());
        params.put("RegistrationInstitution", etGuideSite.getText().toString().trim());
        params.put("introduce", changeEtIntroduce.getText().toString().trim());
        ActionHelper.request(1, 1, "/guide/applyGuide.do", params, this);
    }
}
