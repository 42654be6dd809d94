/*
 * Finds the shared-map screen's views by id and assigns them to ShareBaiduMapAct's fields: the
 * Baidu TextureMapView, two lists, header buttons, pay-success overlay, bottom address and time
 * panels, and the title. It also attaches a click listener to iv_order that calls the activity's
 * clickToOrder. unbind clears every field, detaches that listener and drops the target, so the
 * activity must not touch these fields afterwards.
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

import com.baidu.mapapi.map.TextureMapView;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.NoClickRecycleView;

public class ShareBaiduMapAct_ViewBinding<T extends ShareBaiduMapAct> implements Unbinder {
  protected T target;

  /**
   * Keeps the iv_order view here rather than on the activity, so unbind can remove the listener it
   * was given.
   */
  private View view2131231074;

  @UiThread
  public ShareBaiduMapAct_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view has another type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.share_map, "field 'mapView'", TextureMapView.class);
    target.rvSharePeople = Utils.findRequiredViewAsType(source, R.id.rv_share_people, "field 'rvSharePeople'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", ImageView.class);
    target.ivShareCall = Utils.findRequiredViewAsType(source, R.id.iv_share_call, "field 'ivShareCall'", ImageView.class);
    target.ivShareMoney = Utils.findRequiredViewAsType(source, R.id.iv_share_money, "field 'ivShareMoney'", ImageView.class);
    target.ivBearing = Utils.findRequiredViewAsType(source, R.id.iv_bearing, "field 'ivBearing'", ImageView.class);
    // The declared type is the project's NoClickRecycleView, so the layout must hold that class at
    // rv_money_message.
    target.rvMoneyMess = Utils.findRequiredViewAsType(source, R.id.rv_money_message, "field 'rvMoneyMess'", NoClickRecycleView.class);
    target.ivPaySuccess = Utils.findRequiredViewAsType(source, R.id.animation_pay_success, "field 'ivPaySuccess'", ImageView.class);
    target.ivPayGuide = Utils.findRequiredViewAsType(source, R.id.iv_share_guide, "field 'ivPayGuide'", ImageView.class);
    target.rlPaySuccess = Utils.findRequiredViewAsType(source, R.id.rl_pay_success, "field 'rlPaySuccess'", RelativeLayout.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
    target.sharePoint = Utils.findRequiredViewAsType(source, R.id.share_point, "field 'sharePoint'", ImageView.class);
    target.shareIvBottomClose = Utils.findRequiredViewAsType(source, R.id.share_iv_bottom_close, "field 'shareIvBottomClose'", ImageView.class);
    target.shareBottom = Utils.findRequiredViewAsType(source, R.id.share_bottom, "field 'shareBottom'", LinearLayout.class);
    // The cast here is LinearLayout, so code using ivShareBtn must treat it as a layout, whatever
    // its prefix suggests.
    target.ivShareBtn = Utils.findRequiredViewAsType(source, R.id.iv_share_btn, "field 'ivShareBtn'", LinearLayout.class);
    target.tvPointSure = Utils.findRequiredViewAsType(source, R.id.share_tv_bottom_sure, "field 'tvPointSure'", TextView.class);
    target.tvBottomAddress = Utils.findRequiredViewAsType(source, R.id.share_bottom_address, "field 'tvBottomAddress'", TextView.class);
    target.shareLlBottom = Utils.findRequiredViewAsType(source, R.id.share_ll_bottom, "field 'shareLlBottom'", LinearLayout.class);
    // A TimePicker inside shareLlBottomTime; the activity reads the chosen time from it.
    target.shareTpBottomTime = Utils.findRequiredViewAsType(source, R.id.share_tp_bottom_time, "field 'shareTpBottomTime'", TimePicker.class);
    target.shareLlBottomTime = Utils.findRequiredViewAsType(source, R.id.share_ll_bottom_time, "field 'shareLlBottomTime'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivSharePoint = Utils.findRequiredViewAsType(source, R.id.iv_share_point, "field 'ivSharePoint'", ImageView.class);
    target.ivShareHelp = Utils.findRequiredViewAsType(source, R.id.iv_share_help, "field 'ivShareHelp'", ImageView.class);
    target.ivLuckDraw = Utils.findRequiredViewAsType(source, R.id.iv_luck_draw, "field 'ivLuckDraw'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Only a plain View is needed, since the view is used solely to receive clicks; the message
    // names the method it drives.
    view2131231074 = Utils.findRequiredView(source, R.id.iv_order, "method 'clickToOrder'");
    view2131231074.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view to clickToOrder in the activity.
        target.clickToOrder(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the second call throws.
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

    // The listener is removed before the reference is dropped, so later clicks no longer reach the
    // activity.
    view2131231074.setOnClickListener(null);
    view2131231074 = null;

    this.target = null;
  }
}
