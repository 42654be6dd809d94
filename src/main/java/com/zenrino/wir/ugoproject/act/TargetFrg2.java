/*
 * A fragment screen for managing a team. It shows the team's state from the group info kept on the
 * application object, shows weather for the located city, and offers actions to create, enter,
 * leave or dismiss a team, or join one by typed code or QR scan. showUI is where the group info is
 * read and isHasTeam is set, and the click handler branches on that flag. showUI runs again after
 * a close request succeeds and whenever an UpdateTeamEvent or IsGroupEvent arrives on EventBus.
 * Server replies come back in httpSuccess keyed by request code: 1 for create and 3 for close. The
 * fragment registers with EventBus in initView and unregisters in onDestroy.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.zenrino.wir.ugoproject.MyApplication;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.BaseLazyHttpFrg;
import com.zenrino.wir.ugoproject.data.QRCodeInfo;
import com.zenrino.wir.ugoproject.emu.WeatherTypeEnum;
import com.zenrino.wir.ugoproject.event.IsGroupEvent;
import com.zenrino.wir.ugoproject.event.JoinGroupEvent;
import com.zenrino.wir.ugoproject.event.UpdateHomeEvent;
import com.zenrino.wir.ugoproject.event.UpdateTeamEvent;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;

public class TargetFrg2 extends BaseLazyHttpFrg implements AMapUtil.WeatherInterface{

    /**
     * Request code passed with the join request, kept apart from 1 (create) and 3 (close).
     */
    private final static int JOIN_TEAM = 6;

    @BindView(R.id.home_tv_city)
    TextView homeTvCity;
    @BindView(R.id.iv_weather)
    ImageView ivWeather;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.rl_weather)
    RelativeLayout rlWeather;
    @BindView(R.id.ll_hidden_keyboard)
    LinearLayout llHiddenKeyboard;
    @BindView(R.id.ll_show_keyboard)
    LinearLayout llShowKeyboard;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_create_enter)
    TextView tvCreateEnter;
    @BindView(R.id.tv_add_out)
    TextView tvAddOut;
    @BindView(R.id.iv_team_target)
    ImageView ivTeamTarget;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.rl_qr_code)
    RelativeLayout rlQrCode;
    @BindView(R.id.tv_team_code)
    TextView tvTeamCode;
    @BindView(R.id.et_team_code)
    EditText etTeamCode;
    @BindView(R.id.ll_base)
    RelativeLayout llBase;

    /**
     * Written only by showUI; the create/enter and leave/join buttons read it to decide what a tap
     * does.
     */
    private boolean isHasTeam;
    /**
     * The team's share code, copied from group info in showUI for the share-code label.
     */
    private String mGCode;
    Bitmap QRBitmap;

    @Override
    protected int getContentViewId() {
        return R.layout.frg_target_2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needed for the @Subscribe methods below to receive events, and paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);

        // On API 23 and above the status bar takes the gray color resource; older versions use a
        // fixed color constant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.compatTransFragment(this, false, ContextCompat.getColor(getContext(), R.color.gray));
        } else {
            StatusBarCompat.compatTransFragment(this, false, 0x33333333);
        }

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);

        tvCreateEnter.setOnClickListener(clickListener);
        tvCreate.setOnClickListener(clickListener);
        tvAddOut.setOnClickListener(clickListener);
        llShowKeyboard.setOnClickListener(clickListener);

        // Weather is requested only when a located address already exists. The searchWeather
        // callback is what makes the weather block visible.
        if (AMapUtil.locAddress != null) {
            homeTvCity.setText(AMapUtil.locAddress.getCity());
            AMapUtil.searchWeather(mActivity,this);
        }

        etTeamCode.setOnEditorActionListener(mEditorActionListener);

        // Builds the first view of the team state from the stored group info.
        showUI();
    }

    @Subscribe
    public void updateTeam(UpdateTeamEvent event){
        System.out.println("=======> 刷新团队");
        showUI();
    }

    /**
     * 加入团队
     */
    private void join(String gCode) {
        HashMap map = CONSTANT.isLoginHashMap(true);
        // String concatenation turns a null gCode into the text "null".
        map.put("gCode", "" + gCode);
        ActionHelper.request(1, JOIN_TEAM, "/group/addGroup.do", map, this);
    }

    /**
     * 关闭团队
     */
    private void closeGroup() {
        HashMap map = CONSTANT.isLoginHashMap(true);
        // One endpoint handles both cases: type "1" is sent when this user manages the team
        // (dismiss) and "2" otherwise (leave). This matches the confirmation text chosen in the
        // click handler.
        map.put("gNumber", "" + MyApplication.getInstance().getIsGroupInfo().getGmunber());
        if (MyApplication.getInstance().getIsGroupInfo().getIsGroupManager())
            map.put("type", "1");
        else
            map.put("type", "2");
        ActionHelper.request(1, 3, "/group/delGroup.do", map, this);
    }

    private void cresteGroup() {
        // Request code 1 routes the reply to the create branch of httpSuccess.
        ActionHelper.request(1, 1, "/group/createGroup.do", CONSTANT.isLoginHashMap(true), this);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu_more item starts the QR scanner, and the item is still passed to the parent
        // handler.
        if (item.getItemId() == R.id.menu_more) {
            customScan();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject res) {
        // 通过 requestCode 来识别不同的请求

        if (requestCode == 1) {
            loadDialog.showDialog();
            JSONObject data = res.getJSONObject("data");
            Long gMunber = data.getLong("gMunber");
            String gCode = data.getString("gCode");

            // Passes the new team number as text; the close branch below passes an empty string.
            MainAct.getGroupLoc("" + gMunber);
            LOG.HTTP("创建队伍" + gMunber);

            //设置是否弹出过引导单
            DataStorageUtils.saveIsRateGuide(false);

            // Marks this user as a joined manager with the new code and number, so a later showUI
            // renders the team view.
            MyApplication.getInstance().getIsGroupInfo().setGCode(gCode);
            MyApplication.getInstance().getIsGroupInfo().setGmunber(gMunber);
            MyApplication.getInstance().getIsGroupInfo().setIsjionGroup(true);
            MyApplication.getInstance().getIsGroupInfo().setIsGroupManager(true);

            //创建成功，跳转到分享界面
            ShareAMapAct.start(mActivity,1);
        } else if (requestCode == 3){
            // 关闭团队
            LOG.HTTP("退出成功");

            // Close succeeded. Only the joined and manager flags are reset; the stored code and
            // number are kept. showUI then redraws the screen immediately.
            EventBus.getDefault().post(new UpdateHomeEvent());

            //清空队伍定位信息
            MainAct.getGroupLoc("");

            //删除队伍
            MyApplication.getInstance().getIsGroupInfo().setIsjionGroup(false);
            MyApplication.getInstance().getIsGroupInfo().setIsGroupManager(false);

            showUI();

        }
    }


    @Override
    protected void httpFail(int requestCode, JSONObject res) {
    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {

            // Actions depend on isHasTeam. Create/enter opens the share screen (mode 0, while a
            // create reply uses 1) when a team exists, and creates one otherwise. Leave/join asks
            // for confirmation when a team exists, and opens code entry otherwise.
            switch (v.getId()) {
                // 点击创建团队
                case R.id.tv_create_enter:

                    // 点击弹出分享界面（二维码）
                    if (isHasTeam) {

                        ShareAMapAct.start(mActivity,0);

                    }

                    // 点击弹出创建团队 -- 点击创建团队
                    else {
                        cresteGroup();
                    }
                    break;

                //  点击创建团队
                case R.id.tv_create:

                    cresteGroup();

                    break;

                // 点击解散团队
                case R.id.tv_add_out:
                    if (isHasTeam) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        // The manager sees the dismiss-team text and other members see the
                        // leave-team text.
                        builder.setMessage(MyApplication.getInstance().getIsGroupInfo().getIsGroupManager() ?
                                mActivity.getResources().getString(R.string.confirm_dismiss_team)
                                : mActivity.getResources().getString(R.string.confirm_leave_team));


                        builder.setPositiveButton(mActivity.getResources().getString(R.string.confirm),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the close request is sent here; local group state
                                        // changes when the reply reaches httpSuccess with code 3.
                                        EventBus.getDefault().post(new UpdateHomeEvent());
                                        closeGroup();
                                        dialog.dismiss();
                                    }
                                });

                        builder.setNegativeButton(mActivity.getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.show().create();
                    } else {
                        showKeyboard();
                    }

                    break;

                // 点击扫一扫 -- gone键盘
                case R.id.ll_show_keyboard:
                    hideKeyboard(llShowKeyboard);
                    break;
            }

        }
    };

    /**
     * QR codes only, empty prompt, camera 0, no beep, and ScanQRAct as the capture screen. Because
     * the scan starts from mActivity, the result is delivered to that activity rather than to this
     * fragment.
     */
    public void customScan() {
        new IntentIntegrator(mActivity)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES)
                .setPrompt("")
                .setCameraId(0)  // 前置或者后置摄像头
                .setBeepEnabled(false)
                .setCaptureActivity(ScanQRAct.class)
                .initiateScan();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View view) {
        // Any exception is printed and swallowed. If it happens before the visibility swap, the
        // entry row stays visible.
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive() with no argument checks whether any view currently owns the input method.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }

            // Switches back from the code-entry row to the normal action row.
            llShowKeyboard.setVisibility(View.GONE);
            llHiddenKeyboard.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 开启键盘
     */
    private void showKeyboard() {

        // Shows the code-entry row in place of the action row, then gives the code field focus so
        // typed text goes there.
        llShowKeyboard.setVisibility(View.VISIBLE);
        llHiddenKeyboard.setVisibility(View.GONE);


        etTeamCode.setFocusable(true); //设置文本框获取焦点，显示闪烁的光标，文本框可输入
        etTeamCode.setFocusableInTouchMode(true); //点击文本框，可获取焦点
        etTeamCode.requestFocus(); //请求获取焦点

        InputMethodManager imm = (InputMethodManager) llShowKeyboard.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled only when the entry row itself is not the active input view.
        if (!imm.isActive(llShowKeyboard)) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView textView, int actionID, KeyEvent event) {
            // IME_NULL also covers the Enter key, so either the Done action or Enter submits.
            if (actionID == EditorInfo.IME_ACTION_DONE || actionID == EditorInfo.IME_NULL) {
                // 加入输入的团队

                if (!textView.getText().toString().isEmpty()) {
                    EventBus.getDefault().post(new JoinGroupEvent(textView.getText().toString()));
                    EventBus.getDefault().post(new UpdateHomeEvent());
                    LOG.UGO("加入团队");
                }

                hideKeyboard(textView);
                // Returning true consumes the action so the editor does no default handling.
                return true;
            }
            return false;
        }
    };



    /**
     * 二维码赋值
     */
    private void showUI() {

        // A null joined flag counts as not joined. The else branch re-reads the flag and treats
        // true as joined.
        if (MyApplication.getInstance().getIsGroupInfo().getIsjionGroup() == null || MyApplication.getInstance().getIsGroupInfo().getIsjionGroup() == false) {

            isHasTeam = false;

            //判断提示语
            tvAddOut.setText("扫一扫，加入队伍");

        } else if (MyApplication.getInstance().getIsGroupInfo().getIsjionGroup()) {

            isHasTeam = true;

            //生成二维码信息
            QRBitmap = QRCodeInfo.getJsonStr(1, MyApplication.getInstance().getIsGroupInfo().getGmunber() + "",
                    BitmapFactory.decodeResource(getResources(), R.mipmap.target_qr_logo));

            mGCode = MyApplication.getInstance().getIsGroupInfo().getGCode();

            if (QRBitmap != null) ivQrCode.setImageBitmap(QRBitmap);


            //查询是否是管理员 -》 判断提示语
            if (MyApplication.getInstance().getIsGroupInfo().getIsGroupManager())
                tvAddOut.setText("解散团队");
            else
                tvAddOut.setText("离开团队");

        }

        // With a share code of "AB12" the label reads "分享码 AB12"; without a team it shows the bare
        // label.
        tvTeamCode.setText(isHasTeam ? "分享码 " + mGCode : "分享码");
        ivTeamTarget.setImageResource(isHasTeam ? R.mipmap.icon_qr_head : R.mipmap.icon_team_head);
        // The QR image and its container are shown only while a team exists.
        ivQrCode.setVisibility(isHasTeam ? View.VISIBLE : View.GONE);
        rlQrCode.setVisibility(isHasTeam ? View.VISIBLE : View.GONE);

        // The same button reads as enter-team or create-team, matching the branch it takes on
        // click.
        tvCreateEnter.setText(isHasTeam ? "进入团队" : "创建队伍");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 调用方法 删除、添加
     */
    public static void showUi() {
        // Any registered instance receives this in showUiListener, which closes the loading dialog
        // and redraws.
        EventBus.getDefault().post(new IsGroupEvent());
    }


    @Subscribe
    public void showUiListener(IsGroupEvent event) {
        loadDialog.stopDialog();
        showUI();
    }

    @Override
    public void searchWeather(String weather,String temperature) {
        rlWeather.setVisibility(View.VISIBLE);

        tvWeather.setText(weather);
        tvTemperature.setText(temperature + "°" + "C");
        ivWeather.setImageResource(WeatherTypeEnum.getImg(weather));
    }
}
