/*
 * Edits a contact phone number and either hands it straight back to the caller or saves it to the
 * server first, depending on the type extra. With type 1 a non-empty entry is returned at once.
 * With type 2 the user confirms, upData posts the number, and the success reply for request code 1
 * writes it into the stored business info before returning it. Both paths send the trimmed text
 * back under "Message" with result code 78.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.BusinessInfo;
import com.zenrino.wir.ugoproject.data.UserInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

import java.util.HashMap;

public class ChangeTelAct extends WhiteToolAct {

    /**
     * Serves both as the request code when starting the screen and as the result code on return.
     */
    public static final int SELLERTEL = 78;

    @BindView(R.id.change_et_mes)
    EditText changeEtMes;

    /**
     * Mode read from the intent, -1 if absent. Only 1 and 2 act on the finish menu; any other
     * value makes that menu item do nothing.
     */
    int type;

    DoublePromptDialog doublePromptDialog;

    public static void startForResult(Activity act, String mes, int type) {
        Intent intent = new Intent(act, ChangeTelAct.class);
        intent.putExtra("mes", mes);
        intent.putExtra("type", type);
        act.startActivityForResult(intent, SELLERTEL);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_change_mes;
    }

    @Override
    protected void initD() {

    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);

        type = getIntent().getIntExtra("type", -1);
        changeEtMes.setText(getIntent().getStringExtra("mes"));

        // Phone keyboard, at most 12 characters, and a key listener that accepts only the digits 0
        // to 9.
        changeEtMes.setInputType(InputType.TYPE_CLASS_PHONE);
        changeEtMes.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        changeEtMes.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        setTitle("修改联系方式");
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject jObj) {
        // Reads the field again rather than reusing the sent value, updates the stored business
        // info with it, and returns the same trimmed text.
        if (requestCode == 1) {
            UserInfo userInfo = DataStorageUtils.getUserInfo();
            BusinessInfo businessInfo = userInfo.getBusiness();
            businessInfo.setTel(changeEtMes.getText().toString().trim());
            DataStorageUtils.setUserBusinessInfo(businessInfo);
            Intent intent = new Intent();
            intent.putExtra("Message", changeEtMes.getText().toString().trim());
            setResult(SELLERTEL, intent);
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

            // Blank or whitespace-only input never leaves the screen; a toast is shown instead.
            if (!changeEtMes.getText().toString().trim().equals("")) {
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("Message", changeEtMes.getText().toString().trim());
                    setResult(SELLERTEL, intent);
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
                ToastUtil.showToast("请输入联系电话");
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the trimmed number as tel together with the login parameters; the reply arrives in
     * httpSuccess as request code 1.
     */
    private void upData() {
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        params.put("tel", changeEtMes.getText().toString().trim());
        ActionHelper.request(1, 1, "/destination/addDestination.do", params, this);
    }
}
