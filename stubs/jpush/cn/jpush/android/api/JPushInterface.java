// Stand-in for the JPush SDK class cn.jpush.android.api.JPushInterface.
// The push service can't be reached here: the stand-in checks an alias as the service does
// (letters, digits, _, Chinese characters and @!#$&*+=.|, at most 40 bytes), records it with the
// tags, and answers on the main thread as the device does when the service accepts it
// (code 0), or with 6003 / 6004 for an invalid / too long alias.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static final int ALIAS_INVALID = 6003;
    private static final int ALIAS_TOO_LONG = 6004;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static boolean debugMode;
    private static String alias;
    private static Set<String> tags = new HashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init");
        }
    }

    /**
     * @param newAlias null leaves the alias unchanged, "" clears it
     * @param newTags  null leaves the tags unchanged
     */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        final int code = checkAlias(newAlias);
        if (code == 0) {
            if (newAlias != null) {
                alias = newAlias;
            }
            if (newTags != null) {
                tags = new HashSet<>(newTags);
            }
        }
        if (debugMode) {
            Log.d(TAG, "setAliasAndTags alias=" + newAlias + " code=" + code);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(code, newAlias, newTags);
                }
            }
        });
    }

    private static int checkAlias(String a) {
        if (a == null || a.isEmpty()) return 0;
        if (a.getBytes(Charset.forName("UTF-8")).length > 40) return ALIAS_TOO_LONG;
        for (int i = 0; i < a.length(); i++) {
            char c = a.charAt(i);
            boolean ok = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || "@!#$&*+=.|".indexOf(c) >= 0
                    || (c >= '\u4e00' && c <= '\u9fa5');
            if (!ok) return ALIAS_INVALID;
        }
        return 0;
    }
}
