/*
 * Connects ShopDetailAct's view fields to the views under a root view and later releases them. The
 * constructor looks up each layout id under source and assigns the result to the matching field of
 * target. unbind sets every field back to null and then drops its own target reference. The same
 * binding object therefore cannot be unbound twice.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

/**
 * T is bounded by ShopDetailAct, so subclasses of the activity can use the same binding.
 */
public class ShopDetailAct_ViewBinding<T extends ShopDetailAct> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind. A null value here means the bindings
   * are already released.
   */
  protected T target;

  @UiThread
  public ShopDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    target.nsvHome = Utils.findRequiredViewAsType(source, R.id.nsv_home, "field 'nsvHome'", NestedScrollView.class);
    // This lookup uses findRequiredView without a class argument because vToolTop is declared as a
    // plain View. evaluateVDetail and evaluateVRate below are handled the same way.
    target.vToolTop = Utils.findRequiredView(source, R.id.v_tool_top, "field 'vToolTop'");
    target.toolbarLlButton = Utils.findRequiredViewAsType(source, R.id.toolbar_ll_button, "field 'toolbarLlButton'", LinearLayout.class);
    target.shopDetailRvList = Utils.findRequiredViewAsType(source, R.id.shop_detail_rv_list, "field 'shopDetailRvList'", RecyclerView.class);
    target.shopDetailRvType = Utils.findRequiredViewAsType(source, R.id.shop_rv_type, "field 'shopDetailRvType'", RecyclerView.class);
    target.shopDetailRvList2 = Utils.findRequiredViewAsType(source, R.id.shop_detail_rv_list2, "field 'shopDetailRvList2'", RecyclerView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.shop_tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.shopIvCoverImg = Utils.findRequiredViewAsType(source, R.id.shop_iv_cover_img, "field 'shopIvCoverImg'", ImageView.class);
    target.shopTvTitle = Utils.findRequiredViewAsType(source, R.id.shop_tv_title, "field 'shopTvTitle'", TextView.class);
    target.shopRbStar = Utils.findRequiredViewAsType(source, R.id.shop_rb_star, "field 'shopRbStar'", RatingBar.class);
    target.shopTvVolume = Utils.findRequiredViewAsType(source, R.id.shop_tv_volume, "field 'shopTvVolume'", TextView.class);
    target.shopDetailTvLoc = Utils.findRequiredViewAsType(source, R.id.shop_detail_tv_loc, "field 'shopDetailTvLoc'", TextView.class);
    target.shopDetailIvCall = Utils.findRequiredViewAsType(source, R.id.shop_detail_iv_call, "field 'shopDetailIvCall'", ImageView.class);
    target.shopTvRateNum = Utils.findRequiredViewAsType(source, R.id.shop_tv_rate_num, "field 'shopTvRateNum'", TextView.class);
    target.shopTvLookAll = Utils.findRequiredViewAsType(source, R.id.shop_tv_look_all, "field 'shopTvLookAll'", TextView.class);
    target.shopTvPay = Utils.findRequiredViewAsType(source, R.id.shop_tv_pay, "field 'shopTvPay'", TextView.class);
    target.evaluateRlRate = Utils.findRequiredViewAsType(source, R.id.evaluate_rl_rate, "field 'evaluateRlRate'", RelativeLayout.class);
    target.evaluateTvDetail = Utils.findRequiredViewAsType(source, R.id.evaluate_tv_detail, "field 'evaluateTvDetail'", TextView.class);
    target.evaluateVDetail = Utils.findRequiredView(source, R.id.evaluate_v_detail, "field 'evaluateVDetail'");
    target.evaluateTvRate = Utils.findRequiredViewAsType(source, R.id.evaluate_tv_rate, "field 'evaluateTvRate'", TextView.class);
    target.evaluateVRate = Utils.findRequiredView(source, R.id.evaluate_v_rate, "field 'evaluateVRate'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nsvHome = null;
    target.vToolTop = null;
    target.toolbarLlButton = null;
    target.shopDetailRvList = null;
    target.shopDetailRvType = null;
    target.shopDetailRvList2 = null;
    target.tvIntroduce = null;
    target.shopIvCoverImg = null;
    target.shopTvTitle = null;
    target.shopRbStar = null;
    target.shopTvVolume = null;
    target.shopDetailTvLoc = null;
    target.shopDetailIvCall = null;
    target.shopTvRateNum = null;
    target.shopTvLookAll = null;
    target.shopTvPay = null;
    target.evaluateRlRate = null;
    target.evaluateTvDetail = null;
    target.evaluateVDetail = null;
    target.evaluateTvRate = null;
    target.evaluateVRate = null;

    // Clearing target last is what makes a repeated unbind hit the exception above.
    this.target = null;
  }
}
