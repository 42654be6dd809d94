/*
 * Sets up the app when its process starts: it caches the version name and code, initializes the
 * map, sharing, push and analytics helpers, and records from an IP check whether the user is in
 * China. Other code reaches this object through the static getInstance, which returns null until
 * onCreate has assigned it. Other code also reads the shared IsGroupInfo holder and the static
 * isCN flag.
 */
package com.zenrino.wir.ugoproject;

import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.zenrino.wir.ugoproject.data.IsGroupInfo;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.BaiduMapUtil;
import com.zenrino.wir.ugoproject.util.BaseAppUtil;
import com.zenrino.wir.ugoproject.util.Util;
import com.zenrino.wir.ugoproject.util.shareUtil.ShareLbInitialize;
import com.umeng.analytics.MobclickAgent;

public class MyApplication extends MultiDexApplication {

    private static MyApplication myApplication;
    private String versionName;
    private int versionCode;
    public IsGroupInfo isGroupInfo = new IsGroupInfo();
    /**
     * Keeps Java's default false until the IP callback sets it, so earlier readers see false.
     */
    public static boolean isCN;

    public static MyApplication getInstance() {
        return myApplication;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public IsGroupInfo getIsGroupInfo() {
        return isGroupInfo;
    }

    public void setIsGroupInfo(IsGroupInfo isGroupInfo) {
        this.isGroupInfo = isGroupInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        versionName = BaseAppUtil.getAppVersionName(this);
        versionCode = BaseAppUtil.getAppVersionCode(this);
        AMapUtil.init(this);
        BaiduMapUtil.init(this);
        // Assigned only after both map helpers are initialized, so getInstance returns null during
        // their init calls.
        myApplication = this;
        BaseAppUtil.init(this);
        // 初始化分享
        ShareLbInitialize.init(this, false);
        //初始化极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        MobclickAgent.setScenarioType(getBaseContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

        // isCN is written only inside this callback, whenever the IP request reports back.
        Util.reqIp(getApplicationContext(), new Util.IpCallback() {
            @Override
            public void callback(boolean isCN) {
                MyApplication.isCN = isCN;
            }
        });
    }
}
