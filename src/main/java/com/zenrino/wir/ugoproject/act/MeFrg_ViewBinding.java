/*
 * Connects the views of a MeFrg layout to fields on a MeFrg instance and releases them again. The
 * constructor resolves each id under the source view, checks the class where one is given, and
 * writes the view into the matching field. unbind reverses this by nulling the same 37 fields and
 * then the target reference. The two methods share only the target field, which also records
 * whether the binding is still live, so unbind can succeed just once per binding.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.CircularImage;

public class MeFrg_ViewBinding<T extends MeFrg> implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null means the bindings were already released.
   */
  protected T target;

  /**
   * Called on the UI thread with the fragment's root view. Every id below is required, and any
   * absent id or view of an unexpected class ends binding with an exception naming the field given
   * in the description string.
   */
  @UiThread
  public MeFrg_ViewBinding(T target, View source) {
    this.target = target;

    // Fields are filled in order, so a failure partway leaves the fields before it set and those
    // after it untouched.
    target.mineRlWallet = Utils.findRequiredViewAsType(source, R.id.mine_rl_wallet, "field 'mineRlWallet'", RelativeLayout.class);
    target.mineRlProduct = Utils.findRequiredViewAsType(source, R.id.mine_rl_product, "field 'mineRlProduct'", RelativeLayout.class);
    target.mineRlOrder = Utils.findRequiredViewAsType(source, R.id.mine_rl_order, "field 'mineRlOrder'", RelativeLayout.class);
    target.mineRlList = Utils.findRequiredViewAsType(source, R.id.mine_rl_list, "field 'mineRlList'", RelativeLayout.class);
    target.mineRlEvaluate = Utils.findRequiredViewAsType(source, R.id.mine_rl_evaluate, "field 'mineRlEvaluate'", RelativeLayout.class);
    target.mineRlUserOrder = Utils.findRequiredViewAsType(source, R.id.mine_rl_user_order, "field 'mineRlUserOrder'", RelativeLayout.class);
    target.mineRlCollect = Utils.findRequiredViewAsType(source, R.id.mine_rl_collect, "field 'mineRlCollect'", RelativeLayout.class);
    // The subscriber avatar is checked as a CircularImage, while the seller avatar below is
    // checked only as an ImageView, so the layout must supply views of at least those classes.
    target.ciHeaderSubscriber = Utils.findRequiredViewAsType(source, R.id.ci_header_subscriber, "field 'ciHeaderSubscriber'", CircularImage.class);
    target.ivHeaderSubscriber = Utils.findRequiredViewAsType(source, R.id.iv_header_subscriber, "field 'ivHeaderSubscriber'", LinearLayout.class);
    target.tvMsgSubscriber = Utils.findRequiredViewAsType(source, R.id.tv_msg_subscriber, "field 'tvMsgSubscriber'", TextView.class);
    target.mineTvPersonalSubscriber = Utils.findRequiredViewAsType(source, R.id.mine_tv_personal_subscriber, "field 'mineTvPersonalSubscriber'", TextView.class);
    target.ciHeaderSeller = Utils.findRequiredViewAsType(source, R.id.ci_header_seller, "field 'ciHeaderSeller'", ImageView.class);
    target.sellerIvQrCode = Utils.findRequiredViewAsType(source, R.id.seller_iv_qr_code, "field 'sellerIvQrCode'", ImageView.class);
    target.ivHeaderSeller = Utils.findRequiredViewAsType(source, R.id.iv_header_seller, "field 'ivHeaderSeller'", LinearLayout.class);
    target.tvNameSeller = Utils.findRequiredViewAsType(source, R.id.tv_name_seller, "field 'tvNameSeller'", TextView.class);
    target.llMsgSeller = Utils.findRequiredViewAsType(source, R.id.ll_msg_seller, "field 'llMsgSeller'", LinearLayout.class);
    target.mineRlSeller = Utils.findRequiredViewAsType(source, R.id.mine_rl_seller, "field 'mineRlSeller'", RelativeLayout.class);
    // This and the other findRequiredView calls skip the class check and return a plain View, so
    // any view type with the id is accepted.
    target.mineVSeller = Utils.findRequiredView(source, R.id.mine_v_seller, "field 'mineVSeller'");
    target.mineVWallet = Utils.findRequiredView(source, R.id.mine_v_wallet, "field 'mineVWallet'");
    target.mineRlFeedback = Utils.findRequiredViewAsType(source, R.id.mine_rl_feedback, "field 'mineRlFeedback'", RelativeLayout.class);
    target.mineRlVersion = Utils.findRequiredViewAsType(source, R.id.mine_rl_version, "field 'mineRlVersion'", RelativeLayout.class);
    target.mineTvVersion = Utils.findRequiredViewAsType(source, R.id.mine_tv_version, "field 'mineTvVersion'", TextView.class);
    target.tvStateSeller = Utils.findRequiredViewAsType(source, R.id.tv_state_seller, "field 'tvStateSeller'", TextView.class);
    target.ivMineSetting = Utils.findRequiredViewAsType(source, R.id.iv_mine_setting, "field 'ivMineSetting'", ImageView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.mine_tv_invite, "field 'tvInvite'", TextView.class);
    target.csvMine = Utils.findRequiredViewAsType(source, R.id.csv_mine, "field 'csvMine'", NestedScrollView.class);
    target.mineRlGuide = Utils.findRequiredViewAsType(source, R.id.mine_rl_guide, "field 'mineRlGuide'", RelativeLayout.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide_ic, "field 'ivGuide'", ImageView.class);
    // The rating bar, its text and their container are separate required ids, so all three must
    // exist in the layout.
    target.rbGuideRatingbar = Utils.findRequiredViewAsType(source, R.id.rb_guide_ratingbar, "field 'rbGuideRatingbar'", RatingBar.class);
    target.tvGuideRatingbar = Utils.findRequiredViewAsType(source, R.id.tv_guide_ratingbar, "field 'tvGuideRatingbar'", TextView.class);
    target.llGuideRatingbar = Utils.findRequiredViewAsType(source, R.id.ll_guide_ratingbar, "field 'llGuideRatingbar'", LinearLayout.class);
    target.tvGuideReward = Utils.findRequiredViewAsType(source, R.id.tv_guide_reward, "field 'tvGuideReward'", TextView.class);
    target.llGuideReward = Utils.findRequiredViewAsType(source, R.id.ll_guide_reward, "field 'llGuideReward'", LinearLayout.class);
    target.mineRlTripManager = Utils.findRequiredViewAsType(source, R.id.mine_rl_trip_manager, "field 'mineRlTripManager'", RelativeLayout.class);
    target.mineVTripManager = Utils.findRequiredView(source, R.id.mine_v_trip_manager, "field 'mineVTripManager'");
    target.mineRlTripList = Utils.findRequiredViewAsType(source, R.id.mine_rl_trip_list, "field 'mineRlTripList'", RelativeLayout.class);
    target.mineVTripList = Utils.findRequiredView(source, R.id.mine_v_trip_list, "field 'mineVTripList'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a call after the bindings were cleared, which makes unbind usable once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases each of the 37 views set by the constructor, in the same order, so the fragment
    // keeps no references into the discarded view tree.
    target.mineRlWallet = null;
    target.mineRlProduct = null;
    target.mineRlOrder = null;
    target.mineRlList = null;
    target.mineRlEvaluate = null;
    target.mineRlUserOrder = null;
    target.mineRlCollect = null;
    target.ciHeaderSubscriber = null;
    target.ivHeaderSubscriber = null;
    target.tvMsgSubscriber = null;
    target.mineTvPersonalSubscriber = null;
    target.ciHeaderSeller = null;
    target.sellerIvQrCode = null;
    target.ivHeaderSeller = null;
    target.tvNameSeller = null;
    target.llMsgSeller = null;
    target.mineRlSeller = null;
    target.mineVSeller = null;
    target.mineVWallet = null;
    target.mineRlFeedback = null;
    target.mineRlVersion = null;
    target.mineTvVersion = null;
    target.tvStateSeller = null;
    target.ivMineSetting = null;
    target.tvInvite = null;
    target.csvMine = null;
    target.mineRlGuide = null;
    target.ivGuide = null;
    target.rbGuideRatingbar = null;
    target.tvGuideRatingbar = null;
    target.llGuideRatingbar = null;
    target.tvGuideReward = null;
    target.llGuideReward = null;
    target.mineRlTripManager = null;
    target.mineVTripManager = null;
    target.mineRlTripList = null;
    target.mineVTripList = null;

    // Dropping the target last both frees the fragment and arms the check above for any later
    // call.
    this.target = null;
  }
}
