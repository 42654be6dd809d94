/*
 * Checks whether the soft keyboard is active for an activity, and hides it for a given EditText,
 * through InputMethodManager.
 */
package com.zenrino.wir.ugoproject.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeybordUtil {

    /**
     * 软键盘是否正在为这个界面的输入框显示
     */
    public static boolean isSoftInputShow(Activity activity) {
        // peekDecorView returns null before the window's views exist, and in that case false is
        // returned.
        View view = activity.getWindow().peekDecorView();
        if (view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns true only when the input method is active and some view in this window holds
        // focus.
        return imm != null && imm.isActive() && activity.getWindow().getCurrentFocus() != null;
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
}
