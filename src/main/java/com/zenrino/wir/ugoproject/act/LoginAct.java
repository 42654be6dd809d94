/*
 * Runs the login screen, where a user signs in with a phone number and SMS code or through WeChat
 * authorization. Every click goes through one NoDoubleClickListener, which checks the input and
 * sends one of three requests through ActionHelper, tagged 1 for phone login, 2 for the SMS code
 * and 3 for WeChat login. httpSuccess branches on that tag. The code reply fills the code field
 * and updates isFirst. Either login reply saves the user, queues a JPush alias through mHandler,
 * closes this screen and opens the next one chosen by isFirst. A 60-second TimeCount locks the
 * resend button between code requests.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.BaseActNetWork;
import com.zenrino.wir.ugoproject.data.UserInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BaseAppUtil;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.FormatUtils;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginAct extends BaseActNetWork {
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.login_et_phone)
    EditText loginEtPhone;
    @BindView(R.id.login_et_identifying_code)
    EditText loginEtIdentifyingCode;
    @BindView(R.id.tv_user_book)
    TextView tvUserBook;
    @BindView(R.id.iv_login_wx)
    ImageView ivLoginWx;
    @BindView(R.id.login_tv_identifying_code)
    TextView loginTvIdentifyingCode;
    UserInfo userInfo;
    /**
     * Starts from the stored first-launch flag, but a successful SMS-code reply overwrites it with
     * the server's "status", so phone login routes by the server value while WeChat login uses
     * whichever value was last set.
     */
    boolean isFirst = DataStorageUtils.isFirstEnterApp();//应用第一次启动，true

    /**
     * The only message type the handler acts on; used both for the first alias set after login and
     * for the delayed retry after a timeout.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Setting the alias goes through this handler so that a retry can be scheduled with
     * sendMessageDelayed; msg.obj carries the alias, which is the user id as text.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("ContentValues", "Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(mContext,
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
                default:
                    Log.i("ContentValues", "Unhandled msg - " + msg.what);
            }
        }
    };
    /**
     * One listener for all four clickable views, routed by view id.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_login:
                    // Phone login needs a non-empty number that FormatUtils accepts as a mobile
                    // number, plus a non-blank code; otherwise only a toast is shown and nothing
                    // is sent.
                    if (!TextUtils.isEmpty(loginEtPhone.getText().toString().trim()) && FormatUtils.isMobilePhoneNum(loginEtPhone.getText().toString().trim())) {
                        if (loginEtIdentifyingCode.getText().toString().trim().equals("")) {
                            ToastUtil.showToast("请输入正确验证码");
                        } else {
                            Login(loginEtPhone.getText().toString().trim(), loginEtIdentifyingCode.getText().toString().trim());
                        }
                    } else {
                        ToastUtil.showToast("请输入正确的手机号");
                    }
                    break;
                case R.id.tv_user_book:
                    WebAct.startNoShare(mActivity, getString(R.string.AppUserBook), "悠狗旅行APP用户服务协议");
                    break;
                case R.id.iv_login_wx: {
                    // The loading dialog is stopped in onComplete, onError and onCancel, so each
                    // reported outcome of the authorization closes it.
                    loadDialog.showDialog();
                    UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                            loadDialog.stopDialog();
                            // Each missing key becomes an empty string, so wxLogin gets "" instead
                            // of a lookup miss for any field the platform left out.
                            String head = data.containsKey("iconurl") ? data.get("iconurl") : "";
                            String username = data.containsKey("name") ? data.get("name") : "";
                            String sex = data.containsKey("gender") ? data.get("gender") : "";
                            String wxUnionId = data.containsKey("unionid") ? data.get("unionid") : "";
                            String wxOpenId = data.containsKey("openid") ? data.get("openid") : "";
                            wxLogin(head, username, sex, wxUnionId, wxOpenId);
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                            loadDialog.stopDialog();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform, int action) {
                            loadDialog.stopDialog();
                        }
                    });
                }
                break;
                case R.id.login_tv_identifying_code:
                    if (!TextUtils.isEmpty(loginEtPhone.getText().toString().trim()) && FormatUtils.isMobilePhoneNum(loginEtPhone.getText().toString().trim())) {
                        // The countdown starts before the request is sent, so the button stays
                        // locked for 60 seconds whatever the reply turns out to be.
                        count.start();
                        getSms();
                    } else {
                        ToastUtil.showToast("请输入正确的手机号");
                    }
                    break;
            }
        }
    };
    /**
     * Handles the JPush alias result. Code 0 stores the success flag. Code 6002, logged as a
     * timeout, re-queues the same alias through mHandler after 60 * 1000 = 60000 ms. Any other
     * code is only logged and not retried.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i("ContentValues", "Set tag and alias success");
                    //极光登录成功
                    DataStorageUtils.saveJPushStatus(true);
                    break;
                case 6002:
                    Log.i("ContentValues", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    //延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 60 * 1000);
                    break;
                default:
                    Log.e("ContentValues", "Failed with errorCode = " + code);
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        //修改键盘顶起
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // mColor is a base-class field; it is zeroed here together with the transparent status-bar
        // setup before the layout id is returned.
        mColor = 0;
        StatusBarCompat.compatTransStatusBar(this);
        return R.layout.act_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Dark status-bar icons are tried first through the MIUI and Flyme helpers. The standard
        // call is used only when both return false, and only on API 23 or higher.
        if (!StatusBarCompat.MIUISetStatusBarLightMode(mActivity, true) && !StatusBarCompat.FlymeSetStatusBarLightMode(mActivity, true)) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                StatusBarCompat.setStatusBarLightMode(mActivity);
            }

        }
        // A 60000 ms total with a 1000 ms interval gives about one tick per second while the
        // resend button is locked.
        count = new TimeCount(60000, 1000);

        btnLogin.setOnClickListener(clickListener);
        loginTvIdentifyingCode.setOnClickListener(clickListener);
        tvUserBook.setOnClickListener(clickListener);
        ivLoginWx.setOnClickListener(clickListener);
        // Caps the phone field at 11 characters, so a 12th typed character is rejected by the
        // filter.
        loginEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    protected void initData() {

    }


    /**
     * Turns the WeChat gender text into a code and posts the profile to /user/wxlogin.do under
     * request code 3, which httpSuccess handles in its third branch.
     */
    private void wxLogin(String head, String username, String sex, String wxUnionId, String wxOpenId) {
        String loginSex;
        // Only the exact strings "男" and "女", after trimming, map to "1" and "2". Any other value,
        // such as the "" used for a missing key, becomes "3".
        switch (sex.trim()) {
            case "男":
                loginSex = "1";
                break;
            case "女":
                loginSex = "2";
                break;
            default:
                loginSex = "3";
                break;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("head", head);
        map.put("username", username);
        map.put("sex", loginSex);
        // The WeChat union id is sent under the key "uuid" and the open id under "openid".
        map.put("uuid", wxUnionId);
        map.put("openid", wxOpenId);
        ActionHelper.request(1, 3, "/user/wxlogin.do", map, this);
    }

    private void getSms() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");//APP端1 商家端2
        map.put("tel", loginEtPhone.getText().toString().trim());
        // The reply comes back to httpSuccess under request code 2.
        ActionHelper.request(1, 2, "/sys/smscode.do", map, this);
    }

    private void Login(String tel, String coderInput) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tel", tel);
        map.put("code", coderInput);
        // The reply comes back to httpSuccess under request code 1.
        ActionHelper.request(1, 1, "/user/registAndlogin.do", map, this);
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {
        if (requestCode == 1) {
            // Expects data.user in the reply; that object is re-serialised and parsed into
            // UserInfo before LoginIn stores it.
            userInfo = JSON.parseObject(response.getJSONObject("data").getJSONObject("user").toJSONString(), UserInfo.class);
            BaseAppUtil.LoginIn(userInfo);//保存到到本地
            // The alias is read back from DataStorageUtils, not from userInfo, so this line has to
            // come after LoginIn has stored the user.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "" + DataStorageUtils.getUserInfo().getUserid()));//极光登录
            AcitivityManager.getInstance().finishActivity(LoginAct.class);
            // If isFirst is true the user goes to MainAct; otherwise the stored first-enter flag
            // is set to false and InviteCodeAct opens.
            if (isFirst) {//判断邀请码
                startAct(MainAct.class);
            } else {
                DataStorageUtils.saveFirstEnterApp(false);
                startAct(InviteCodeAct.class);
            }
        } else if (requestCode == 2) {
            LOG.HTTP("获取验证码成功");
            JSONObject js = response.getJSONObject("data");
            // Replaces isFirst with the server's "status" flag, which later decides between
            // MainAct and InviteCodeAct.
            isFirst = js.getBoolean("status");
            String code = js.getString("code");
            // The code returned by the server is written straight into the code field, so the user
            // can log in without typing it.
            loginEtIdentifyingCode.setText(code);
        } else if (requestCode == 3) {
            // Same steps as the phone-login branch, applied to the WeChat login reply.
            userInfo = JSON.parseObject(response.getJSONObject("data").getJSONObject("user").toJSONString(), UserInfo.class);
            BaseAppUtil.LoginIn(userInfo);
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "" + DataStorageUtils.getUserInfo().getUserid()));//极光登录
            AcitivityManager.getInstance().finishActivity(LoginAct.class);
            if (isFirst) {
                startAct(MainAct.class);
            } else {
                DataStorageUtils.saveFirstEnterApp(false);
                startAct(InviteCodeAct.class);
            }
        }

    }

    @Override
    protected void httpFail(int requestCode, JSONObject response) {

    }

    @Override
    protected void onDestroy() {
        // count is null until initView runs; cancelling stops further onTick and onFinish calls
        // once the screen is closing.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

    TimeCount count;


    /**
     * Drives the resend label. Each tick disables it and shows the remaining seconds in gray, and
     * onFinish restores the text, the blue color and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            //参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发

            // The null check covers a label field that has already been cleared, which unbind
            // does.
            if (loginTvIdentifyingCode != null) {
                loginTvIdentifyingCode.setText("获取验证码");
                loginTvIdentifyingCode.setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
                loginTvIdentifyingCode.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (loginTvIdentifyingCode != null) {
                loginTvIdentifyingCode.setClickable(false);
                // Integer division drops the fraction, e.g. 45300 ms left shows "45s后重发".
                loginTvIdentifyingCode.setText(millisUntilFinished / 1000 + "s后重发");
                loginTvIdentifyingCode.setTextColor(ContextCompat.getColor(mContext, R.color.tGray));
            }

        }
    }

    //双击退出
    private long lastBackTime = 0;

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last one only shows a toast and records the time. A
        // second press within 2000 ms, e.g. 1500 ms later, ends the process. Because lastBackTime
        // starts at 0, the first press always takes the toast path.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            ToastUtil.showToast("再按一次退出");
            lastBackTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }
}
