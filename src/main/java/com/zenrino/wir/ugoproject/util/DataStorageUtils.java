/*
 * Keeps the logged-in user and a set of app flags in one private SharedPreferences file. The user
 * is stored as a fastjson string, and getUserInfo parses it into a new object on every call. So
 * the partial setters read the user, change one field and write the whole user back, and
 * isUserLogin and getToken rest on that same read. Each flag getter has its own default for a key
 * that was never written. Writes use apply, so later reads in the process see the new value at
 * once while the disk write finishes in the background.
 */
package com.zenrino.wir.ugoproject.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.zenrino.wir.ugoproject.data.BusinessInfo;
import com.zenrino.wir.ugoproject.data.GuideInfo;
import com.zenrino.wir.ugoproject.data.UserInfo;

/**
 * 本地数据存储：登录用户（fastjson 转成 json 存在 SharedPreferences 里）和各种开关标记。
 * getUserInfo 每次从存储里读出一份新的用户，改了要 setUserInfo 才会保存。
 */
public class DataStorageUtils {

    private static final String FILE_NAME = "ugo_data";

    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_JPUSH = "jpush_status";
    private static final String KEY_APP_UP_TIME = "app_up_time";
    private static final String KEY_FIRST_ENTER_APP = "first_enter_app";
    private static final String KEY_FIRST_PERMISSIONS = "first_permissions";
    private static final String KEY_RATE_GUIDE = "rate_guide";
    private static final String KEY_SUBSCRIBER = "subscriber";
    private static final String KEY_TEACH_BUSINESS = "teach_business";
    private static final String KEY_TEACH_ME = "teach_me";

    /**
     * Looked up on every call. The platform keeps one instance per file name, so repeated lookups
     * share the same in-memory data.
     */
    private static SharedPreferences getSp() {
        return BaseAppUtil.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /*---------------------------- 用户 ----------------------------*/

    /**
     * 登录用户，没有登录时为 null
     */
    public static UserInfo getUserInfo() {
        String json = getSp().getString(KEY_USER_INFO, null);
        // A missing key means no one is logged in, and null skips parsing.
        return json == null ? null : JSON.parseObject(json, UserInfo.class);
    }

    public static void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            // Passing null removes the stored user.
            getSp().edit().remove(KEY_USER_INFO).apply();
        } else {
            getSp().edit().putString(KEY_USER_INFO, JSON.toJSONString(userInfo)).apply();
        }
    }

    /**
     * 只替换登录用户的商家信息
     */
    public static void setUserBusinessInfo(BusinessInfo businessInfo) {
        // Read-modify-write. With no stored user, nothing is saved and the business info is
        // dropped.
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setBusiness(businessInfo);
            setUserInfo(userInfo);
        }
    }

    /**
     * 只替换登录用户的导游信息
     */
    public static void setGuideInfo(GuideInfo guideInfo) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setGuide(guideInfo);
            // Storing guide info also marks the user as a guide.
            userInfo.setIsguide(true);
            setUserInfo(userInfo);
        }
    }

    public static boolean isUserLogin() {
        return getUserInfo() != null;
    }

    public static String getToken() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getToken();
    }

    /**
     * 退出登录：清掉用户，极光别名跟着用户走，也一起清掉
     */
    public static void clearUser() {
        // Both removals go through one editor, so they are applied together. Afterwards
        // isUserLogin and isJPush both return false.
        getSp().edit().remove(KEY_USER_INFO).remove(KEY_JPUSH).apply();
    }

    /*---------------------------- 标记 ----------------------------*/

    /**
     * 极光推送别名（用户 id）是否已经设置
     */
    public static boolean isJPush() {
        // Defaults to false, including right after clearUser.
        return getSp().getBoolean(KEY_JPUSH, false);
    }

    public static void saveJPushStatus(boolean isJPush) {
        getSp().edit().putBoolean(KEY_JPUSH, isJPush).apply();
    }

    /**
     * 上一次同意升级提示的时间
     */
    public static long getAppUpTime() {
        // Returns 0 until saveAppUpTime has run once. The saved value is
        // System.currentTimeMillis() at the time of that call.
        return getSp().getLong(KEY_APP_UP_TIME, 0);
    }

    public static void saveAppUpTime() {
        getSp().edit().putLong(KEY_APP_UP_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * 应用第一次启动，true
     */
    public static boolean isFirstEnterApp() {
        // Returns true until saveFirstEnterApp(false) is stored.
        return getSp().getBoolean(KEY_FIRST_ENTER_APP, true);
    }

    public static void saveFirstEnterApp(boolean isFirst) {
        getSp().edit().putBoolean(KEY_FIRST_ENTER_APP, isFirst).apply();
    }

    /**
     * 是否还没提示过开启通知权限
     */
    public static boolean isFirstPermissions() {
        return getSp().getBoolean(KEY_FIRST_PERMISSIONS, true);
    }

    public static void saveFirstPermissions(boolean isFirst) {
        getSp().edit().putBoolean(KEY_FIRST_PERMISSIONS, isFirst).apply();
    }

    /**
     * 当前团的导游是否已经评价过
     */
    public static boolean isRateGuide() {
        return getSp().getBoolean(KEY_RATE_GUIDE, false);
    }

    public static void saveIsRateGuide(boolean isRate) {
        getSp().edit().putBoolean(KEY_RATE_GUIDE, isRate).apply();
    }

    /**
     * true 用户版，false 商家版
     */
    public static boolean isSubscriber() {
        // With no stored value, the user version is assumed.
        return getSp().getBoolean(KEY_SUBSCRIBER, true);
    }

    public static void saveSubscriber(boolean isSubscriber) {
        getSp().edit().putBoolean(KEY_SUBSCRIBER, isSubscriber).apply();
    }

    /**
     * 商家引导页是否还要显示
     */
    public static boolean isTeachBusiness() {
        return getSp().getBoolean(KEY_TEACH_BUSINESS, true);
    }

    public static void saveTeachBusiness(boolean isTeach) {
        getSp().edit().putBoolean(KEY_TEACH_BUSINESS, isTeach).apply();
    }

    /**
     * “我的”引导页是否还要显示
     */
    public static boolean isTeachMe() {
        return getSp().getBoolean(KEY_TEACH_ME, true);
    }

    public static void saveTeachMe(boolean isTeach) {
        getSp().edit().putBoolean(KEY_TEACH_ME, isTeach).apply();
    }
}
