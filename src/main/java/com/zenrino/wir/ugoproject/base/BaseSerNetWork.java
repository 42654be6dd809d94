/*
 * Service base that sets mContext in onCreate before calling init and maps HTTP callbacks to two
 * hooks: a parsed body with a true status goes to httpSuccess, any other body to httpFail.
 * Transport failures and exceptions are only logged and reach neither hook.
 */
package com.zenrino.wir.ugoproject.base;

import android.app.Service;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.interf.OnActionListener;
import com.zenrino.wir.ugoproject.util.LOG;

public abstract class BaseSerNetWork extends Service implements OnActionListener {
    protected Context mContext = null;

    protected abstract void init();
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init so init can use it.
        mContext=this;
        init();
    }


    protected abstract void httpSuccess(int what, JSONObject response);

    protected abstract void httpFail(int what, JSONObject msg);

    @Override
    public void onActionSuccess(int what, String response) {
        JSONObject jsonObject= JSONObject.parseObject(response);
        LOG.HTTP(""+jsonObject);
        if (jsonObject.getBoolean("status")){
            httpSuccess(what,jsonObject);
        }else {
            // A missing errorCode reads as 0, so httpFail is always reached.
            int errorCode=   jsonObject.getIntValue("errorCode");
            // httpFail gets the whole error body; no toast or logout happens in this base.
            httpFail(what,jsonObject);
        }
    }

    @Override
    public void onActionFailed(int what, int responseCode) {
        LOG.HTTP("输出错误码"+responseCode);
    }

    @Override
    public void onActionException(int what, String exception) {
        LOG.HTTP("输出错误："+exception);

    }
}
