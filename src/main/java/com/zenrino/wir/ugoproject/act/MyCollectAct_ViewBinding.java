/*
 * Binds MyCollectAct's seven annotated view fields to views looked up by id under a given root,
 * and clears them again on unbind. The constructor uses the required-view helpers, which fail with
 * the quoted field name if a view is missing or has the wrong type.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.CustomViewPager;

public class MyCollectAct_ViewBinding<T extends MyCollectAct> implements Unbinder {
  /**
   * Set only between construction and unbind; its null value is what marks the binding as already
   * cleared.
   */
  protected T target;

  @UiThread
  public MyCollectAct_ViewBinding(T target, View source) {
    this.target = target;

    target.collectTvSpot = Utils.findRequiredViewAsType(source, R.id.collect_tv_spot, "field 'collectTvSpot'", TextView.class);
    target.collectVSpot = Utils.findRequiredView(source, R.id.collect_v_spot, "field 'collectVSpot'");
    target.collectTvSeller = Utils.findRequiredViewAsType(source, R.id.collect_tv_seller, "field 'collectTvSeller'", TextView.class);
    target.collectVSeller = Utils.findRequiredView(source, R.id.collect_v_seller, "field 'collectVSeller'");
    target.collectRlSpot = Utils.findRequiredViewAsType(source, R.id.collect_rl_spot, "field 'collectRlSpot'", RelativeLayout.class);
    target.collectRlSeller = Utils.findRequiredViewAsType(source, R.id.collect_rl_seller, "field 'collectRlSeller'", RelativeLayout.class);
    target.collectCvpList = Utils.findRequiredViewAsType(source, R.id.collect_cvp_list, "field 'collectCvpList'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally before the check so the fields can be cleared through it. A
    // second unbind call finds null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collectTvSpot = null;
    target.collectVSpot = null;
    target.collectTvSeller = null;
    target.collectVSeller = null;
    target.collectRlSpot = null;
    target.collectRlSeller = null;
    target.collectCvpList = null;

    // Clearing the target last makes any later unbind call fail instead of nulling the fields a
    // second time.
    this.target = null;
  }
}
