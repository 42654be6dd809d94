/*
 * Lets the user type an amount and pay a seller for a product through Alipay or WeChat Pay. A
 * click on the pay button first creates an order with /order/createOrders.do (request code 1);
 * httpSuccess keeps its traceNo and calls payMoney, which posts /order/pay.do (request code 2).
 * The second response goes to the Alipay SDK on a worker thread or to WXPayUtil, depending on the
 * channel recorded in payReqType. Alipay reports back through mHandler, and WeChat through a
 * WxPayEvent that the static WxPay posts on EventBus; that is why initV registers and onDestroy
 * unregisters. Either success ends in paySuccess, which opens ConsumeDetailAct and finishes this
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
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.event.WxPayEvent;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.util.aliUtil.PayResult;
import com.zenrino.wir.ugoproject.widget.CircularImage;
import com.zenrino.wir.ugoproject.wxpay.WXPayUtil;
import com.zenrino.wir.ugoproject.wxpay.WeiXintPayResParamInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;

public class PayMoneyAct extends WhiteToolAct {

    @BindView(R.id.pay_ci_avatar)
    CircularImage payCiAvatar;
    @BindView(R.id.pay_et_money)
    EditText payEtMoney;
    @BindView(R.id.pay_btn)
    TextView payBtn;
    @BindView(R.id.pay_tv_protocol)
    TextView payTvProtocol;
    @BindView(R.id.pay_cb_wx)
    CheckBox payCbWx;
    @BindView(R.id.pay_cb_ali)
    CheckBox payCbAli;

    /**
     * Set by payMoney: for Alipay it is the trimmed text exactly as typed, and for WeChat it is a
     * whole number of cents; paySuccess passes it on later.
     */
    String amount; //支付金额
    String pname;
    /**
     * Filled from extras in initV; with the -1 default, a missing extra is sent to the server as
     * the text "-1".
     */
    Long pId;
    Long sellerUserId;
    /**
     * Order trace number taken from the createOrders response; it must be set before payMoney runs
     * because pay.do sends it and paySuccess forwards it.
     */
    String traceNo;
    WXPayUtil wxPayUtil;
    /**
     * Starts as "2" to match WeChat being the default channel; the checkbox listeners overwrite
     * it, and payMoney branches on this value and records it in payReqType for httpSuccess.
     */
    String type = "2"; //支付方式 1支付宝支付2微信支付
    String payReqType; //pay.do 请求时使用的支付方式

    /**
     * The extra keys must match the ones initV reads; Coverimg is a path that initV appends to a
     * fixed host.
     */
    public static void start(Activity activity, Long sellerUserId, Long pId, String pname, String userImage) {
        Intent intent = new Intent(activity, PayMoneyAct.class);
        intent.putExtra("sellerUserId", sellerUserId);
        intent.putExtra("pId", pId);
        intent.putExtra("pname", pname);
        intent.putExtra("Coverimg", userImage);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_pay_money;
    }

    @Override
    protected void initD() {

    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        // Needed so that WxPayListener receives WeChat results; onDestroy undoes it.
        EventBus.getDefault().register(this);
        setTitle("支付");
        BitmapUtil.LoadHeader(mContext, "http://api.travel-app.example" + getIntent().getStringExtra("Coverimg"), payCiAvatar);
        sellerUserId = getIntent().getLongExtra("sellerUserId", -1);
        pId = getIntent().getLongExtra("pId", -1L);
        pname = getIntent().getStringExtra("pname");
        // Together the two listeners keep the boxes exclusive: checking one unchecks the other,
        // and that callback arrives with b false and does nothing, so type holds the last checked
        // channel. Unchecking the checked box directly leaves type unchanged with neither box
        // checked.
        payCbWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    type = "2";
                    LOG.UGO("选择微信");
                    payCbAli.setChecked(!b);
                }
            }
        });
        payCbAli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    type = "1"; //支付宝
                    LOG.UGO("选择支付宝");
                    payCbWx.setChecked(!b);
                }
            }
        });
        payBtn.setOnClickListener(clickListener);
        payTvProtocol.setOnClickListener(clickListener);
        wxPayUtil = new WXPayUtil(this);
    }

    /**
     * Request code 1 routes the createOrders response to the first branch of httpSuccess, which
     * then starts payment.
     */
    private void getData() {
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        map.put("pId", pId + "");
        map.put("pname", pname);
        map.put("sellerUserId", sellerUserId + "");
        ActionHelper.request(1, 1, "/order/createOrders.do", map, this);
    }

    /**
     * The parameter shadows the type field, so the channel is fixed at the moment httpSuccess
     * calls this method.
     */
    private void payMoney(String type) {
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        map.put("payType", type);
        map.put("traceNo", traceNo);
        map.put("pname", pname);
        // A fixed value that is separate from payType, which carries the channel.
        map.put("type", "1");
        // Alipay gets the yuan text unconverted; WeChat is converted to cents below.
        if (type.equals("1")) {
            amount = payEtMoney.getText().toString().trim();
        } else {
            if (!TextUtils.isEmpty(payEtMoney.getText().toString().trim())) {
                try {
                    // Example: "12.34" parses to 12.34, times 100 gives 1233.999…, and Math.round
                    // turns that into 1234, so rounding absorbs the binary floating error.
                    amount = Math.round(Double.parseDouble(payEtMoney.getText().toString().trim()) * 100) + "";
                } catch (NumberFormatException e) {
                    // Text such as "abc" stops here before pay.do is sent, and amount and
                    // payReqType keep their earlier values.
                    ToastUtil.showToast("请输入金额");
                    return;
                }
            } else
                amount = "0";
        }
        LOG.UGO("支付金额" + amount);
        map.put("amount", amount);
        // Recorded just before the request so that httpSuccess parses the response by the channel
        // that was actually sent.
        payReqType = type;
        ActionHelper.request(1, 2, "/order/pay.do", map, this);
    }


    @Override
    protected void httpSuccess(int code, JSONObject obj) {
        // The code values are the second argument given to ActionHelper.request in getData (1) and
        // payMoney (2).
        if (code == 1) {
            LOG.HTTP("创建订单成功");
            JSONObject object = obj.getJSONObject("data");
            JSONObject orders = object.getJSONObject("orders");
            traceNo = orders.getString("traceNo");
            // Uses whichever channel is checked when the order response arrives.
            payMoney(type);
        } else if (code == 2) {
            LOG.HTTP("支付连接获取成功");
            JSONObject data = obj.getJSONObject("data");
            // Reads the type recorded in payMoney, so switching checkboxes while the request was
            // in flight does not change how the response is parsed.
            if ("1".equals(payReqType)) {
                aliPay(data.getString("aliPaySign"));
            } else if ("2".equals(payReqType)) {
                // The wxPayMap object is serialized back to JSON and mapped onto
                // WeiXintPayResParamInfo for WXPayUtil.
                wxPay(JSON.parseObject(data.getJSONObject("wxPayMap").toString(), WeiXintPayResParamInfo.class));
            }
        }
    }

    private void wxPay(WeiXintPayResParamInfo info) {
        // The outcome comes back later, through WxPay and WxPayListener.
        wxPayUtil.getPayReq(info);
    }

    /**
     * PayTask.pay blocks until Alipay finishes, so it runs on a new thread; the result then goes
     * to mHandler to be handled on the thread that created it.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayMoneyAct.this);
                //调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    public static final int SDK_PAY_FLAG = 1;

    /**
     * Created when the activity is constructed, so its messages are handled on that thread's
     * looper, where toasts and paySuccess can touch the UI.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw SDK string; only the resultStatus is used.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        ToastUtil.showToast("支付成功");
                        paySuccess();
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        // resultStatus 为“8000”代表支付结果确认中
                        ToastUtil.showToast("支付结果确认中");
                    } else {
                        // 其他值视为支付失败
                        ToastUtil.showToast("支付失败");
                        payFail();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void payFail() {
    }

    @Override
    protected void httpFail(int code, JSONObject obj) {

    }

    /**
     * On the pay button the only check is that the field is non-empty; numeric validation happens
     * later, in payMoney, and only for WeChat.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.pay_btn:
                    if (!TextUtils.isEmpty(payEtMoney.getText().toString().trim()))
                        getData();
                    else
                        ToastUtil.showToast("请输入金额");
                    break;
                case R.id.pay_tv_protocol:
                    // Opens the payment agreement page at the URL held in the PayBook string
                    // resource.
                    WebAct.startNoShare(mActivity, getString(R.string.PayBook), "远行家APP用户支付协议");
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static so that a caller with no reference to this screen can report the WeChat result; any
     * registered PayMoneyAct receives it.
     */
    public static void WxPay(boolean success) {
        EventBus.getDefault().post(new WxPayEvent(success));
    }

    @Subscribe
    public void WxPayListener(WxPayEvent event) {
        if (event.isSuccess())
            paySuccess();
    }

    private void paySuccess() {
        loadDialog.showDialog();
        // Waits 2 seconds behind a loading dialog before leaving the screen; traceNo, payReqType and
        // amount are read when it fires, not when it is scheduled.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadDialog.stopDialog();
                // For WeChat the amount passed is in cents, and for Alipay it is the text the user
                // typed.
                ConsumeDetailAct.start(mActivity,2,traceNo,payReqType,amount,2);
                AcitivityManager.getInstance().finishActivity(PayMoneyAct.class);
            }
        }, 2000);
    }
}
