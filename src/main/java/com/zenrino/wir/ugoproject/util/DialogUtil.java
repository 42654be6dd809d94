/*
 * Owns one lazily built loading dialog per activity. showDialog inflates and configures the dialog
 * on first use and shows it only when it is hidden. stopDialog dismisses it only while it is
 * showing, so repeated or unmatched calls do nothing.
 */
package com.zenrino.wir.ugoproject.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.zenrino.wir.ugoproject.R;

/**
 * 加载中的对话框（BaseAct 里的 loadDialog）：请求发出时 showDialog，返回后 stopDialog。
 * 显示期间点外面不消失，按返回键可以关掉；没显示时 stopDialog 什么也不做。
 */
public class DialogUtil {

    private Activity mActivity;
    private LayoutInflater mInflater;
    private Dialog mDialog;

    public DialogUtil(Activity activity, LayoutInflater inflater) {
        this.mActivity = activity;
        this.mInflater = inflater;
    }

    public void showDialog() {
        // 界面已经在关闭时不能再弹窗
        if (mActivity.isFinishing()) {
            return;
        }
        if (mDialog == null) {
            // Inflated with no parent view; the Dialog's window becomes the view's parent.
            View view = mInflater.inflate(R.layout.v_dialog_loading, null);
            mDialog = new Dialog(mActivity, R.style.LoadingDialog);
            mDialog.setContentView(view);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(true);
        }
        // The same Dialog object is reused across calls, so its settings are applied only once.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void stopDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
