/*
 * Shows a bitmap in a dialog that is built once and reused. The first call creates the view and
 * the Dialog. Every call then swaps in the new bitmap and shows the dialog if it is hidden.
 */
package com.zenrino.wir.ugoproject.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

/**
 * 显示团队的二维码（扫码入团），点二维码或外面关闭
 */
public class QRDialogUtil {

    private Activity mActivity;
    private LayoutInflater mInflater;
    private Dialog mDialog;
    private ImageView ivQrCode;

    public QRDialogUtil(Activity activity, LayoutInflater inflater) {
        this.mActivity = activity;
        this.mInflater = inflater;
    }

    public void showDialog(Bitmap bitmap) {
        // Nothing is shown for an activity that is finishing.
        if (mActivity.isFinishing()) {
            return;
        }
        if (mDialog == null) {
            View view = mInflater.inflate(R.layout.v_dialog_qr, null);
            ivQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
            // A click anywhere on the dialog's root view dismisses it. mDialog is assigned before
            // the dialog is shown, so it is set by the time the view can be clicked.
            view.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog = new Dialog(mActivity, R.style.QRDialog);
            mDialog.setContentView(view);
            // Touches outside the dialog also close it.
            mDialog.setCanceledOnTouchOutside(true);
        }
        // Runs even while the dialog is showing, so a visible dialog switches to the new bitmap.
        ivQrCode.setImageBitmap(bitmap);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
