/*
 * Runs a two-step withdrawal. Tapping next checks that name, amount and account are filled, then
 * getData asks the server to create an order with tag 1. The reply supplies traceNo, which
 * withDrawAls sends along with the user's input in the withdrawal request (tag 2). A tag-2 success
 * shows a dialog whose buttons both close this screen and CashFirstAct. The type extra chosen in
 * CashFirstAct decides the account hint and the payType sent.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

import java.util.HashMap;

public class CashSecondAct extends WhiteToolAct {


    @BindView(R.id.cash_et_account)
    EditText cashEtAccount;
    @BindView(R.id.cash_tv_next)
    TextView cashTvNext;
    @BindView(R.id.cash_et_name)
    EditText cashEtName;
    @BindView(R.id.cash_et_money)
    EditText cashEtMoney;
    /**
     * Channel code from the launcher, 2 or 1. Any other value keeps the layout's default hint but
     * is still sent as payType.
     */
    int type;
    /**
     * Set from the order-creation reply and read by withDrawAls, so the withdrawal request can
     * only follow a tag-1 success.
     */
    String traceNo;
    DoublePromptDialog doublePromptDialog;
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.cash_tv_next:
                    // All three fields must be non-empty. Amount and account text are sent as
                    // typed, with no numeric check.
                    if (TextUtils.isEmpty(cashEtName.getText().toString()) || TextUtils.isEmpty(cashEtMoney.getText().toString()) || TextUtils.isEmpty(cashEtAccount.getText().toString())) {
                        ToastUtil.showToast("请输入全部信息");
                    } else {
                        getData();
                    }
                    break;

            }
        }
    };

    public static void start(Activity activity, int i) {
        Intent intent = new Intent(activity, CashSecondAct.class);
        intent.putExtra("type", i);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_cash_second;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {

        doublePromptDialog=new DoublePromptDialog(mContext);
        // The dialog cannot be dismissed by tapping outside, so the user has to press one of its
        // buttons, and both close the flow.
        doublePromptDialog.setCanceledOnTouchOutside(false);
        setTitle("提现");
        // A missing extra falls back to 2.
        type = getIntent().getIntExtra("type", 2);
        if (type == 2) {
            cashEtAccount.setHint("微信账号");
        } else if (type == 1) {
            cashEtAccount.setHint("支付宝账号");
        }
        cashTvNext.setOnClickListener(clickListener);

    }

    @Override
    protected void initD() {

    }

    private void getData() {
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("pId", "1");
        hashMap.put("pname", "悠狗提现");
        hashMap.put("sellerUserId", "");
        ActionHelper.request(1, 1, "/order/createOrders.do", hashMap, this);
    }

    @Override
    protected void httpSuccess(int tag, JSONObject data) {
        if (tag == 1) {
            LOG.HTTP("创建订单成功");
            // The order number is nested under data, then orders, in the reply.
            traceNo = data.getJSONObject("data").getJSONObject("orders").getString("traceNo");
            withDrawAls();
        } else if (tag == 2) {
            ToastUtil.showToast("提现成功");
            doublePromptDialog.show("提现成功，将在两个工作日内到帐", new DoublePromptDialog.OnDialogListener() {
                @Override
                public void sure() {
                    // Closes both withdrawal screens, so the user returns to whatever opened
                    // CashFirstAct.
                    AcitivityManager.getInstance().finishActivity(CashFirstAct.class);
                    AcitivityManager.getInstance().finishActivity(CashSecondAct.class);

                }

                @Override
                public void cancel() {
                    AcitivityManager.getInstance().finishActivity(CashFirstAct.class);
                    AcitivityManager.getInstance().finishActivity(CashSecondAct.class);
                }
            });
        }


    }


    private void withDrawAls() {
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("payType", type + "");
        hashMap.put("traceNo", traceNo);
        hashMap.put("name", cashEtName.getText().toString());
        hashMap.put("amount", cashEtMoney.getText().toString());
        // The account entered in cashEtAccount goes out under the key objamount.
        hashMap.put("objamount", cashEtAccount.getText().toString());
        ActionHelper.request(1, 2, "/order/withdrawals.do", hashMap, this);
    }

    @Override
    protected void httpFail(int tag, JSONObject string) {

    }
}
