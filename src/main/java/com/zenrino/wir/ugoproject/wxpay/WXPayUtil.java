/*
 * Wraps the WeChat SDK for starting a payment. The constructor creates and registers the API with
 * the app id from resources, and getPayReq copies the server's order fields into a PayReq and
 * sends it.
 */
package com.zenrino.wir.ugoproject.wxpay;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;

/**
 * 微信支付：用服务器给的参数组一个 PayReq 交给微信。
 * 支付结果由微信异步回调（PayMoneyAct.WxPay / ShareAMapMoneyAct.WxPay 发 WxPayEvent）。
 */
public class WXPayUtil {

    private IWXAPI api;
    private String appId;

    public WXPayUtil(Activity activity) {
        appId = activity.getString(R.string.wechat_app_id);
        api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
    }

    /**
     * 调起微信支付；没装微信时提示并不发起
     */
    public void getPayReq(WeiXintPayResParamInfo info) {
        // This early return sends nothing, so the caller gets no pay callback.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(R.string.wechat_not_installed);
            return;
        }
        PayReq req = new PayReq();
        // 服务器没给 appid 时用本地配置的
        req.appId = TextUtils.isEmpty(info.getAppid()) ? appId : info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackageValue();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        // sendReq's result only says whether the request was handed to WeChat, and here it is just
        // logged. The payment outcome arrives later through WXPayEntryActivity.
        boolean sent = api.sendReq(req);
        LOG.UGO("微信支付请求" + (sent ? "已发送" : "发送失败"));
    }
}
