/*
 * Settings screen offering cache clearing, an about page and logout. initV builds the confirm
 * dialog and routes the three clickable rows through one debounced listener, and initD shows the
 * current cache size. Clearing asks for confirmation, then wipes the internal and external caches
 * and resets the shown size.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BaseAppUtil;
import com.zenrino.wir.ugoproject.util.DataCleanManager;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

public class SettingAct extends WhiteToolAct {

    @BindView(R.id.setting_tv_clear)
    TextView settingTvClear;
    @BindView(R.id.setting_rl_about_us)
    RelativeLayout settingRlAboutUs;
    @BindView(R.id.setting_tv_logout)
    TextView settingTvLogout;
    @BindView(R.id.setting_rl_clear)
    RelativeLayout settingRlClear;

    DoublePromptDialog doublePromptDialog;

    @Override
    protected void initV(Bundle savedInstanceState) {
        this.setTitle("设置");
        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);
        settingRlAboutUs.setOnClickListener(clickListener);
        settingTvLogout.setOnClickListener(clickListener);
        settingRlClear.setOnClickListener(clickListener);
    }

    @Override
    protected void initD() {
        // Any exception while measuring the cache is only printed. The label keeps its layout
        // text, so the screen still opens.
        try {
            settingTvClear.setText(DataCleanManager.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_setting;
    }

    @Override
    protected void httpSuccess(int downType, JSONObject jsonObject) {

    }

    @Override
    protected void httpFail(int downType, JSONObject jsonObject) {

    }

    /**
     * One debounced listener serves all three rows registered in initV and branches on the clicked
     * view's id.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.setting_tv_logout:
                    // Logout runs at once with no confirm dialog, unlike cache clearing.
                    BaseAppUtil.LoginOut(mActivity);
                    break;
                case R.id.setting_rl_about_us:
                    startAct(AboutUsAct.class);
                    break;
                case R.id.setting_rl_clear:
                    doublePromptDialog.show("是否清除缓存?", new DoublePromptDialog.OnDialogListener() {
                        @Override
                        public void sure() {
                            DataCleanManager.cleanInternalCache(mContext);
                            DataCleanManager.cleanExternalCache(mContext);
                            // The label is set to a fixed zero value rather than remeasured after
                            // clearing.
                            settingTvClear.setText("0MB");
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
            }
        }
    };
}
