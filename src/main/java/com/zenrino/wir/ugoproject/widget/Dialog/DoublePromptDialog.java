/*
 * Wraps one reusable, centered prompt dialog whose layout can be shown in three ways: with both
 * cancel and confirm buttons, with only one of them, or with a close icon and no button row. Each
 * show call rewrites the content text, the visibility of the parts it uses and the click handlers,
 * then opens the dialog if it is not already open. Button handlers call the given OnDialogListener
 * when it is not null and always dismiss afterwards.
 */
package com.zenrino.wir.ugoproject.widget.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.util.ScreenUtils;

/**
 * 双button提示弹窗
 */

public class DoublePromptDialog {
    private CustomDialog mDialog;
    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvSure;
    private View mLine;
    private LinearLayout llBottom;
    private ImageView ivClose;
    private Context mContext;
    public DoublePromptDialog(Context mContext) {
        this.mContext=mContext;
        initView(mContext);
    }
    private void initView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tv_double_btn, null);
        mTvContent=  view.findViewById(R.id.tv_double_dialog_content);
        mTvCancel=  view.findViewById(R.id.tv_double_dialog_cancel);
        mTvSure=  view.findViewById(R.id.tv_double_dialog_sure);
        mLine=  view.findViewById(R.id.v_line);
        llBottom=view.findViewById(R.id.ll_double);
        ivClose=view.findViewById(R.id.iv_dialog_close);
        // Width is four fifths of the screen width, multiplied before dividing so integer math
        // loses less: 1080 px gives 864.
        mDialog = new CustomDialog(mContext).setContentView(view, ScreenUtils.getScreenWidth(mContext)*4/5, ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER)
                .setCancelable(true).setCanceledOnTouchOutside(true);
    }

    /**
     * Replaces the touch-outside setting of true chosen in initView, and the new value holds for
     * later shows as well.
     */
    public void setCanceledOnTouchOutside(boolean canOutside) {
        mDialog.setCanceledOnTouchOutside(canOutside);
    }

    /**
     * 隐藏弹窗
     */
    public void dismiss() {
        // Guarded so that calling dismiss on a closed dialog does nothing; every button handler
        // calls it right after its callback.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 显示弹窗
     * @param content  内容
     * @param listener 点击事件
     */
    public void show(String content, final OnDialogListener listener) {
        // Resets every part that showClose or the one-button show may have hidden. The close icon
        // is made INVISIBLE, so it still keeps its space in the layout.
        ivClose.setVisibility(View.INVISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        mLine.setVisibility(View.VISIBLE);
        mTvCancel.setVisibility(View.VISIBLE);
        mTvSure.setVisibility(View.VISIBLE);
        mTvContent.setText(content);
        // Handlers are replaced on each call, so only the listener passed most recently is
        // notified.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
            }
        });

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.sure();
                }
                dismiss();
            }
        });
        // If the dialog is already open, only its text and handlers change in place.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
    /**
     * 显示弹窗
     * @param content  内容
     */
    public void showClose(String content) {
        // In this mode the close icon only dismisses, and no listener is notified.
        ivClose.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        mTvContent.setText(content);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
    /**
     * 显示弹窗
     * @param content  内容
     * @param listener 点击事件
     * @param isSureBtn 是否只显示确定按钮
     */
    public void show(String content, final OnDialogListener listener,boolean isSureBtn) {
        // This method makes the button row, the divider and the wired button visible, and sets the
        // other button to GONE. The close-icon visibility is left as the previous call set it.
        llBottom.setVisibility(View.VISIBLE);
        mLine.setVisibility(View.VISIBLE);
        mTvContent.setText(content);
        if (isSureBtn){
            mTvCancel.setVisibility(View.GONE);
            mTvSure.setVisibility(View.VISIBLE);
            // Only the visible button gets a new handler; the hidden one keeps any handler left
            // from an earlier call.
            mTvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.sure();
                    }
                    dismiss();
                }
            });
        }else{
            mTvSure.setVisibility(View.GONE);
            mTvCancel.setVisibility(View.VISIBLE);
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.cancel();
                    }
                    dismiss();
                }
            });
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
    public interface OnDialogListener {
        void cancel();
        void sure();
    }

}
