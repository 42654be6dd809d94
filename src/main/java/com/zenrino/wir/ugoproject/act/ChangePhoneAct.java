/*
 * Collects a new phone number and requests an SMS code for it. Tapping the code label sends the
 * number as request 1. Only a successful response starts a 60-second TimeCount, which shows the
 * remaining seconds on the label and keeps it unclickable until the count ends. After confirmation
 * the finish button returns the typed number under "Message" with result code 51; the code field
 * is not read anywhere here.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

import java.util.HashMap;

public class ChangePhoneAct extends WhiteToolAct {

    /**
     * Used as the request code when launching; the result set in sure() uses 51, not this value.
     */
    public static final int CHANGEPHONEACT = 78;

    @BindView(R.id.change_phone_et_phone)
    EditText changePhoneEtPhone;
    @BindView(R.id.change_phone_et_identifying_code)
    EditText changePhoneEtIdentifyingCode;
    @BindView(R.id.change_phone_tv_identifying_code)
    TextView changePhoneTvIdentifyingCode;

    TimeCount count;
    DoublePromptDialog doublePromptDialog;

    public static void startForResult(Activity ctx) {
        ctx.startActivityForResult(new Intent(ctx, ChangePhoneAct.class), CHANGEPHONEACT);
    }

    @Override
    protected void initD() {

    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("改绑手机号");
        // 60000 ms in 1000 ms steps, so onTick fires about once a second and onFinish fires after
        // one minute.
        count = new TimeCount(60000, 1000);
        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);
        changePhoneTvIdentifyingCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getSms();
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_change_phone;
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {
        // Because the timer starts only on success, the label stays clickable when the request
        // fails, and the user can ask again at once.
        if (requestCode == 1) {
            count.start();
        }
    }

    @Override
    protected void httpFail(int requestCode, JSONObject response) {

    }

    @Override
    protected void onDestroy() {
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_finish) {
            doublePromptDialog.show("是否保存修改?", new DoublePromptDialog.OnDialogListener() {
                @Override
                public void sure() {
                    Intent intent = new Intent();
                    intent.putExtra("Message", changePhoneEtPhone.getText().toString().trim());
                    setResult(51, intent);
                    finish();
                }

                @Override
                public void cancel() {

                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses a plain HashMap instead of CONSTANT.isLoginHashMap, so only "type" set to "2" and the
     * trimmed "tel" are sent. An empty number is sent as is.
     */
    private void getSms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("tel", changePhoneEtPhone.getText().toString().trim());
        ActionHelper.request(1, 1, "/sys/smscode.do", params, this);
    }


    /**
     * Being an inner class lets it reach the activity's label, and it keeps a reference to the
     * activity while the count runs.
     */
    class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            // The null check covers a bound field that has been cleared to null, as unbinding
            // does, while the count may still be running.
            if (changePhoneTvIdentifyingCode != null) {
                changePhoneTvIdentifyingCode.setText("获取验证码");
                changePhoneTvIdentifyingCode.setClickable(true);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            if (changePhoneTvIdentifyingCode != null) {
                changePhoneTvIdentifyingCode.setClickable(false);
                // Integer division shows whole seconds left, so 45300 ms gives "45s后重发".
                // Clickability is turned off again on every tick.
                changePhoneTvIdentifyingCode.setText(millisUntilFinished / 1000 + "s后重发");
            }

        }
    }
}
