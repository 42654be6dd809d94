/*
 * Decides whether the device is in China and reports the answer through IpCallback. The SIM
 * country code is used when present. Otherwise an HTTP request is made and its response body is
 * checked for "CN"; a failed request or an exception reports false.
 */
package com.zenrino.wir.ugoproject.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.OnActionListener;

import java.util.Locale;

public class Util {

    //判断是否在中国
    public static void reqIp(Context context, final IpCallback callback) {
        String SIM_CC = ((TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE))
                .getSimCountryIso();
        //判断在中国，方法1
        if(SIM_CC!=null&&!SIM_CC.isEmpty()){
            // Uppercasing with Locale.US keeps the check independent of the device locale; for
            // example, "cn" becomes "CN" and matches.
            callback.callback(SIM_CC.toUpperCase(Locale.US).contains("CN"));
        }else {//判断在中国，方法2
            getNetIp(callback);
        }
    }

    public static void getNetIp(final IpCallback callback) {
        ActionHelper.request(0, 1, "http://pv.sohu.com/cityjson", "", null, new OnActionListener() {
            @Override
            public void onActionSuccess(int actionTag, String json) throws Exception {
                // This is a substring test on the whole response, so any occurrence of "CN"
                // anywhere in the body gives true.
                if (json.contains("CN")) {
                    callback.callback(true);
                } else {
                    callback.callback(false);
                }
            }

            @Override
            public void onActionFailed(int actionTag, int errorCode) throws Exception {
                callback.callback(false);
            }

            @Override
            public void onActionException(int actionTag, String cause) throws Exception {
                callback.callback(false);
            }
        });
    }

    /**
     * Receives true for China and false otherwise, including when the request fails.
     */
    public interface IpCallback{
        public void callback(boolean res);
    }
}
