/*
 * Connects the views of ShopDetailEditAct's layout to its annotated fields using the ButterKnife
 * Unbinder contract. The constructor looks up each id in the source view and assigns it to the
 * target. unbind later clears those references and can run only once.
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

public class ShopDetailEditAct_ViewBinding<T extends ShopDetailEditAct> implements Unbinder {
  /**
   * Holds the screen being bound; it is set to null by unbind, which marks the binding as
   * released.
   */
  protected T target;

  @UiThread
  public ShopDetailEditAct_ViewBinding(T target, View source) {
    this.target = target;

    // A findRequired lookup throws when the id is missing from the inflated layout, and the
    // message names the field. The AsType variant also checks the view's class.
    target.evaluateTvGoods = Utils.findRequiredViewAsType(source, R.id.evaluate_tv_goods, "field 'evaluateTvGoods'", TextView.class);
    target.evaluateVGoods = Utils.findRequiredView(source, R.id.evaluate_v_goods, "field 'evaluateVGoods'");
    target.evaluateRlGoods = Utils.findRequiredViewAsType(source, R.id.evaluate_rl_goods, "field 'evaluateRlGoods'", RelativeLayout.class);
    target.evaluateTvPhoto = Utils.findRequiredViewAsType(source, R.id.evaluate_tv_photo, "field 'evaluateTvPhoto'", TextView.class);
    target.evaluateVPhoto = Utils.findRequiredView(source, R.id.evaluate_v_photo, "field 'evaluateVPhoto'");
    target.evaluateRlPhoto = Utils.findRequiredViewAsType(source, R.id.evaluate_rl_photo, "field 'evaluateRlPhoto'", RelativeLayout.class);
    target.vpShopDetailEdit = Utils.findRequiredViewAsType(source, R.id.vp_shop_detail_edit, "field 'vpShopDetailEdit'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the screen drop its view references once its views are torn
    // down.
    target.evaluateTvGoods = null;
    target.evaluateVGoods = null;
    target.evaluateRlGoods = null;
    target.evaluateTvPhoto = null;
    target.evaluateVPhoto = null;
    target.evaluateRlPhoto = null;
    target.vpShopDetailEdit = null;

    this.target = null;
  }
}
