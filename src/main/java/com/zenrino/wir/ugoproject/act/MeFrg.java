/*
 * Renders the profile tab for two account modes, a personal subscriber and a business, by binding
 * layout views, choosing which rows show for the current mode, and filling them from the stored
 * user record in DataStorageUtils. updateUserType decides visibility and updateUserData fills
 * texts and images, and both read storage fresh on every call instead of caching it. The fragment
 * registers with the default EventBus in initView and unregisters in onDestroy, so the static
 * startUpdate methods let any code trigger either refresh on each registered instance. All
 * tappable rows share one listener that dispatches on view id to the matching screen.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.widget.CircularImage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Relies on the inherited mActivity, teachPop and startAct from BaseLazyHttpFrg, and on the layout
 * frg_me containing every id bound below.
 */
public class MeFrg extends BaseLazyHttpFrg {

    @BindView(R.id.iv_mine_setting)
    ImageView ivMineSetting;
    /**
     * Scroll container passed as the anchor view when updateUserType shows a teaching popup.
     */
    @BindView(R.id.csv_mine)
    NestedScrollView csvMine;
    @BindView(R.id.iv_guide_ic)
    ImageView ivGuide;
    @BindView(R.id.ll_guide_ratingbar)
    LinearLayout llGuideRatingbar;
    @BindView(R.id.rb_guide_ratingbar)
    RatingBar rbGuideRatingbar;
    @BindView(R.id.ll_guide_reward)
    LinearLayout llGuideReward;
    /**
     * Bound as a LinearLayout although it holds the subscriber header; updateUserType shows or
     * hides it as a whole per mode.
     */
    @BindView(R.id.iv_header_subscriber)
    LinearLayout ivHeaderSubscriber;
    @BindView(R.id.ci_header_subscriber)
    CircularImage ciHeaderSubscriber;
    @BindView(R.id.tv_msg_subscriber)
    TextView tvMsgSubscriber;
    @BindView(R.id.mine_tv_personal_subscriber)
    TextView mineTvPersonalSubscriber;

    @BindView(R.id.mine_rl_wallet)
    RelativeLayout mineRlWallet;
    @BindView(R.id.mine_rl_product)
    RelativeLayout mineRlProduct;
    @BindView(R.id.mine_rl_order)
    RelativeLayout mineRlOrder;

    @BindView(R.id.mine_rl_list)
    RelativeLayout mineRlList;
    @BindView(R.id.mine_rl_evaluate)
    RelativeLayout mineRlEvaluate;
    @BindView(R.id.mine_rl_user_order)
    RelativeLayout mineRlUserOrder;
    @BindView(R.id.mine_rl_collect)
    RelativeLayout mineRlCollect;
    @BindView(R.id.tv_guide_ratingbar)
    TextView tvGuideRatingbar;
    @BindView(R.id.tv_guide_reward)
    TextView tvGuideReward;
    @BindView(R.id.mine_rl_guide)
    RelativeLayout mineRlGuide;
    @BindView(R.id.mine_rl_trip_manager)
    RelativeLayout mineRlTripManager;
    /**
     * Companion view of the trip manager row; updateUserType always gives it the same visibility
     * as its row, and mineVTripList pairs with mineRlTripList the same way.
     */
    @BindView(R.id.mine_v_trip_manager)
    View mineVTripManager;
    @BindView(R.id.mine_rl_trip_list)
    RelativeLayout mineRlTripList;
    @BindView(R.id.mine_v_trip_list)
    View mineVTripList;
    @BindView(R.id.iv_header_seller)
    LinearLayout ivHeaderSeller;
    @BindView(R.id.ci_header_seller)
    ImageView ciHeaderSeller;
    @BindView(R.id.ll_msg_seller)
    LinearLayout llMsgSeller;
    @BindView(R.id.tv_name_seller)
    TextView tvNameSeller;
    @BindView(R.id.tv_state_seller)
    TextView tvStateSeller;
    @BindView(R.id.mine_rl_seller)
    RelativeLayout mineRlSeller;
    @BindView(R.id.mine_v_seller)
    View mineVSeller;
    @BindView(R.id.mine_rl_feedback)
    RelativeLayout mineRlFeedback;
    @BindView(R.id.seller_iv_qr_code)
    ImageView sellerIvQrCode;
    @BindView(R.id.mine_rl_version)
    RelativeLayout mineRlVersion;
    @BindView(R.id.mine_tv_version)
    TextView mineTvVersion;
    /**
     * Only this companion view is toggled per mode; the wallet row itself is never given a
     * visibility here and keeps its layout value.
     */
    @BindView(R.id.mine_v_wallet)
    View mineVWallet;
    @BindView(R.id.mine_tv_invite)
    TextView tvInvite;

    @Override
    protected int getContentViewId() {
        return R.layout.frg_me;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering here must be paired with the unregister in onDestroy, otherwise the default
        // bus keeps a reference to the destroyed fragment and keeps calling into it.
        EventBus.getDefault().register(this);
        // Sets the mode-dependent visibility first; the listeners below go on every row regardless
        // of mode, and rows set to GONE cannot be tapped.
        updateUserType();
        mineTvPersonalSubscriber.setOnClickListener(clickListener);
        mineRlWallet.setOnClickListener(clickListener);
        mineRlProduct.setOnClickListener(clickListener);
        mineRlOrder.setOnClickListener(clickListener);
        mineRlList.setOnClickListener(clickListener);
        mineRlEvaluate.setOnClickListener(clickListener);
        mineRlUserOrder.setOnClickListener(clickListener);
        mineRlCollect.setOnClickListener(clickListener);
        mineRlSeller.setOnClickListener(clickListener);
        mineRlFeedback.setOnClickListener(clickListener);
        mineRlVersion.setOnClickListener(clickListener);
        sellerIvQrCode.setOnClickListener(clickListener);
        ivMineSetting.setOnClickListener(clickListener);
        mineRlGuide.setOnClickListener(clickListener);
        mineRlTripManager.setOnClickListener(clickListener);
        mineRlTripList.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        // Only content is refreshed here; visibility is handled separately by updateUserType.
        updateUserData();
    }

    /**
     * Invoked by EventBus whenever any code posts UpdataUserTypeEvent, for example through
     * startUpdateUserType after the stored account mode changes.
     */
    @Subscribe
    public void OnUpdateUserTypeListener(UpdataUserTypeEvent event) {
        updateUserType();
    }

    /**
     * Static so callers need no fragment reference; the post reaches every registered subscriber
     * of this event type, including MeFrg2 when it is registered too.
     */
    public static void startUpdateUserType() {
        EventBus.getDefault().post(new UpdataUserTypeEvent());
    }

    /**
     * Re-reads storage on each UpdataUserDataEvent, so profile edits show without recreating the
     * fragment.
     */
    @Subscribe
    public void OnUpdateUserDataListener(UpdataUserDataEvent event) {
        updateUserData();
    }

    public static void startUpdateUserData() {
        EventBus.getDefault().post(new UpdataUserDataEvent());
    }

    // 更新用户信息数据
    private void updateUserData() {
        // 更新用户个人信息
        BitmapUtil.LoadHeader(mActivity, "http://api.travelapp.example" + DataStorageUtils.getUserInfo().getHeadico(), ciHeaderSubscriber);
        // The header image above is loaded through BitmapUtil by appending the stored relative
        // path to a fixed base address; the nickname is taken as stored.
        tvMsgSubscriber.setText(DataStorageUtils.getUserInfo().getNickname());
        // 更新商户信息
        tvNameSeller.setText(DataStorageUtils.getUserInfo().getBusiness().getTitle());
        // Business title and image are filled even in subscriber mode, where their views are
        // hidden, so the seller views already hold data when updateUserType reveals them.
        BitmapUtil.LoadHeader(mActivity, "http://api.travelapp.example" + DataStorageUtils.getUserInfo().getBusiness().getHeadIco(), ciHeaderSeller);
        LOG.UGO("商户头像地址" + DataStorageUtils.getUserInfo().getBusiness().getHeadIco());
        // 更新版本类型
        if (DataStorageUtils.getUserInfo().getIsBusiness() == 3) { // 已审核
            tvStateSeller.setText("已审核");
            mineTvVersion.setText("切换版本");
        } else if (DataStorageUtils.getUserInfo().getIsBusiness() == 0) {
            mineTvVersion.setText("成为商户");
            tvStateSeller.setText("未审核");
        } else if (DataStorageUtils.getUserInfo().getIsBusiness() == 1) {
            mineTvVersion.setText("查看申请");
            tvStateSeller.setText("审核中");
        } else if (DataStorageUtils.getUserInfo().getIsBusiness() == 2) {
            mineTvVersion.setText("查看申请");
            tvStateSeller.setText("审核失败");
        }
        // 更新个人邀请码
        if (!TextUtils.isEmpty(DataStorageUtils.getUserInfo().getInviteCode())) {
            tvInvite.setText("邀请码：" + DataStorageUtils.getUserInfo().getInviteCode());
        } else {
            tvInvite.setText("");
        }
        // 更新向导信息
        if (DataStorageUtils.getUserInfo().getIsguide() != null && DataStorageUtils.getUserInfo().getIsguide()) {
            // A guide no longer gets the apply-as-guide row; the score and reward count are shown
            // instead.
            mineRlGuide.setVisibility(View.GONE);
            LOG.UGO(DataStorageUtils.getUserInfo().getGuide().toString());
            tvGuideRatingbar.setText(DataStorageUtils.getUserInfo().getGuide().getScore() + "");
            // If the score is fractional the cast drops the fraction: a score of 4.7 reads 4.7 in
            // the text but gives 4 on the rating bar.
            rbGuideRatingbar.setRating((int) DataStorageUtils.getUserInfo().getGuide().getScore());
            tvGuideReward.setText(DataStorageUtils.getUserInfo().getGuide().getRewardNumber() + "次");
        } else {
            mineRlGuide.setVisibility(View.VISIBLE);
        }
    }

    private void updateUserType() {
        // Every view touched by this method is set in both branches, the subscriber branch showing
        // personal rows and hiding seller rows and the other doing the reverse, so a call after a
        // mode change leaves nothing from the previous mode.
        if (DataStorageUtils.isSubscriber()) {
            // Guide-only rows (badge, rating, reward count, trip management and trip list) appear
            // only when the subscriber is flagged as a guide, using the same null-safe check as
            // updateUserData.
            if (DataStorageUtils.getUserInfo().getIsguide() != null && DataStorageUtils.getUserInfo().getIsguide()) {
                ivGuide.setVisibility(View.VISIBLE);
                llGuideRatingbar.setVisibility(View.VISIBLE);
                llGuideReward.setVisibility(View.VISIBLE);
                mineRlTripManager.setVisibility(View.VISIBLE);
                mineVTripManager.setVisibility(View.VISIBLE);
                mineRlTripList.setVisibility(View.VISIBLE);
                mineVTripList.setVisibility(View.VISIBLE);
            } else {
                ivGuide.setVisibility(View.GONE);
                llGuideRatingbar.setVisibility(View.GONE);
                llGuideReward.setVisibility(View.GONE);
                mineRlTripManager.setVisibility(View.GONE);
                mineVTripManager.setVisibility(View.GONE);
                mineRlTripList.setVisibility(View.GONE);
                mineVTripList.setVisibility(View.GONE);
            }
            mineRlProduct.setVisibility(View.GONE);
            mineRlOrder.setVisibility(View.GONE);
            mineRlList.setVisibility(View.VISIBLE);
            mineRlEvaluate.setVisibility(View.VISIBLE);
            mineRlUserOrder.setVisibility(View.GONE);
            mineRlCollect.setVisibility(View.VISIBLE);
            ivHeaderSubscriber.setVisibility(View.VISIBLE);
            tvMsgSubscriber.setVisibility(View.VISIBLE);
            mineTvPersonalSubscriber.setVisibility(View.VISIBLE);
            ivHeaderSeller.setVisibility(View.GONE);
            llMsgSeller.setVisibility(View.GONE);
            mineRlSeller.setVisibility(View.GONE);
            mineVSeller.setVisibility(View.GONE);
            mineVWallet.setVisibility(View.GONE);
            sellerIvQrCode.setVisibility(View.GONE);
            // One-time teaching popup: the flag is cleared whether or not the popup showed, so a
            // subscriber whose business state is not 0 at this moment will not see it later
            // either.
            if (DataStorageUtils.isTeachMe()) {
                if (DataStorageUtils.getUserInfo().getIsBusiness() == 0) {
                    teachPop.showPopMe(csvMine);
                }
                DataStorageUtils.saveTeachMe(false);
            }
        } else {
            ivGuide.setVisibility(View.GONE);
            llGuideRatingbar.setVisibility(View.GONE);
            llGuideReward.setVisibility(View.GONE);
            mineRlTripManager.setVisibility(View.GONE);
            mineVTripManager.setVisibility(View.GONE);
            mineRlTripList.setVisibility(View.GONE);
            mineVTripList.setVisibility(View.GONE);
            mineRlProduct.setVisibility(View.VISIBLE);
            mineRlOrder.setVisibility(View.VISIBLE);
            mineRlList.setVisibility(View.GONE);
            mineRlEvaluate.setVisibility(View.GONE);
            mineRlUserOrder.setVisibility(View.VISIBLE);
            mineRlCollect.setVisibility(View.GONE);
            ivHeaderSubscriber.setVisibility(View.GONE);
            tvMsgSubscriber.setVisibility(View.GONE);
            mineTvPersonalSubscriber.setVisibility(View.GONE);
            ivHeaderSeller.setVisibility(View.VISIBLE);
            llMsgSeller.setVisibility(View.VISIBLE);
            mineRlSeller.setVisibility(View.VISIBLE);
            mineVSeller.setVisibility(View.VISIBLE);
            mineVWallet.setVisibility(View.VISIBLE);
            sellerIvQrCode.setVisibility(View.VISIBLE);
            // Here the flag is cleared before the popup is shown, so the business popup appears at
            // most once.
            if (DataStorageUtils.isTeachBusiness()) {
                DataStorageUtils.saveTeachBusiness(false);
                teachPop.showPopBusiness(csvMine);
            }
        }
    }

    /**
     * Created at field initialisation, so it exists before initView attaches it; ids not listed in
     * the switch fall through and the tap does nothing.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.iv_mine_setting:
                    // 设置
                    startAct(SettingAct.class);
                    break;
                case R.id.mine_tv_personal_subscriber:
                    // 个人信息
                    startAct(PersonalAct.class);
                    break;
                case R.id.mine_rl_wallet:
                    // 钱包
                    startAct(WalletAct.class);
                    break;
                // Opens the shop detail only when the business id is set; with a null id the tap
                // is ignored, and longValue unboxes it for ShopDetailAct.start.
                case R.id.mine_rl_product:
                    // 我的商品
                    if (DataStorageUtils.getUserInfo().getBusiness().getDid() != null)
                        ShopDetailAct.start(mActivity, DataStorageUtils.getUserInfo().getBusiness().getDid().longValue());
                    break;
                case R.id.mine_rl_order:
                    // 订单和消息
                    startAct(ShopDetailEditAct.class);
                    break;
                case R.id.mine_rl_list:
                    // 消费记录
                    startAct(MineListConsumeAct.class);
                    break;
                case R.id.mine_rl_evaluate:
                    // 我的评价
                    startAct(EvaluateListAct.class);
                    break;
                case R.id.mine_rl_user_order:
                    // 我的订单
                    startAct(UserRatingAct.class);
                    break;
                case R.id.mine_rl_collect:
                    // 我的收藏
                    startAct(MyCollectAct.class);
                    break;
                case R.id.mine_rl_seller:
                    // 商家信息
                    startAct(SellerInformationAct.class);
                    break;
                case R.id.mine_rl_feedback:
                    // 意见反馈
                    startAct(FeedBackAct.class);
                    break;
                case R.id.mine_rl_version:
                    // 成为商家
                    if (DataStorageUtils.getUserInfo().getIsBusiness() == 3) { // 已审核
                        startAct(ChangeVersionAct.class);
                    } else {
                        startAct(ApplyBusinessAct.class);
                    }
                    break;
                case R.id.seller_iv_qr_code:
                    // 二维码名片
                    startAct(QRCodeAct.class);
                    break;
                case R.id.mine_rl_guide:
                    // 申请向导
                    ChangeIntroduceAct.startForResult(mActivity, 1);
                    break;
                case R.id.mine_rl_trip_manager:
                    // 旅行团管理
                    startAct(TripManagerAct.class);
                    break;
                case R.id.mine_rl_trip_list:
                    // 旅行团列表
                    startAct(TripGroupListAct.class);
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
        // Pairs with the register in initView; without it the bus would keep delivering events to
        // a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }
}
