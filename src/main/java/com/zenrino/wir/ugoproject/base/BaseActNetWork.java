/*
 * Activity base that turns raw HTTP callbacks into httpSuccess or httpFail: a parsed body whose
 * status is true goes to httpSuccess, any other body goes to httpFail after its errorMsg is
 * toasted. Transport failures and exceptions stop the loading dialog and call httpFail with null.
 */
package com.zenrino.wir.ugoproject.base;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.interf.OnActionListener;
import com.zenrino.wir.ugoproject.util.BaseAppUtil;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;

public abstract class BaseActNetWork extends BaseAct implements OnActionListener{

    protected abstract void httpSuccess(int what, JSONObject response);

    protected abstract void httpFail(int what, JSONObject msg);

    @Override
    public void onActionSuccess(int what, String response) {
        JSONObject jsonObject= JSONObject.parseObject(response);
        LOG.HTTP(""+jsonObject);
        // Every response must carry status, since the returned Boolean is unboxed here.
        if (jsonObject.getBoolean("status")){
            httpSuccess(what,jsonObject);
        }else {
            Integer errorCode=   jsonObject.getInteger("errorCode");
            String msg=jsonObject.getString("errorMsg");
            if (msg!=null){
                ToastUtil.showToast(msg);
            }
            // For example errorCode 200112 toasts, logs out and still calls httpFail; errorCode
            // 500 only toasts and calls httpFail.
            if (  errorCode!=null&&errorCode==200112){
                //错误码200112时重新登录
                BaseAppUtil.LoginOut(mActivity);
            }

            httpFail(what,jsonObject);
        }
    }

    @Override
    public void onActionFailed(int what, int responseCode) {
        LOG.HTTP("失败"+responseCode);
        httpFail(what,null);
        loadDialog.stopDialog();
    }
    @Override
    public void onActionException(int what, String exception) {
        loadDialog.stopDialog();
        ToastUtil.showToast("请检查网络设置");
        httpFail(what,null);

    }
}
