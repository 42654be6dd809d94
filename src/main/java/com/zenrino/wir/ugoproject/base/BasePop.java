package com.zenrino.wir.ugoproject.base;

import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.interf.OnActionListener;
import com.zenrino.wir.ugoproject.util.LOG;

/**
 * Popup base that parses responses like the activity base but shows no toast and does no logout;
 * network failures and exceptions reach httpFail with a null JSONObject.
 */
public abstract class BasePop extends PopupWindow implements OnActionListener {

    protected abstract void httpSuccess(int what, JSONObject response);

    protected abstract void httpFail(int what, JSONObject msg);



    @Override
    public void onActionSuccess(int what, String response) {
        JSONObject jsonObject= JSONObject.parseObject(response);
        LOG.HTTP(""+jsonObject);
        // A missing status field throws on unboxing.
        if (jsonObject.getBoolean("status")){
            httpSuccess(what,jsonObject);
        }else {
            httpFail(what,jsonObject);
        }

    }
    @Override
    public void onActionFailed(int what, int responseCode) {
        httpFail(what,null);
    }
    @Override
    public void onActionException(int what, String exception) {
        httpFail(what,null);
    }

    /**
     * Returns true only if the popup was showing and has now been dismissed; null or hidden gives
     * false.
     */
    protected boolean hideView(PopupWindow view) {
        if (view != null && view.isShowing()) {
            view.dismiss();
            return true;
        }
        return false;
    }
}
