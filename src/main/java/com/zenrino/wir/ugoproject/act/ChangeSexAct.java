/*
 * Lets the user pick one of three sex options, marks the chosen one with a check image, and on
 * confirmation sends the choice to the server before returning it to the caller. The caller passes
 * the current value as a string extra. Every row tap goes through showSex, which keeps the string
 * in type and its numeric code in typeNum in step. The menu's finish item asks for confirmation
 * and saveSex posts typeNum. Only the success reply for request code 1 updates the stored user
 * info and ends the screen with the chosen string.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.UserInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

import java.util.HashMap;

public class ChangeSexAct extends WhiteToolAct {
    /**
     * Serves as the request code passed to startActivityForResult and again as the result code set
     * on success, so the caller sees 100 in both places.
     */
    public static final int CHANGESEXACT = 100;
    /**
     * Text of the current choice; this string, not typeNum, is what is stored locally and returned
     * to the caller.
     */
    String type = "保密";
    /**
     * Numeric code sent to the server: 1 for 男, 2 for 女, 3 for anything else.
     */
    Integer typeNum = 3;

    @BindView(R.id.sex_iv_male)
    ImageView sexIvMale;
    @BindView(R.id.sex_rl_male)
    RelativeLayout sexRlMale;
    @BindView(R.id.sex_iv_female)
    ImageView sexIvFemale;
    @BindView(R.id.sex_rl_female)
    RelativeLayout sexRlFemale;
    @BindView(R.id.sex_iv_secrecy)
    ImageView sexIvSecrecy;
    @BindView(R.id.sex_rl_secrecy)
    RelativeLayout sexRlSecrecy;

    DoublePromptDialog doublePromptDialog;

    /**
     * Each row maps to a fixed string passed to showSex. A tap only changes the selection; nothing
     * is saved until the menu action is confirmed.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.sex_rl_female:
                    showSex("女");
                    break;
                case R.id.sex_rl_male:
                    showSex("男");
                    break;
                case R.id.sex_rl_secrecy:
                    showSex("保密");
                    break;
            }
        }
    };

    public static void startForResult(Activity act, String type) {
        Intent intent = new Intent(act, ChangeSexAct.class);
        intent.putExtra("type", type);
        act.startActivityForResult(intent, CHANGESEXACT);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_change_sex;
    }

    @Override
    protected void initD() {

    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        showSex(type);
        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);
        sexRlFemale.setOnClickListener(clickListener);
        sexRlSecrecy.setOnClickListener(clickListener);
        sexRlMale.setOnClickListener(clickListener);
        setTitle("修改用户性别");
    }


    /**
     * Keeps type and typeNum in step and shows exactly one check image. Any string other than 男 or
     * 女 falls to the default branch: 保密, or any unexpected value, gives typeNum 3 with the secrecy
     * mark visible.
     */
    private void showSex(String type1) {
        type = type1;
        switch (type1) {
            case "男":
                typeNum = 1;
                sexIvFemale.setVisibility(View.GONE);
                sexIvMale.setVisibility(View.VISIBLE);
                sexIvSecrecy.setVisibility(View.GONE);
                break;
            case "女":
                typeNum = 2;
                sexIvFemale.setVisibility(View.VISIBLE);
                sexIvMale.setVisibility(View.GONE);
                sexIvSecrecy.setVisibility(View.GONE);
                break;
            default:
                typeNum = 3;
                sexIvFemale.setVisibility(View.GONE);
                sexIvMale.setVisibility(View.GONE);
                sexIvSecrecy.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject jObj) {
        // Only request code 1 from saveSex is handled. The stored user info gets the string form,
        // and the same string goes back in the result intent under "Message".
        if (requestCode == 1) {
            UserInfo userInfo = DataStorageUtils.getUserInfo();
            userInfo.setSex(type);
            DataStorageUtils.setUserInfo(userInfo);
            Intent intent = new Intent();
            intent.putExtra("Message", type);
            setResult(CHANGESEXACT, intent);
            finish();
        }
    }

    @Override
    protected void httpFail(int requestCode, JSONObject jObj) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_finish) {
            // The save request is sent only from the dialog's sure callback; cancel leaves the
            // selection unsent and the screen open.
            doublePromptDialog.show("是否保存修改?", new DoublePromptDialog.OnDialogListener() {
                @Override
                public void sure() {
                    saveSex();
                }

                @Override
                public void cancel() {

                }
            });
        }


        return super.onOptionsItemSelected(item);
    }

    private void saveSex() {
        // Starts from the login parameter map and adds sex as the decimal text of typeNum, for
        // example "2" for 女.
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        params.put("sex", typeNum + "");
        ActionHelper.request(1, 1, "/user/update.do", params, this);
    }
}
