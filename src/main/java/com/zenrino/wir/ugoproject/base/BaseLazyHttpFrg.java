/*
 * Fragment counterpart of the activity network base: a body with a true status goes to
 * httpSuccess; otherwise errorMsg is toasted and errorCode 200112 triggers BaseAppUtil.LoginOut.
 * Transport failures and exceptions stop loadDialog and call httpFail with null.
 */
package com.zenrino.wir.ugoproject.base;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.interf.OnActionListener;
import com.zenrino.wir.ugoproject.util.BaseAppUtil;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;

public abstract class BaseLazyHttpFrg extends BaseLazyFragment implements OnActionListener {

    protected abstract void httpSuccess(int what, JSONObject response);

    protected abstract void httpFail(int what, JSONObject msg);


    @Override
    public void onActionSuccess(int what, String response) {
        JSONObject jsonObject= JSONObject.parseObject(response);
        LOG.HTTP(""+jsonObject);
        if (jsonObject.getBoolean("status")){
            httpSuccess(what,jsonObject);
        }else {
            Integer errorCode=   jsonObject.getInteger("errorCode");
            String msg=jsonObject.getString("errorMsg");
            if (msg!=null){
                ToastUtil.showToast(msg);
            }
            // httpFail is reached only for an error body that has errorCode; a false status
            // without one shows the toast, if any, and stops there.
            if (errorCode!=null) {
                if (errorCode == 200112) {//错误码200112时重新登录
                    BaseAppUtil.LoginOut(mActivity);
                }
                httpFail(what, jsonObject);
            }
        }
    }

    @Override
    public void onActionFailed(int what, int responseCode) {
        // httpFail runs before the dialog is stopped here, but after it in onActionException.
        httpFail(what,null);
        loadDialog.stopDialog();
    }
    @Override
    public void onActionException(int what, String exception) {
        ToastUtil.showToast("请检查网络设置");
        loadDialog.stopDialog();
        httpFail(what,null);
    }
}
