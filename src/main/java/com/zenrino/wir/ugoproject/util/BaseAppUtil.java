/*
 * Keeps the Application passed to init in a static field and uses it for the app context,
 * resources and the network check; these three methods dereference that field, so init must run
 * first. The version lookups read the package info of the given context and fall back to 0 or "".
 * setLight changes the brightness of one activity's window. LoginIn and LoginOut store or clear
 * the user through DataStorageUtils, and LoginOut also restarts the app at the login screen.
 */
package com.zenrino.wir.ugoproject.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.view.WindowManager;

import com.zenrino.wir.ugoproject.act.LoginAct;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.data.UserInfo;

/**
 * 应用级工具：持有 application 的 context，版本号、网络状态、屏幕亮度，登录和退出登录
 */
public class BaseAppUtil {

    /**
     * Null until init runs.
     */
    private static Application mApplication;

    /**
     * 在 Application.onCreate 里调用
     */
    public static void init(Application application) {
        mApplication = application;
    }

    public static Context getAppContext() {
        return mApplication.getApplicationContext();
    }

    public static Resources getResources() {
        return mApplication.getResources();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request only the basic package info, which includes the version code and
            // version name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 当前版本号，取不到时为 0
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 当前版本名，取不到时为 ""
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A null active network means there is no connection at all.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 设置当前界面的亮度，brightness 取 0~255，只对这个 activity 的窗口生效
     */
    public static void setLight(Activity context, int brightness) {
        Window window = context.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Maps 0..255 onto the window's 0..1 scale: 255 gives 1.0, 128 gives about 0.502 and 0
        // gives 0. Values outside that range are not clamped here.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        window.setAttributes(lp);
    }

    /**
     * 登录成功：把用户（含 token）保存到本地，保存完立即可以用 DataStorageUtils.getUserInfo 读到
     */
    public static void LoginIn(UserInfo userInfo) {
        DataStorageUtils.setUserInfo(userInfo);
    }

    /**
     * 退出登录：清掉本地用户，关掉所有界面，回到登录页
     */
    public static void LoginOut(Activity activity) {
        // The stored user is cleared before the login page is started.
        DataStorageUtils.clearUser();
        Intent intent = new Intent(activity, LoginAct.class);
        // NEW_TASK together with CLEAR_TASK starts the login page in a fresh task and removes the
        // existing back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The activities tracked by AcitivityManager are then finished as well.
        AcitivityManager.getInstance().finishAllActivity();
    }
}
