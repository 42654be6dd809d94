/*
 * Activity base with a white toolbar and a light status bar, built on the network base. It maps
 * BaseAct's hooks onto its own: getContentViewLayoutID picks the status-bar colour and returns
 * getContentLayout, initView styles the toolbar and status bar and then calls initV, and initData
 * calls initD.
 */
package com.zenrino.wir.ugoproject.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;

public abstract class WhiteToolAct extends BaseActNetWork {

    protected abstract int getContentLayout();
    protected abstract void initV(Bundle savedInstanceState);
    protected abstract void initD();

    @Override
    protected int getContentViewLayoutID() {
        // mColor is set here because BaseAct.onCreate calls this before initStatusBar reads it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mColor = 0xffffffff;
        } else {
            mColor = 0x33333333;
        }
        return getContentLayout();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.mipmap.app_return);
            mToolbar.setBackgroundColor(0xffffffff);
            mToolbar.setEnabled(true);
            mToolbar.setNavigationOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    onBackPressed();
                }
            });

        }
        // The second vendor helper runs only if the first returns false; when both fail, API 23
        // and above use the generic light mode with white.
        if (!StatusBarCompat.MIUISetStatusBarLightMode(mActivity, true) && !StatusBarCompat.FlymeSetStatusBarLightMode(mActivity, true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) StatusBarCompat.setStatusBarLightMode(mActivity, 0xffffffff);
        }
        initV(savedInstanceState);
    }
    @Override
    protected void initData() {
        initD();
    }

}
