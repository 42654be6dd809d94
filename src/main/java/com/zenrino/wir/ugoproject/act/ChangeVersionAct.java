/*
 * Lets the user switch the app between its subscriber and business modes. initData reads the
 * stored flag, then greys out and disables the button for the current mode, so only the other one
 * can be tapped. Tapping it stores the new flag, asks MeFrg2 to refresh the user type, and closes
 * the screen. The status bar is made transparent, with light mode applied where the device
 * supports it.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.BaseAct;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;

public class ChangeVersionAct extends BaseAct {

    @BindView(R.id.change_version_tv_msg)
    TextView changeVersionTvMsg;
    @BindView(R.id.change_version_tv_name)
    TextView changeVersionTvName;
    @BindView(R.id.change_version_tv_subscriber)
    TextView changeVersionTvSubscriber;
    @BindView(R.id.change_version_tv_business)
    TextView changeVersionTvBusiness;

    /**
     * Copy of the stored flag taken in initData; the click handler writes the store directly and
     * never reads this field.
     */
    boolean isSubscriber;

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.change_version_tv_subscriber:
                    DataStorageUtils.saveSubscriber(true);
                    MeFrg2.startUpdateUserType();
                    finish();
                    break;
                case R.id.change_version_tv_business:
                    DataStorageUtils.saveSubscriber(false);
                    MeFrg2.startUpdateUserType();
                    finish();
                    break;
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        // Fully transparent colour value, set before the translucent status bar call.
        mColor = 0x00000000;
        StatusBarCompat.compatTransStatusBar(this);
        return R.layout.act_change_version;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Tries light status bar mode through the MIUI helper, then the Flyme helper. Only if both
        // report failure does it use the platform call, which needs API 23 (M) or later; below
        // that nothing changes.
        if (!StatusBarCompat.MIUISetStatusBarLightMode(mActivity, true))
            if (!StatusBarCompat.FlymeSetStatusBarLightMode(mActivity, true)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarCompat.setStatusBarLightMode(mActivity);
                }
            }

        changeVersionTvSubscriber.setOnClickListener(clickListener);
        changeVersionTvBusiness.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        isSubscriber = DataStorageUtils.isSubscriber();
        // Exactly one button is enabled at a time: the one for the mode that is not currently
        // active.
        if (isSubscriber) {
            changeVersionTvSubscriber.setBackgroundResource(R.drawable.card_bg_gray);
            changeVersionTvBusiness.setBackgroundResource(R.drawable.card_bg_blue);
            changeVersionTvSubscriber.setEnabled(false);
            changeVersionTvBusiness.setEnabled(true);
        } else {
            changeVersionTvSubscriber.setBackgroundResource(R.drawable.card_bg_blue);
            changeVersionTvBusiness.setBackgroundResource(R.drawable.card_bg_gray);
            changeVersionTvSubscriber.setEnabled(true);
            changeVersionTvBusiness.setEnabled(false);
        }
    }


}
