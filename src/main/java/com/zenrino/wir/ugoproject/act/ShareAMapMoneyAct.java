/*
 * Lets the user enter a tip for a shared ride, pick WeChat or Alipay, and pay it. A click on the
 * pay button sends a create-order request (request code 1). Its reply stores traceNo and at once
 * calls payMoney, which sends the pay request (code 2). That reply carries either an Alipay sign
 * string or a WeChat parameter map, chosen by the field type. The Alipay result comes back through
 * mHandler, and the WeChat result arrives as a WxPayEvent on this registered subscriber; both
 * success paths end in paySuccess, which returns the entered text to the caller and closes the
 * screen.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.event.WxPayEvent;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.util.aliUtil.PayResult;
import com.zenrino.wir.ugoproject.wxpay.WXPayUtil;
import com.zenrino.wir.ugoproject.wxpay.WeiXintPayResParamInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;

/**
 * 拼车打赏
 */
public class ShareAMapMoneyAct extends WhiteToolAct {
    /**
     * 拼车打赏
     */
    public static final int SHAREMONEY = 221;
    /**
     * 金额
     */
    @BindView(R.id.pay_et_money)
    EditText payEtMoney;
    /**
     * 支付
     */
    @BindView(R.id.pay_btn)
    TextView payBtn;
    /**
     * 微信
     */
    @BindView(R.id.pay_cb_wx)
    CheckBox payCbWx;
    /**
     * 支付宝
     */
    @BindView(R.id.pay_cb_ali)
    CheckBox payCbAli;

    /**
     * objUserId and gId are read from the launching intent and sent with the create-order request;
     * traceNo is filled from that request's reply and must be set before payMoney runs.
     */
    String objUserId;
    String gId;
    String traceNo;
    /**
     * 用户选择支付方式
     */
    String type = "2";
    /**
     * Payment type sent with the last pay request; its reply is read for this channel.
     */
    String payingType;
    /**
     * 支付金额
     */
    String amount;

    /**
     * Built in initV with this activity; wxPay only hands it the parsed parameters, so it must
     * exist before a code 2 reply arrives.
     */
    WXPayUtil wxPayUtil;

    @Override
    protected int getContentLayout() {
        return R.layout.act_share_map_money;
    }

    /**
     * 启动打赏界面
     *
     * @param context
     */
    public static void startForResult(Activity context, String objUserId, String gId) {
        // The caller gets its answer in onActivityResult with request code SHAREMONEY; paySuccess
        // also uses SHAREMONEY as the result code.
        Intent intent = new Intent(context, ShareAMapMoneyAct.class);
        intent.putExtra("objUserId", objUserId);
        intent.putExtra("gId", gId);
        context.startActivityForResult(intent, SHAREMONEY);
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so WxPayListener receives events posted
        // through WxPay only while this screen exists.
        EventBus.getDefault().register(this);
        setTitle("打赏");
        objUserId = getIntent().getStringExtra("objUserId");
        gId = getIntent().getStringExtra("gId");
        payCbWx.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The two boxes act as a radio pair: checking one sets type ("2" WeChat, "1"
                // Alipay) and unchecks the other; unchecking a box by itself leaves type
                // unchanged.
                if (isChecked) {
                    type = "2";
                    LOG.UGO("选择微信");
                    // setChecked(false) fires the other box's listener with isChecked false, which
                    // does nothing, so the two listeners do not call each other in a loop.
                    payCbAli.setChecked(!isChecked);
                }
            }
        });

        payCbAli.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = "1";
                    LOG.UGO("选择支付宝");
                    payCbWx.setChecked(!isChecked);
                }
            }
        });

        payBtn.setOnClickListener(clickListener);

        wxPayUtil = new WXPayUtil(this);

    }

    @Override
    protected void initD() {

    }

    @Override
    protected void httpFail(int requestCode, JSONObject jsonObject) {

    }

    /**
     * 创建打赏订单
     */
    private void getData() {
        // Request code 1 routes the reply to the first branch of httpSuccess, which reads traceNo
        // from it.
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("objUserId", objUserId + "");
        hashMap.put("gId", gId);
        ActionHelper.request(
                1,
                1,
                "/reward/createOrders.do",
                hashMap, this);
    }

    /**
     * 微信支付
     *
     * @param weiXintPayResParamInfo
     */
    private void wxPay(WeiXintPayResParamInfo weiXintPayResParamInfo) {
        wxPayUtil.getPayReq(weiXintPayResParamInfo);
    }

    /**
     * 阿里支付
     *
     * @param orderInfo
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay returns only after the Alipay flow ends, so it runs on payThread and
                // passes its raw result string back to the main-thread mHandler.
                PayTask alipay = new PayTask(ShareAMapMoneyAct.this);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject object) {
        // Code 1 passes the type selected when its reply arrives to payMoney; code 2 checks the
        // type sent with the pay request to pick aliPaySign or wxPayMap from data.
        if (requestCode == 1) {
            LOG.HTTP("创建订单成功");
            JSONObject data = object.getJSONObject("data");
            JSONObject orders = data.getJSONObject("orders");
            traceNo = orders.getString("traceNo");

            payMoney(type);
        } else if (requestCode == 2) {
            LOG.HTTP("支付连接获取成功");
            JSONObject data = object.getJSONObject("data");
            //判断支付类型
            if ("1".equals(payingType)) {
                //支付宝
                aliPay(data.getString("aliPaySign"));
            } else if ("2".equals(payingType)) {
                //微信
                WeiXintPayResParamInfo apiParam = JSON.parseObject(data.getJSONObject("wxPayMap").toString(), WeiXintPayResParamInfo.class);
                // wxPayMap is turned into a string and parsed again by fastjson into
                // WeiXintPayResParamInfo, whose fields are matched by name.
                wxPay(apiParam);
            }
        }
    }

    /**
     * The only message type mHandler handles; aliPay tags its result with it.
     */
    public static final int SDK_PAY_FLAG = 1;

    /**
     * 支付方法
     *
     * @param payType
     */
    private void payMoney(String payType) {
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);

        hashMap.put("payType", payType);
        hashMap.put("traceNo", traceNo);
        hashMap.put("type", "1");
        // Example: for input "12.345", Alipay sends "12.345" unchanged, while WeChat computes
        // 12.345 × 100 = 1234.5, rounds it to 1235 and sends "1235". Text that Double.parseDouble
        // cannot read shows a toast and sends no pay request.
        if (payType.equals("1")) {
            //支付宝无转换
            amount = payEtMoney.getText().toString().trim();
        } else if (!TextUtils.isEmpty(payEtMoney.getText().toString().trim())) {
            //微信基于分所以乘以100
            int i;
            try {
                i = (int) Math.round(Double.parseDouble(payEtMoney.getText().toString().trim()) * 100.0);
            } catch (NumberFormatException e) {
                ToastUtil.showToast("请输入金额");
                return;
            }
            amount = "" + i;
        } else {
            //默认的单位支付
            amount = "0";
        }
        LOG.UGO("支付金额" + amount);
        hashMap.put("amount", amount);
        payingType = payType;
        // Request code 2 routes the reply to the second branch of httpSuccess.
        ActionHelper.request(
                1,
                2,
                "/order/pay.do",
                hashMap, this);
    }

    /**
     * 微信支付回调，保证EventBus可以正常使用
     *
     * @param paySuccess 支付成功了，可以返回了
     */
    public static void WxPay(boolean paySuccess) {
        // Static, so code that holds no reference to this activity can deliver the WeChat result
        // through EventBus.
        EventBus.getDefault().post(new WxPayEvent(paySuccess));
    }

    @Subscribe
    public void WxPayListener(WxPayEvent wxPayEvent) {
        // Only a successful event acts; a failed one is ignored and the screen stays open.
        if (wxPayEvent.isSuccess()) {
            paySuccess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created as a field during construction on the main thread, so handleMessage runs there and
     * can show toasts and call paySuccess.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // "9000" leads to paySuccess, "8000" only shows a pending toast and keeps the
                    // screen open, and any other status shows a failure toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showToast("打赏成功");
                        paySuccess();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast("打赏结果确认中");

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtil.showToast("打赏失败");
                            payFail();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void paySuccess() {
        // Shows the loading dialog for 2000 ms, then sets the result with the trimmed input text
        // under "Message" and finishes.
        loadDialog.showDialog();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loadDialog.stopDialog();
                ToastUtil.showToast("支付成功");
                Intent intentP = new Intent();
                // This is the text as typed, not the amount field, so a WeChat payment still
                // returns "12.345" rather than "1235".
                intentP.putExtra("Message", payEtMoney.getText().toString().trim());
                setResult(SHAREMONEY, intentP);
                finish();
            }
        }, 2000);
    }

    private void payFail() {

    }

    /**
     * Only pay_btn is handled: trimmed non-empty input starts getData, and empty input shows a
     * toast and sends nothing.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.pay_btn:
                    if (!TextUtils.isEmpty(payEtMoney.getText().toString().trim())) {
                        getData();
                    } else {
                        ToastUtil.showToast("请输入金额");
                    }

                    break;
            }
        }
    };

}
