/*
 * Binds the views of a MeFrg2 layout into fields of a MeFrg2 instance and later clears them. The
 * constructor looks up every id under the given root view and stores each result straight into the
 * target's fields. unbind then sets each of those same fields to null and drops the target, so the
 * two must be called in that order and unbind only once.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.CircularImage;

public class MeFrg2_ViewBinding<T extends MeFrg2> implements Unbinder {
  /**
   * The fragment whose fields are filled. It stays set from construction until unbind, and null
   * afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, with source being the inflated layout that holds every id below. A
   * missing id, or a view of another class, stops binding with an exception whose text names the
   * field from the string argument.
   */
  @UiThread
  public MeFrg2_ViewBinding(T target, View source) {
    this.target = target;

    target.mineRlWallet = Utils.findRequiredViewAsType(source, R.id.mine_rl_wallet, "field 'mineRlWallet'", RelativeLayout.class);
    target.mineRlList = Utils.findRequiredViewAsType(source, R.id.mine_rl_list, "field 'mineRlList'", RelativeLayout.class);
    target.mineRlEvaluate = Utils.findRequiredViewAsType(source, R.id.mine_rl_evaluate, "field 'mineRlEvaluate'", RelativeLayout.class);
    target.mineRlCollect = Utils.findRequiredViewAsType(source, R.id.mine_rl_collect, "field 'mineRlCollect'", RelativeLayout.class);
    target.ciHeaderSubscriber = Utils.findRequiredViewAsType(source, R.id.ci_header_subscriber, "field 'ciHeaderSubscriber'", CircularImage.class);
    target.ivHeaderSubscriber = Utils.findRequiredViewAsType(source, R.id.iv_header_subscriber, "field 'ivHeaderSubscriber'", LinearLayout.class);
    target.tvMsgSubscriber = Utils.findRequiredViewAsType(source, R.id.tv_msg_subscriber, "field 'tvMsgSubscriber'", TextView.class);
    target.mineTvLogin = Utils.findRequiredViewAsType(source, R.id.mine_tv_login, "field 'mineTvLogin'", TextView.class);
    target.mineRlFeedback = Utils.findRequiredViewAsType(source, R.id.mine_rl_feedback, "field 'mineRlFeedback'", RelativeLayout.class);
    target.csvMine = Utils.findRequiredViewAsType(source, R.id.csv_mine, "field 'csvMine'", NestedScrollView.class);
    target.mineRlGuide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'mineRlGuide'", LinearLayout.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide_ic, "field 'ivGuide'", ImageView.class);
    target.mineRlTripManager = Utils.findRequiredViewAsType(source, R.id.ll_trip_manager, "field 'mineRlTripManager'", LinearLayout.class);
    // Views bound with findRequiredView keep the plain View type, so only the id has to exist and
    // no class check is made.
    target.mineVTripManager = Utils.findRequiredView(source, R.id.mine_v_trip_manager, "field 'mineVTripManager'");
    target.mineRlTripList = Utils.findRequiredViewAsType(source, R.id.ll_trip_list, "field 'mineRlTripList'", LinearLayout.class);
    target.mineRlSettings = Utils.findRequiredView(source, R.id.mine_rl_settings, "field 'mineRlSettings'");
    target.mineRlTrack = Utils.findRequiredView(source, R.id.mine_rl_track, "field 'mineRlTrack'");
    target.mineRlMessage2 = Utils.findRequiredView(source, R.id.ll_message2, "field 'mineRlMessage2'");
    target.mineRlMessage = Utils.findRequiredView(source, R.id.mine_rl_message, "field 'mineRlMessage'");
    target.vMessage = Utils.findRequiredView(source, R.id.v_message, "field 'vMessage'");
    target.vTrack = Utils.findRequiredView(source, R.id.v_track, "field 'vTrack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, or any call after the target was cleared, instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set in the constructor, one for one, so the fragment holds no references
    // to the old view tree.
    target.mineRlWallet = null;
    target.mineRlList = null;
    target.mineRlEvaluate = null;
    target.mineRlCollect = null;
    target.ciHeaderSubscriber = null;
    target.ivHeaderSubscriber = null;
    target.tvMsgSubscriber = null;
    target.mineTvLogin = null;
    target.mineRlFeedback = null;
    target.csvMine = null;
    target.mineRlGuide = null;
    target.ivGuide = null;
    target.mineRlTripManager = null;
    target.mineVTripManager = null;
    target.mineRlTripList = null;
    target.mineRlSettings = null;
    target.mineRlTrack = null;
    target.mineRlMessage2 = null;
    target.mineRlMessage = null;
    target.vMessage = null;
    target.vTrack = null;

    // Clearing the target last is what lets the check above catch a repeated call.
    this.target = null;
  }
}
