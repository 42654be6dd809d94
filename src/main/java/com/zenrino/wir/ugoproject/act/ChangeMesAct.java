/*
 * Edits a single business name passed in by the caller. In type 1 the finish button just hands the
 * trimmed text back. In type 2 it asks for confirmation and posts the name as "title"; on success
 * it updates the stored BusinessInfo, asks MeFrg2 to refresh and returns the same text. Both paths
 * return it under "Message" with result code CHANGEMESACT.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.BusinessInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.FormatUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

import java.util.HashMap;

public class ChangeMesAct extends WhiteToolAct {


    /**
     * Serves as the request code when launching and as the result code on both return paths.
     */
    public static final int CHANGEMESACT = 70;

    @BindView(R.id.change_et_mes)
    EditText changeEtMes;

    DoublePromptDialog doublePromptDialog;

    /**
     * Read from the "type" extra with -1 as the default; only 1 and 2 have any effect on the
     * finish button.
     */
    int type;

    public static void startForResult(Activity ctx, String mes, int type) {
        Intent intent = new Intent(ctx, ChangeMesAct.class);
        intent.putExtra("mes", mes);
        intent.putExtra("type", type);
        ctx.startActivityForResult(intent, CHANGEMESACT);
    }

    @Override
    protected void initD() {

    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);
        type = getIntent().getIntExtra("type", -1);
        changeEtMes.setFilters(FormatUtils.emojiFilters);
        // Prefills the field with the caller's current text from the "mes" extra.
        changeEtMes.setText(getIntent().getStringExtra("mes"));
        setTitle("修改名字");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_change_mes;
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {
        // Request 1 is the only one this screen sends, from upData. The stored BusinessInfo is
        // fetched, its title changed and written back, so its other fields keep their stored
        // values.
        if (requestCode == 1) {
            ToastUtil.showToast("更新商户名字成功");
            BusinessInfo businessInfo = DataStorageUtils.getUserInfo().getBusiness();
            businessInfo.setTitle(changeEtMes.getText().toString().trim());
            DataStorageUtils.setUserBusinessInfo(businessInfo);
            MeFrg2.startUpdateUserData();

            Intent intent = new Intent();
            intent.putExtra("Message", changeEtMes.getText().toString().trim());
            setResult(CHANGEMESACT, intent);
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
            // Blank means empty after trim; a non-blank value with a type other than 1 or 2 does
            // nothing.
            if (!changeEtMes.getText().toString().trim().equals("")) {
                // Type 1 makes no network call and leaves stored data untouched; the caller
                // decides what to do with the returned text.
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("Message", changeEtMes.getText().toString().trim());
                    setResult(CHANGEMESACT, intent);
                    finish();
                } else if (type == 2) {
                    doublePromptDialog.show("是否保存修改?", new DoublePromptDialog.OnDialogListener() {
                        @Override
                        public void sure() {
                            upData();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            } else {
                ToastUtil.showToast("请输入商铺名称");
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts the trimmed name under "title" as request 1, together with login parameters from
     * CONSTANT.isLoginHashMap(true).
     */
    private void upData() {
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        params.put("title", changeEtMes.getText().toString().trim());
        ActionHelper.request(1, 1, "/destination/addDestination.do", params, this);
    }
}
