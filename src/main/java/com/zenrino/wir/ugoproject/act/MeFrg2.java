/*
 * Shows a second profile tab from layout frg_me2, driven by the same stored user record, event
 * types and subscriber/business mode as MeFrg but with a smaller set of rows and a single header
 * image. updateUserType toggles guide, trip, message and track rows for subscribers and hides the
 * personal rows for businesses, while updateUserData picks which image fills the shared
 * CircularImage. Registration with the default EventBus starts in initView and ends in onDestroy,
 * and the static startUpdate methods post the same event types MeFrg listens for. All taps go
 * through one listener that dispatches on view id.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.BaseLazyHttpFrg;
import com.zenrino.wir.ugoproject.event.UpdataUserDataEvent;
import com.zenrino.wir.ugoproject.event.UpdataUserTypeEvent;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.widget.CircularImage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class MeFrg2 extends BaseLazyHttpFrg {

    /**
     * Shared by both modes: updateUserData loads either the personal or the business image into
     * it.
     */
    @BindView(R.id.ci_header_subscriber)
    CircularImage ciHeaderSubscriber;
    @BindView(R.id.iv_header_subscriber)
    LinearLayout ivHeaderSubscriber;
    @BindView(R.id.tv_msg_subscriber)
    TextView tvMsgSubscriber;
    @BindView(R.id.iv_guide_ic)
    ImageView ivGuide;
    @BindView(R.id.mine_rl_list)
    RelativeLayout mineRlList;
    @BindView(R.id.mine_rl_evaluate)
    RelativeLayout mineRlEvaluate;
    @BindView(R.id.mine_rl_collect)
    RelativeLayout mineRlCollect;

    /**
     * ll_message2 and mine_rl_message open the same message screen; updateUserType shows
     * mine_rl_message for guides and ll_message2 for other subscribers, never both.
     */
    @BindView(R.id.ll_message2)
    View mineRlMessage2;
    @BindView(R.id.v_track)
    View vTrack;
    @BindView(R.id.mine_rl_track)
    View mineRlTrack;
    @BindView(R.id.mine_tv_login)
    TextView mineTvLogin;
    @BindView(R.id.v_message)
    View vMessage;
    @BindView(R.id.mine_rl_message)
    View mineRlMessage;
    @BindView(R.id.mine_rl_settings)
    View mineRlSettings;
    @BindView(R.id.csv_mine)
    NestedScrollView csvMine;

    /**
     * These fields named mineRl bind ll_ ids, so the click switch must match R.id.ll_guide,
     * ll_trip_manager and ll_trip_list rather than mine_rl ids.
     */
    @BindView(R.id.ll_guide)
    LinearLayout mineRlGuide;
    @BindView(R.id.ll_trip_manager)
    LinearLayout mineRlTripManager;
    @BindView(R.id.mine_v_trip_manager)
    View mineVTripManager;
    @BindView(R.id.ll_trip_list)
    LinearLayout mineRlTripList;
    @BindView(R.id.mine_rl_wallet)
    RelativeLayout mineRlWallet;
    @BindView(R.id.mine_rl_feedback)
    RelativeLayout mineRlFeedback;


    @Override
    protected int getContentViewId() {
        return R.layout.frg_me2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy so the default bus does not keep this fragment
        // after it is destroyed.
        EventBus.getDefault().register(this);

        updateUserType();

        mineTvLogin.setOnClickListener(clickListener);
        mineRlWallet.setOnClickListener(clickListener);
        mineRlList.setOnClickListener(clickListener);
        mineRlEvaluate.setOnClickListener(clickListener);
        mineRlCollect.setOnClickListener(clickListener);
        mineRlFeedback.setOnClickListener(clickListener);
        mineRlGuide.setOnClickListener(clickListener);
        mineRlTripManager.setOnClickListener(clickListener);
        mineRlTripList.setOnClickListener(clickListener);
        mineRlSettings.setOnClickListener(clickListener);
        // Both the header row and the image get the listener, and the switch maps both ids to the
        // personal screen.
        ivHeaderSubscriber.setOnClickListener(clickListener);
        ciHeaderSubscriber.setOnClickListener(clickListener);
        mineRlMessage.setOnClickListener(clickListener);
        mineRlMessage2.setOnClickListener(clickListener);
        mineRlTrack.setOnClickListener(clickListener);

    }

    @Override
    protected void initData() {
        updateUserData();
    }

    @Subscribe
    public void OnUpdateUserTypeListener(UpdataUserTypeEvent event) {
        updateUserType();
    }

    public static void startUpdateUserType() {
        EventBus.getDefault().post(new UpdataUserTypeEvent());
    }

    @Subscribe
    public void OnUpdateUserDataListener(UpdataUserDataEvent event) {
        updateUserData();
    }

    /**
     * Posts the same UpdataUserDataEvent type as MeFrg.startUpdateUserData, so either static
     * method refreshes both fragments when both are registered.
     */
    public static void startUpdateUserData() {
        EventBus.getDefault().post(new UpdataUserDataEvent());
    }

    // 更新用户信息数据
    private void updateUserData() {
        // The image source follows the mode: subscribers get their personal image, businesses the
        // business image, both loaded into the same view.
        if (DataStorageUtils.isSubscriber()) {
            // 更新用户个人信息
            BitmapUtil.LoadHeader(mActivity, "http://api.travelapp.example" + DataStorageUtils.getUserInfo().getHeadico(), ciHeaderSubscriber);
        }else{
            BitmapUtil.LoadHeader(mActivity, "http://api.travelapp.example" + DataStorageUtils.getUserInfo().getBusiness().getHeadIco(), ciHeaderSubscriber);
        }
        // The nickname is set in both modes, though updateUserType hides this text in business
        // mode.
        tvMsgSubscriber.setText(DataStorageUtils.getUserInfo().getNickname());
    }

    private void updateUserType() {
        // Guides get the trip rows and mine_rl_message with its companion view; other subscribers
        // get the track row, the apply-as-guide row and ll_message2 instead.
        if (DataStorageUtils.isSubscriber()) {
            if (DataStorageUtils.getUserInfo().getIsguide() != null && DataStorageUtils.getUserInfo().getIsguide()) {
                ivGuide.setVisibility(View.VISIBLE);
                mineRlMessage2.setVisibility(View.GONE);
                mineRlTrack.setVisibility(View.GONE);
                vTrack.setVisibility(View.GONE);
                mineRlTripManager.setVisibility(View.VISIBLE);
                mineVTripManager.setVisibility(View.VISIBLE);
                mineRlTripList.setVisibility(View.VISIBLE);
                mineRlGuide.setVisibility(View.GONE);
                mineRlMessage.setVisibility(View.VISIBLE);
                vMessage.setVisibility(View.VISIBLE);
            } else {
                mineRlTrack.setVisibility(View.VISIBLE);
                vTrack.setVisibility(View.VISIBLE);
                ivGuide.setVisibility(View.GONE);
                mineRlMessage.setVisibility(View.GONE);
                vMessage.setVisibility(View.GONE);
                mineRlTripManager.setVisibility(View.GONE);
                mineVTripManager.setVisibility(View.GONE);
                mineRlTripList.setVisibility(View.GONE);
                mineRlGuide.setVisibility(View.VISIBLE);
                mineRlMessage2.setVisibility(View.VISIBLE);
            }
            mineRlList.setVisibility(View.VISIBLE);
            mineRlEvaluate.setVisibility(View.VISIBLE);
            mineRlCollect.setVisibility(View.VISIBLE);
            ivHeaderSubscriber.setVisibility(View.VISIBLE);
            tvMsgSubscriber.setVisibility(View.VISIBLE);
        } else {

            ivGuide.setVisibility(View.GONE);
            mineRlTripManager.setVisibility(View.GONE);
            mineVTripManager.setVisibility(View.GONE);
            mineRlTripList.setVisibility(View.GONE);
            mineRlList.setVisibility(View.GONE);
            mineRlEvaluate.setVisibility(View.GONE);
            mineRlCollect.setVisibility(View.GONE);
            ivHeaderSubscriber.setVisibility(View.GONE);
            tvMsgSubscriber.setVisibility(View.GONE);
            // Clearing the flag before showing keeps the business teaching popup to a single
            // appearance, anchored on csvMine as in MeFrg.
            if (DataStorageUtils.isTeachBusiness()) {
                DataStorageUtils.saveTeachBusiness(false);
                teachPop.showPopBusiness(csvMine);
            }
        }
    }

    /**
     * Created at field initialisation, so it exists before initView attaches it; unlisted ids do
     * nothing.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.mine_tv_login:
                    // 登录
                    startAct(LoginAct.class);
                    break;
                // Both message entries share one handler; num is passed as the string 0, so the
                // receiving screen has to read it as a String extra.
                case R.id.ll_message2:
                case R.id.mine_rl_message:
                    // 消息
                    Intent intent=new Intent(getContext(), MessageAct.class);
                    intent.putExtra("num","0");
                    startActivity(intent);
                    break;
                case R.id.mine_rl_track:
                    // 足迹
                    startAct(TravelAgencyActivity.class);
                    break;
                case R.id.mine_rl_wallet:
                    // 钱包
                    startAct(WalletAct.class);
                    break;
                case R.id.mine_rl_list:
                    // 消费记录
                    startAct(MineListConsumeAct.class);
                    break;
                case R.id.mine_rl_evaluate:
                    // 我的评价
                    startAct(EvaluateListAct.class);
                    break;
                case R.id.mine_rl_collect:
                    // 我的收藏
                    startAct(MyCollectAct.class);
                    break;
                case R.id.ci_header_subscriber:
                case R.id.iv_header_subscriber:
                    // 个人信息
                    startAct(PersonalAct.class);
                    break;
                case R.id.mine_rl_feedback:
                    // 意见反馈
                    startAct(FeedBackAct.class);
                    break;
                case R.id.ll_guide:
                    // 申请向导
                    ChangeIntroduceAct.startForResult(mActivity, 1);
                    break;
                case R.id.ll_trip_manager:
                    // 旅行团管理
                    startAct(TripManagerAct.class);
                    break;
                case R.id.ll_trip_list:
                    // 旅行团列表
                    startAct(TripGroupListAct.class);
                    break;
                case R.id.mine_rl_settings:
                    // 设置
                    startAct(SettingAct.class);
                    break;

            }
        }
    };

    @Override
    protected void httpSuccess(int type, JSONObject data) {

    }

    @Override
    protected void httpFail(int type, JSONObject data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so the bus stops delivering events to this instance
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }
}
