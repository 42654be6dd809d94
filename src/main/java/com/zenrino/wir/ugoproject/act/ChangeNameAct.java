/*
 * Changes the user's nickname. The finish button checks that the trimmed text is not empty,
 * confirms through a DoublePromptDialog, then posts the text. On success the stored UserInfo gets
 * the new nickname, MeFrg2 is asked to refresh, and the caller receives the text under "Message"
 * with result code CHANGENAMEACT. The screen shares the act_change_mes layout with ChangeMesAct
 * and binds the same change_et_mes field.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.UserInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.FormatUtils;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

import java.util.HashMap;

public class ChangeNameAct extends WhiteToolAct {


    /**
     * Serves both as the launch request code and as the result code on success.
     */
    public static final int CHANGENAMEACT = 110;

    @BindView(R.id.change_et_mes)
    EditText changeEtMes;

    DoublePromptDialog doublePromptDialog;

    /**
     * No extras are passed and initV sets no text, so the field does not start with the current
     * nickname.
     */
    public static void startForResult(Activity ctx) {
        Intent intent = new Intent(ctx, ChangeNameAct.class);
        ctx.startActivityForResult(intent, CHANGENAMEACT);
    }

    @Override
    protected void initD() {

    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        changeEtMes.setFilters(FormatUtils.emojiFilters);
        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);
        setTitle("修改用户名");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_change_mes;
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {
        // Only request 1 exists. The nickname stored locally is the trimmed text, matching what
        // was sent.
        if (requestCode == 1) {
            UserInfo userInfo = DataStorageUtils.getUserInfo();
            userInfo.setNickname(changeEtMes.getText().toString().trim());
            DataStorageUtils.setUserInfo(userInfo);
            LOG.HTTP("更改nickname成功");
            MeFrg2.startUpdateUserData();

            Intent intent = new Intent();
            intent.putExtra("Message", changeEtMes.getText().toString().trim());
            setResult(CHANGENAMEACT, intent);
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
            // Trimming before TextUtils.isEmpty means input made only of spaces counts as empty.
            if (!TextUtils.isEmpty(changeEtMes.getText().toString().trim())) {
                doublePromptDialog.show("是否保存修改?", new DoublePromptDialog.OnDialogListener() {
                    @Override
                    public void sure() {
                        saveName();
                    }

                    @Override
                    public void cancel() {

                    }
                });

            } else {
                ToastUtil.showToast("昵称不能为空");
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the trimmed text under the key "nikeName" as request 1, along with login parameters
     * from CONSTANT.isLoginHashMap(true).
     */
    private void saveName() {
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        params.put("nikeName", changeEtMes.getText().toString().trim());
        ActionHelper.request(1, 1, "/user/update.do", params, this);

    }

}
