// Stand-in for the JPush SDK interface cn.jpush.android.api.TagAliasCallback.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /**
     * @param code 0 on success, otherwise the JPush error code
     */
    void gotResult(int code, String alias, Set<String> tags);
}
