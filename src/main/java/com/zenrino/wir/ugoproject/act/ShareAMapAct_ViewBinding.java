/*
 * Binds ShareAMapAct's map, list, button, bottom-panel and time-picker fields to views in the
 * given layout, each found by id and checked against the expected class. It also attaches a
 * debounced click handler that forwards taps on the order icon to clickToOrder. That icon is bound
 * to a method rather than a field, so it is kept here, which lets unbind detach its listener.
 * unbind nulls every field it set, removes that listener and finally drops target, so a second
 * call throws.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.NoClickRecycleView;

public class ShareAMapAct_ViewBinding<T extends ShareAMapAct> implements Unbinder {
  protected T target;

  /**
   * Kept on the binding rather than on the activity, so that unbind can remove the listener
   * installed below.
   */
  private View ivOrder;

  @UiThread
  public ShareAMapAct_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another class. A layout change that drops or retypes one of these ids therefore fails at
    // bind time rather than later.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.share_map, "field 'mapView'", TextureMapView.class);
    target.rvSharePeople = Utils.findRequiredViewAsType(source, R.id.rv_share_people, "field 'rvSharePeople'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", ImageView.class);
    target.ivShareCall = Utils.findRequiredViewAsType(source, R.id.iv_share_call, "field 'ivShareCall'", ImageView.class);
    target.ivShareMoney = Utils.findRequiredViewAsType(source, R.id.iv_share_money, "field 'ivShareMoney'", ImageView.class);
    target.ivBearing = Utils.findRequiredViewAsType(source, R.id.iv_bearing, "field 'ivBearing'", ImageView.class);
    // The view under rv_money_message must be a NoClickRecycleView, not a plain RecyclerView, or
    // the class check throws.
    target.rvMoneyMess = Utils.findRequiredViewAsType(source, R.id.rv_money_message, "field 'rvMoneyMess'", NoClickRecycleView.class);
    target.ivPaySuccess = Utils.findRequiredViewAsType(source, R.id.animation_pay_success, "field 'ivPaySuccess'", ImageView.class);
    target.ivPayGuide = Utils.findRequiredViewAsType(source, R.id.iv_share_guide, "field 'ivPayGuide'", ImageView.class);
    target.rlPaySuccess = Utils.findRequiredViewAsType(source, R.id.rl_pay_success, "field 'rlPaySuccess'", RelativeLayout.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
    target.sharePoint = Utils.findRequiredViewAsType(source, R.id.share_point, "field 'sharePoint'", ImageView.class);
    target.shareIvBottomClose = Utils.findRequiredViewAsType(source, R.id.share_iv_bottom_close, "field 'shareIvBottomClose'", ImageView.class);
    target.shareBottom = Utils.findRequiredViewAsType(source, R.id.share_bottom, "field 'shareBottom'", LinearLayout.class);
    target.ivShareBtn = Utils.findRequiredViewAsType(source, R.id.iv_share_btn, "field 'ivShareBtn'", LinearLayout.class);
    target.tvPointSure = Utils.findRequiredViewAsType(source, R.id.share_tv_bottom_sure, "field 'tvPointSure'", TextView.class);
    target.tvBottomAddress = Utils.findRequiredViewAsType(source, R.id.share_bottom_address, "field 'tvBottomAddress'", TextView.class);
    target.shareLlBottom = Utils.findRequiredViewAsType(source, R.id.share_ll_bottom, "field 'shareLlBottom'", LinearLayout.class);
    target.shareTpBottomTime = Utils.findRequiredViewAsType(source, R.id.share_tp_bottom_time, "field 'shareTpBottomTime'", TimePicker.class);
    target.shareLlBottomTime = Utils.findRequiredViewAsType(source, R.id.share_ll_bottom_time, "field 'shareLlBottomTime'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivSharePoint = Utils.findRequiredViewAsType(source, R.id.iv_share_point, "field 'ivSharePoint'", ImageView.class);
    target.ivShareHelp = Utils.findRequiredViewAsType(source, R.id.iv_share_help, "field 'ivShareHelp'", ImageView.class);
    target.ivLuckDraw = Utils.findRequiredViewAsType(source, R.id.iv_luck_draw, "field 'ivLuckDraw'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Only presence is checked here, since the click handler needs just a plain View.
    ivOrder = Utils.findRequiredView(source, R.id.iv_order, "method 'clickToOrder'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a burst of clicks reaches
    // clickToOrder once.
    ivOrder.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickToOrder(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. target is cleared last, so the check trips on any repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.rvSharePeople = null;
    target.btnBack = null;
    target.btnMenu = null;
    target.ivShareCall = null;
    target.ivShareMoney = null;
    target.ivBearing = null;
    target.rvMoneyMess = null;
    target.ivPaySuccess = null;
    target.ivPayGuide = null;
    target.rlPaySuccess = null;
    target.rlBase = null;
    target.sharePoint = null;
    target.shareIvBottomClose = null;
    target.shareBottom = null;
    target.ivShareBtn = null;
    target.tvPointSure = null;
    target.tvBottomAddress = null;
    target.shareLlBottom = null;
    target.shareTpBottomTime = null;
    target.shareLlBottomTime = null;
    target.llTop = null;
    target.ivSharePoint = null;
    target.ivShareHelp = null;
    target.ivLuckDraw = null;
    target.tvTitle = null;

    // The listener captures target, so it is removed explicitly. Without this the view would keep
    // the activity reachable after unbinding.
    ivOrder.setOnClickListener(null);
    ivOrder = null;

    this.target = null;
  }
}
