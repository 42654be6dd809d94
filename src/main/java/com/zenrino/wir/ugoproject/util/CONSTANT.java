/*
 * Builds the shared part of request parameters as a new HashMap. When login data is asked for, the
 * map carries the stored user's token and user id under fixed keys.
 */
package com.zenrino.wir.ugoproject.util;

import com.zenrino.wir.ugoproject.data.UserInfo;

import java.util.HashMap;

/**
 * 请求参数的公共部分
 */
public class CONSTANT {

    public static final String TOKEN = "token";
    public static final String USER_ID = "userId";

    /**
     * 每次返回一个新的 map，调用方往里 put 自己的参数。
     *
     * @param isLogin true 时带上登录参数：本地保存的用户的 token 和 userId（没有登录用户时不带）；
     *                false 时返回空 map
     */
    public static HashMap isLoginHashMap(boolean isLogin) {
        HashMap<String, String> map = new HashMap<>();
        if (isLogin) {
            UserInfo userInfo = DataStorageUtils.getUserInfo();
            if (userInfo != null) {
                if (userInfo.getToken() != null) {
                    map.put(TOKEN, userInfo.getToken());
                }
                if (userInfo.getUserid() != null) {
                    // The map holds only strings, so userid is turned into text with
                    // String.valueOf. Each key is added only when its value is non-null, so a user
                    // with a token but no id yields just the token.
                    map.put(USER_ID, String.valueOf(userInfo.getUserid()));
                }
            }
        }
        return map;
    }
}
