/*
 * A centred dialog holding an input field with cancel and confirm buttons, built once in the
 * constructor around a CustomDialog. Both buttons share one listener that only dismisses the
 * dialog, so neither button passes on the entered text.
 */
package com.zenrino.wir.ugoproject.widget.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.ScreenUtils;

/**
 * 输入框弹窗：一个输入框加取消、确定两个按钮
 * Only built and configured by its one caller (ApplyBusinessAct); either button closes it.
 */
public class EditViewDialog {
    /**
     * Created in initView and never reassigned, so dismiss and setCanceledOnTouchOutside use it
     * directly.
     */
    private CustomDialog mDialog;
    private TextView mTvCancel;
    private TextView mTvSure;

    public EditViewDialog(Context mContext) {
        initView(mContext);
    }

    private void initView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_view, null);
        mTvCancel = view.findViewById(R.id.tv_dialog_cancel);
        mTvSure = view.findViewById(R.id.tv_dialog_sure);
        mTvCancel.setOnClickListener(clickListener);
        mTvSure.setOnClickListener(clickListener);
        // Centred and 4/5 of the screen width, like the prompt dialog.
        mDialog = new CustomDialog(mContext).setContentView(view, ScreenUtils.getScreenWidth(mContext) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                .setCancelable(true).setCanceledOnTouchOutside(true);
    }

    /**
     * Shared by both buttons; a click on either one just closes the dialog.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            dismiss();
        }
    };

    /**
     * 点击弹窗外是否关闭
     */
    public void setCanceledOnTouchOutside(boolean canOutside) {
        mDialog.setCanceledOnTouchOutside(canOutside);
    }

    /**
     * 隐藏弹窗
     */
    public void dismiss() {
        // Checking isShowing first lets dismiss be called when the dialog is already closed.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
