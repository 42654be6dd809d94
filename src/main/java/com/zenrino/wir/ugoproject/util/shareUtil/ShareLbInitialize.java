/*
 * Configures the Umeng share SDK once with the platform keys from ShareConfig and keeps the given
 * context in a static field. init must run before getAppContext, which otherwise throws instead of
 * returning null.
 */
package com.zenrino.wir.ugoproject.util.shareUtil;

import android.content.Context;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

public class ShareLbInitialize {
    private static Context mContext;

    /**
     * Registers the WeChat, Weibo and QQ Zone keys, turns on the store jump, copies isDebug into
     * the SDK debug flag and turns off the share edit screen.
     */
    public static void init(Context context, final boolean isDebug) {
        mContext = context;
        UMShareAPI.get(mContext);
        PlatformConfig.setWeixin(ShareConfig.WECHAT_APP_ID, ShareConfig.WECHAT_APP_DEVELOP_KEY);
        PlatformConfig.setSinaWeibo(ShareConfig.SINA_WEBO_APP_ID, ShareConfig.SINA_WEBO_APP_DEVELOP_KEY, ShareConfig.SINA_REDIRECT_URL);
        PlatformConfig.setQQZone(ShareConfig.QQ_APP_ID, ShareConfig.QQ_APP_DEVELOP_KEY);
        Config.isJumptoAppStore = true;
        Config.DEBUG = isDebug;
        UMShareConfig shareConfig = new UMShareConfig();
        shareConfig.isOpenShareEditActivity(false);
        shareConfig.setSinaAuthType(1);
        UMShareAPI.get(context).setShareConfig(shareConfig);
    }

    public synchronized static Context getAppContext() {
        if (mContext == null) {
            throw new RuntimeException("请在主工程的Application的onCreate方法里面调用本类的init方法进行初始化");
        }
        return mContext;
    }
}
