/*
 * Invisible activity that receives WeChat's callback intent and lets the SDK's handleIntent route
 * it to onReq or onResp. It reports a pay result through PayMoneyAct.WxPay and then finishes.
 */
package com.zenrino.wir.ugoproject.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.act.PayMoneyAct;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;

/**
 * 微信支付结果回调页（微信按 包名.wxapi.WXPayEntryActivity 找它），没有界面，收到结果就关掉
 * 结果通过 PayMoneyAct.WxPay 发 WxPayEvent；PayMoneyAct 和 ShareAMapMoneyAct 都订阅这个事件，哪个页面在支付都能收到
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id));
        // 不是微信发来的 Intent 时不会回调，直接关掉
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent instead of the one that first created
        // the activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LOG.UGO("微信支付回调 errCode = " + resp.errCode);
        // Responses of other types skip the pay report and only close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Success shows no toast here, while cancel and every other error code show a toast
            // and report false.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                PayMoneyAct.WxPay(true);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showToast("已取消支付");
                PayMoneyAct.WxPay(false);
            } else {
                ToastUtil.showToast("支付失败");
                PayMoneyAct.WxPay(false);
            }
        }
        finish();
    }
}
