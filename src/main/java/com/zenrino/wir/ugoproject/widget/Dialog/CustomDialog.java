package com.zenrino.wir.ugoproject.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zenrino.wir.ugoproject.R;

/**
 * 通用弹窗：把一个 View 按给定宽高和位置（居中、底部…）显示在无标题、透明背景的 Dialog 中。
 * It wraps a Dialog rather than extending it so the setters can be chained.
 */
public class CustomDialog {

    private Dialog mDialog;

    public CustomDialog(Context context) {
        mDialog = new Dialog(context, R.style.CustomDialogStyle);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * @param view    弹窗内容
     * @param width   宽度（像素或 MATCH_PARENT/WRAP_CONTENT）
     * @param height  高度
     * @param gravity 位置，如 Gravity.BOTTOM、Gravity.CENTER
     */
    public CustomDialog setContentView(View view, int width, int height, int gravity) {
        mDialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            window.setAttributes(params);
        }
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public CustomDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
