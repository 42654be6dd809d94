/*
 * Builds a bottom sheet with three text buttons from one inflated layout and wraps it in a
 * CustomDialog. show() stores the listener and opens the sheet. A handled click on a button calls
 * the matching listener method, if one is set, and then closes the dialog. The dialog and its
 * views are created once in the constructor, so one instance can be shown again, and each show
 * replaces the listener.
 */
package com.zenrino.wir.ugoproject.widget.Dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

/**
 * 选择图片dialog：拍照、从相册选择、取消
 */
public class PhotoSelectDialog {
    private CustomDialog mDialog;
    private TextView mTvCamera;
    private TextView mTvAlbum;
    private TextView mTvCancel;
    /**
     * Replaced on every show(); null means clicks only close the dialog.
     */
    private OnPhotoListener mListener;

    public PhotoSelectDialog(Activity mActivity) {
        initView(mActivity);
    }

    private void initView(Activity mActivity) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_photo_select, null);
        mTvCamera = view.findViewById(R.id.tv_dialog_photo_camera);
        mTvAlbum = view.findViewById(R.id.tv_dialog_photo_album);
        mTvCancel = view.findViewById(R.id.tv_dialog_cancel);
        // clickListener is a field initializer, and field initializers run before the constructor
        // body, so it is already set when initView attaches it here.
        mTvCamera.setOnClickListener(clickListener);
        mTvAlbum.setOnClickListener(clickListener);
        mTvCancel.setOnClickListener(clickListener);
        // Full width at the bottom; back or a touch outside closes it without calling the listener.
        mDialog = new CustomDialog(mActivity).setContentView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                .setCancelable(true).setCanceledOnTouchOutside(true);
    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The listener is called before dismiss(), so the dialog is still showing while the
            // callback runs.
            switch (v.getId()) {
                case R.id.tv_dialog_photo_camera:
                    if (mListener != null) {
                        mListener.takePhoto();
                    }
                    dismiss();
                    break;
                case R.id.tv_dialog_photo_album:
                    if (mListener != null) {
                        mListener.choosePhotos();
                    }
                    dismiss();
                    break;
                case R.id.tv_dialog_cancel:
                    if (mListener != null) {
                        mListener.cancel();
                    }
                    dismiss();
                    break;
            }
        }
    };

    /**
     * 显示弹窗
     * @param listener 选择结果，可为 null
     */
    public void show(OnPhotoListener listener) {
        this.mListener = listener;
        // The guard keeps a second show() from reopening a dialog that is already up, but the new
        // listener still takes effect.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface OnPhotoListener {
        void takePhoto();

        void choosePhotos();

        void cancel();
    }
}
