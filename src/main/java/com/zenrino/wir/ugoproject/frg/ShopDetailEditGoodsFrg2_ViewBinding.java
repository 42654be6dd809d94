/*
 * Butter Knife binding for ShopDetailEditGoodsFrg2. It fills the fragment's add button and product
 * list fields from the inflated view, and unbind sets them back to null.
 */
package com.zenrino.wir.ugoproject.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class ShopDetailEditGoodsFrg2_ViewBinding<T extends ShopDetailEditGoodsFrg2> implements Unbinder {
  protected T target;

  @UiThread
  public ShopDetailEditGoodsFrg2_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or of another type, and the quoted text
    // names the field in that error.
    target.shopGoodsIvAdd = Utils.findRequiredViewAsType(source, R.id.shop_goods_iv_add, "field 'shopGoodsIvAdd'", ImageView.class);
    target.shopGoodsRvList = Utils.findRequiredViewAsType(source, R.id.shop_goods_rv_list, "field 'shopGoodsRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopGoodsIvAdd = null;
    target.shopGoodsRvList = null;
  }
}
