/*
 * Holds the app identifiers and keys for the WeChat, Sina Weibo and QQ share platforms as
 * constants, which ShareLbInitialize passes to the share SDK's PlatformConfig.
 */
package com.zenrino.wir.ugoproject.util.shareUtil;

public class ShareConfig {


    /**
     * 微信
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_DEVELOP_KEY = "YOUR_WECHAT_APP_SECRET";

    /**
     * 新浪微博
     */
    public static final String SINA_WEBO_APP_ID = "YOUR_SINA_WEIBO_APP_ID";
    public static final String SINA_WEBO_APP_DEVELOP_KEY = "YOUR_SINA_WEIBO_APP_SECRET";
    public static final String SINA_REDIRECT_URL = "";

    /**
     * 腾讯QQ
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_DEVELOP_KEY = "YOUR_QQ_APP_KEY";

}
