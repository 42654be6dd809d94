/*
 * Shows a full-width dialog at the bottom with female, male, secrecy and cancel options, and
 * reports the choice through OnSexListener. The constructor sets up the view and one shared click
 * handler once. show stores the listener and opens the dialog, and the handler picks the callback
 * by the clicked view's id, then dismisses.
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

/**
 * 性别选择dialog
 */
public class SexSelectDialog {
    private CustomDialog mDialog;
    private TextView mTvMale;
    private TextView mTvFemale;
    private TextView mTvSecrecy;
    private TextView mTvCancel;
    /**
     * Stays null until show is called; the handler checks it before each callback.
     */
    private OnSexListener mListener;
    public SexSelectDialog(Context mContext) {
        initView(mContext);
    }
    private void initView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sex, null);
        mTvFemale=  view.findViewById(R.id.tv_dialog_sex_female);
        mTvCancel=  view.findViewById(R.id.tv_dialog_cancel);
        mTvMale=  view.findViewById(R.id.tv_dialog_sex_male);
        mTvSecrecy= view.findViewById(R.id.tv_dialog_sex_secrecy);
        // All four options share one handler, which tells them apart by view id.
        mTvFemale.setOnClickListener(clickListener);
        mTvCancel.setOnClickListener(clickListener);
        mTvMale.setOnClickListener(clickListener);
        mTvSecrecy.setOnClickListener(clickListener);
        mDialog = new CustomDialog(mContext).setContentView(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM)
                .setCancelable(true).setCanceledOnTouchOutside(true);
    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Each case calls its callback only when a listener is set, then dismisses, so a null
            // listener still closes the dialog. Ids outside the four cases are ignored.
            switch (v.getId()) {
                case R.id.tv_dialog_cancel:
                    if (mListener != null) {
                        mListener.cancel();
                    }
                    dismiss();
                    break;
                case R.id.tv_dialog_sex_female:
                    if (mListener != null) {
                        mListener.chooseFemale();
                    }
                    dismiss();
                    break;
                case R.id.tv_dialog_sex_male:
                    if (mListener != null) {
                        mListener.chooseMale();
                    }
                    dismiss();
                    break;
                case R.id.tv_dialog_sex_secrecy:
                    if (mListener != null) {
                        mListener.chooseSecrecy();
                    }
                    dismiss();
                    break;
            }
        }
    };
    /**
     * The listener is replaced on every call; if the dialog is already open, only the listener
     * changes.
     */
    public void show(OnSexListener listener) {
        this.mListener = listener;
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Guarded, so a dismiss on a closed dialog is skipped.
     */
    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface OnSexListener {
        void cancel();
        void chooseFemale();
        void chooseMale();
        void chooseSecrecy();
    }
}
