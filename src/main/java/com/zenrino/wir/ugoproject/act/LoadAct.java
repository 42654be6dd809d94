/*
 * Splash screen that checks the server for a newer app version, may offer an upgrade, asks for
 * coarse location, and then routes to MainAct or LoginAct. initView sends the version request.
 * httpSuccess decides whether to call upApp or go straight to startLoc, and httpFail also goes to
 * startLoc, so a network error does not stop startup. startLoc leads to powerSuccess, which waits
 * three seconds and then opens the next screen. For a logged-in user whose push alias is not yet
 * saved, it also sends a message to handler that registers the user id as the JPush alias.
 */
package com.zenrino.wir.ugoproject.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.BaseActNetWork;
import com.zenrino.wir.ugoproject.data.VersionInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.BaseAppUtil;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

import java.util.HashMap;
import java.util.Set;

public class LoadAct extends BaseActNetWork {
    /**
     * 设置极光推送的别名的消息
     */
    private static final int MSG_SET_ALIAS_LOAD = 1001;


    @BindView(R.id.iv_img)
    ImageView ivImg;

    @Override
    protected int getContentViewLayoutID() {
        // Sets a transparent colour and status bar before returning the layout id.
        mColor = Color.TRANSPARENT;
        StatusBarCompat.compatTransStatusBar(this);
        return R.layout.act_load;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created here so it exists before any version response reaches upApp.
        dialog = new DoublePromptDialog(mActivity);
        dialog.setCanceledOnTouchOutside(false);
        ivImg.setImageResource(R.mipmap.app_load);
        checkVersion();
    }

    @Override
    protected void initData() {

    }

    /**
     * 开始定位 所需要得权限
     */
    public void startLoc() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            powerSuccess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Both branches call powerSuccess, so denying the permission does not block
                // startup.
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    powerSuccess();
                } else {
                    powerSuccess();
                }
                break;
        }
    }

    private void checkVersion() {
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("type", "1");
        ActionHelper.request(1, 1, "/version/getVersion.do", stringHashMap, this);
    }

    private void powerSuccess() {
        // The 3000 ms delay is how long the splash image stays on screen.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DataStorageUtils.isUserLogin()) {
                    // The alias is registered only once. mAliasCallback saves the status on
                    // success so later launches skip this step.
                    if (!DataStorageUtils.isJPush()) {
                        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS_LOAD, DataStorageUtils.getUserInfo().getUserid() + ""));
                    }
                    LOG.UGO("taken" + DataStorageUtils.getToken());
                    AcitivityManager.getInstance().finishActivity(LoadAct.class);
                    startAct(MainAct.class);
                } else {
                    startAct(LoginAct.class);
                    AcitivityManager.getInstance().finishActivity(LoadAct.class);
                }
            }
        }, 3000);
    }

    Handler mHandler = new Handler();

    @Override
    protected void httpSuccess(int taskid, JSONObject json) {
        if (taskid == 1) {
            info = JSON.parseObject(json.getJSONObject("data").toJSONString(), VersionInfo.class);
            // An upgrade prompt appears when the server version code is higher. It shows if more
            // than 86,400,000 ms have passed since the last accepted prompt; for example, 25 hours
            // ago is 90,000,000 ms. Within that day it shows only for a forced update, otherwise
            // startup goes on.
            if (BaseAppUtil.getAppVersionCode(mContext) < info.getVersioncode()) {
                if (System.currentTimeMillis() - DataStorageUtils.getAppUpTime() > 1000 * 60 * 60 * 24) {
                    upApp();
                } else {
                    if (info.isIsforce()) {
                        upApp();
                    } else {
                        startLoc();
                    }
                }
            }else{
                startLoc();
            }
        }
    }

    VersionInfo info;
    DoublePromptDialog dialog;

    private void upApp() {
        ToastUtil.showToast("请下载新版本");
        // In both buttons a forced update closes the splash without going further, while an
        // optional one goes on to startLoc.
        dialog.show("是否升级到" + info.getVersion() + "？", new DoublePromptDialog.OnDialogListener() {
            @Override
            public void sure() {
                // Saves the time for the 24-hour check in httpSuccess.
                DataStorageUtils.saveAppUpTime();
                try {
                    // Sends LOAD_STARTLOC, whose handler opens info's URL in a browser with a VIEW
                    // intent.
                    handler.sendMessageDelayed(handler.obtainMessage(LOAD_STARTLOC), 1);
                    if (info.isIsforce()) {
                        AcitivityManager.getInstance().finishActivity(LoadAct.class);
                    } else {
                        startLoc();
                    }
                } catch (Exception e) {
                    LOG.UGO("exc" + e.getMessage());
                }
            }

            @Override
            public void cancel() {
                if (info.isIsforce()) {
                    AcitivityManager.getInstance().finishActivity(LoadAct.class);
                } else {
                    startLoc();
                }
            }
        });
    }

    @Override
    protected void httpFail(int taskid, JSONObject json) {
        // Any failed request, including the version check, goes straight on to the permission
        // step.
        startLoc();
    }

    private static final int LOAD_STARTLOC = 1005;
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_STARTLOC:
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(info.getUrl());
                    intent.setDataAndType(uri, "text/html");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    startActivity(intent);
                    break;
                case MSG_SET_ALIAS_LOAD:
                    //调用JPush API设置Alias
                    Log.d("ContentValues", "Set alias in handler.");
                    // Passes a null tag set, so only the alias is sent.
                    JPushInterface.setAliasAndTags(mContext, (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i("ContentValues", "Unhandled msg - " + msg.what);
            }
        }
    };
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i("ContentValues", "Set tag and alias success");
                    DataStorageUtils.saveJPushStatus(true);
                    break;
                // Code 6002 (a timeout, per the log text) reposts the same alias to handler after
                // 60,000 ms. Other non-zero codes are only logged and leave the JPush status
                // unsaved.
                case 6002:
                    Log.i("ContentValues", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS_LOAD, alias), 1000 * 60 * 1);
                    break;
                default:
                    Log.e("ContentValues", "Failed with errorCode = " + code);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        handler.removeMessages(LOAD_STARTLOC);
        handler.removeMessages(MSG_SET_ALIAS_LOAD);
    }
}
