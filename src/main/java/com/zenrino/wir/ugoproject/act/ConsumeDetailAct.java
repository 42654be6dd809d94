/*
 * Shows a payment record in one of two modes, picked by the "type" extra. One start overload
 * passes type and a MineConsumeInfo, which initD shows directly as an outgoing online payment. The
 * other passes type, a trace number, pay type, amount and an isOut flag. initD then requests the
 * record from the server, and httpSuccess fills the same views, as income when isOut is 1 and as a
 * payment otherwise. initV does nothing.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.MineConsumeInfo;
import com.zenrino.wir.ugoproject.data.PayResultInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;

import java.util.HashMap;

public class ConsumeDetailAct extends WhiteToolAct {

    @BindView(R.id.consume_pay_no)
    TextView consumePayNo;
    @BindView(R.id.consume_pay_type)
    TextView consumePayType;
    @BindView(R.id.consume_price)
    TextView consumePrice;
    @BindView(R.id.consume_business_type)
    TextView consumeBusinessType;
    @BindView(R.id.consume_date)
    TextView consumeDate;
    @BindView(R.id.consume_pay_account)
    TextView consumePayAccount;
    @BindView(R.id.consume_way)
    TextView consumeWay;

    /**
     * Set only in mode 1.
     */
    MineConsumeInfo mineConsumeInfo;
    /**
     * 1 shows the passed MineConsumeInfo and 2 fetches from the server. Any other value, including
     * the default -1 when the extra is missing, leaves the views and title unset.
     */
    int type;
    /**
     * Read only in mode 2, where it defaults to 1 when the extra is absent; 1 means income and
     * anything else means payment.
     */
    int isOut;

    public static void start(Activity activity, int type, MineConsumeInfo info) {
        Intent intent = new Intent(activity, ConsumeDetailAct.class);
        intent.putExtra("type", type);
        intent.putExtra("mineConsumeInfo", info);
        activity.startActivity(intent);
    }

    /**
     * initD reads traceNo, payType, amount and isOut only when type is 2, so with any other type
     * these extras go unused.
     */
    public static void start(Activity activity, int type, String traceNo, String payType, String amount,int isOut) {
        Intent intent = new Intent(activity, ConsumeDetailAct.class);
        intent.putExtra("type", type);
        intent.putExtra("traceNo", traceNo);
        intent.putExtra("payType", payType);
        intent.putExtra("amount", amount);
        intent.putExtra("isOut", isOut);
        activity.startActivity(intent);
    }

    @Override
    protected void initV(Bundle savedInstanceState) {


    }

    @Override
    protected void initD() {
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            setTitle("订单详情");
            consumeWay.setText("支出：");
            mineConsumeInfo = (MineConsumeInfo) getIntent().getSerializableExtra("mineConsumeInfo");
            consumePayNo.setText(mineConsumeInfo.getPayNo());
            consumePayType.setText("在线支付");
            // Mode 1 always shows an outgoing amount: the price gets a leading minus sign, so 12.5
            // shows as -12.5.
            consumePrice.setText("-" + mineConsumeInfo.getPrice());
            // businessType 1 gets the first label and any other value gets the second.
            consumeBusinessType.setText(mineConsumeInfo.getBusinessType() == 1 ? "支付宝" : "微信");
            consumeDate.setText(mineConsumeInfo.getCreateDate());
            consumePayAccount.setText(mineConsumeInfo.getPayAccount());
        } else if (type == 2) {
            setTitle("订单详情");
            isOut = getIntent().getIntExtra("isOut", 1);
            getData();
        }
    }

    /**
     * Takes its parameters from the Intent extras set by the second start overload; any missing
     * extra is put into the map as null.
     */
    public void getData() {
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("traceNo", getIntent().getStringExtra("traceNo"));
        hashMap.put("payType", getIntent().getStringExtra("payType"));
        hashMap.put("amount", getIntent().getStringExtra("amount"));
        // Request code 1 sends the reply to the requestCode == 1 branches of httpSuccess and
        // httpFail.
        ActionHelper.request(1, 1, "/order/paySuccess.do", hashMap, this);
    }


    @Override
    protected void httpSuccess(int requestCode, JSONObject data) {
        if (requestCode == 1) {
            PayResultInfo info = JSON.parseObject(data.getJSONObject("data").toJSONString(), PayResultInfo.class);
            // With a null parse result the views keep their layout text.
            if (info != null) {
                consumePayNo.setText(info.getPayNo());
                // Example: isOut 1 and price 30 shows the income label and "+30"; any other isOut
                // shows an online payment of "-30".
                if (isOut == 1) {
                    consumeWay.setText("收入：");
                    consumePayType.setText("商铺收入");
                    consumePrice.setText("+" + info.getPrice());
                } else {
                    consumeWay.setText("支出：");
                    consumePayType.setText("在线支付");
                    consumePrice.setText("-" + info.getPrice());
                }
                consumeBusinessType.setText(info.getBusinessType() == 1 ? "支付宝" : "微信");
                consumeDate.setText(info.getCreateDate());
                consumePayAccount.setText(info.getPayAccount());
            }
        }
    }

    @Override
    protected void httpFail(int requestCode, JSONObject data) {
        if (requestCode == 1) {
            // Only error code 200203 closes this screen through AcitivityManager; other failures,
            // or null data, leave it open without details.
            if (data != null && data.getIntValue("errorCode") == 200203) {
                AcitivityManager.getInstance().finishActivity(ConsumeDetailAct.class);
            }
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_consume_detail;
    }

}
