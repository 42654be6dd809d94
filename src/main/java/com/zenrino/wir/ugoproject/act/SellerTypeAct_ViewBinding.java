/*
 * Assigns SellerTypeAct's three view fields from the given layout by id and class, throwing if a
 * view is missing or of the wrong type; unbind nulls them again.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class SellerTypeAct_ViewBinding<T extends SellerTypeAct> implements Unbinder {
  protected T target;

  @UiThread
  public SellerTypeAct_ViewBinding(T target, View source) {
    this.target = target;

    target.sellerRvType = Utils.findRequiredViewAsType(source, R.id.seller_rv_type, "field 'sellerRvType'", RecyclerView.class);
    target.idCardTvFinish = Utils.findRequiredViewAsType(source, R.id.id_card_tv_finish, "field 'idCardTvFinish'", TextView.class);
    target.idCardTvBottom = Utils.findRequiredViewAsType(source, R.id.id_card_tv_bottom, "field 'idCardTvBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. Because target is cleared last, any repeat call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sellerRvType = null;
    target.idCardTvFinish = null;
    target.idCardTvBottom = null;

    this.target = null;
  }
}
