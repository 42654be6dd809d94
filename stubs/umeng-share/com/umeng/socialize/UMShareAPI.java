// Stand-in for the UMeng share SDK's com.umeng.socialize.UMShareAPI. Sharing and signing in go through the
// platform's own app; this stand-in has no bridge to such an app, so it answers as a phone without them:
// onStart, then onError with "没有安装应用" (2008) when the platform's app is not installed (asked of the
// PackageManager), or with "无法连接到<app>" when it is installed but cannot be reached from here. The
// answer comes on the main thread. Nothing ever reports success.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    public static final int ERROR_NOT_INSTALL = 2008;
    public static final int ERROR_UNKNOWN = 2000;

    private static UMShareAPI instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    public UMShareConfig getShareConfig() {
        return shareConfig;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Throwable error = failure(activity, platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, error);
                }
            }
        });
    }

    void share(Activity activity, final SHARE_MEDIA platform, final UMShareListener listener) {
        final Throwable error = failure(activity, platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                    listener.onError(platform, error);
                }
            }
        });
    }

    private Throwable failure(Activity activity, SHARE_MEDIA platform) {
        if (platform == null) {
            return new Throwable("错误码：" + ERROR_UNKNOWN + " 错误信息：没有选择平台");
        }
        if (!isInstall(activity, platform)) {
            return new Throwable("错误码：" + ERROR_NOT_INSTALL + " 错误信息：没有安装应用");
        }
        return new Throwable("错误码：" + ERROR_UNKNOWN + " 错误信息：无法连接到" + platform.getAppName());
    }
}
