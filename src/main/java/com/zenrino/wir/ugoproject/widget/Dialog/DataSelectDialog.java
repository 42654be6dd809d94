/*
 * Shows a date picker in a dialog with cancel and confirm buttons and reports the choice through
 * OnDateListener. The constructor takes a one-based month and builds the view and dialog once.
 * show stores the listener and opens the dialog, and the confirm handler reads the picker, turns
 * its month back into the one-based form and dismisses.
 */
package com.zenrino.wir.ugoproject.widget.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

/**
 * 日期选择dialog
 */
public class DataSelectDialog implements DatePicker.OnDateChangedListener {
    private CustomDialog mDialog;
    private DatePicker mDatePicker;
    private TextView mTvCancel;
    private TextView mTvSure;
    private OnDateListener mListener;
    int year = 2000;
    int month = 1;
    int day = 1;

    /**
     * Stores the initial date before initView, which reads these fields; m is one-based, so 3
     * means March.
     */
    public DataSelectDialog(Context mContext, int y, int m, int d) {
        this.year = y;
        this.month = m;
        this.day = d;
        initView(mContext);
    }

    private void initView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time,null);
        mDatePicker = view.findViewById(R.id.dp_select_data);
        mTvCancel = view.findViewById(R.id.tv_dialog_cancel);
        mTvSure = view.findViewById(R.id.tv_dialog_sure);
        mTvCancel.setOnClickListener(clickListener);
        mTvSure.setOnClickListener(clickListener);
        // DatePicker months are zero-based, so the stored one-based month is lowered by one; m = 3
        // opens the picker on index 2.
        mDatePicker.init(year, month - 1, day, (DatePicker.OnDateChangedListener) this);
        mDatePicker.setFocusable(false);
        mDatePicker.setMinDate(-System.currentTimeMillis());
        // The upper bound is one second before the moment the view is built, so no day after today
        // can be picked.
        mDatePicker.setMaxDate(System.currentTimeMillis() - 1000);
        mDatePicker.setClickable(false);
        mDialog = new CustomDialog(mContext).setContentView(view,ViewGroup.LayoutParams.MATCH_PARENT, (int) ViewGroup.LayoutParams.WRAP_CONTENT,80)
                .setCancelable(true).setCanceledOnTouchOutside(true);

    }
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dialog_cancel:
                    if (mListener != null) {
                        mListener.cancel();
                    }
                    dismiss();
                    break;
                case R.id.tv_dialog_sure:
                    if (mListener != null) {
                        // Adds one back to the picker's zero-based month, so the listener gets the
                        // same one-based form that the constructor takes.
                        mListener.sure(mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
                    }
                    dismiss();
                    break;
            }
        }
    };
    public void show(OnDateListener listener) {
        this.mListener = listener;
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Re-initialises the picker with the new date and a null listener, so after the first
        // change this object is no longer notified.
        mDatePicker.init(year, monthOfYear, dayOfMonth, null);
    }

    public interface OnDateListener {
        void cancel();

        void sure(int year, int month, int day);
    }
}
