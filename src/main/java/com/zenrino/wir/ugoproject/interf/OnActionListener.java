package com.zenrino.wir.ugoproject.interf;

/**
 * 网络请求回调，由 ActionHelper 在主线程调用；what 为发起请求时传入的请求标记，原样带回。
 */
public interface OnActionListener {

    /**
     * HTTP 200，response 为服务器返回的原始字符串
     */
    void onActionSuccess(int what, String response) throws Exception;

    /**
     * 服务器返回了非 200 的状态码
     */
    void onActionFailed(int what, int responseCode) throws Exception;

    /**
     * 请求没有拿到响应（网络不通、超时、地址错误等），exception 为异常信息
     */
    void onActionException(int what, String exception) throws Exception;
}
