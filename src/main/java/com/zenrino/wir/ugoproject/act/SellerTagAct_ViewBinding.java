/*
 * Binds the tag grid RecyclerView and the finish TextView of SellerTagAct by layout id and nulls
 * them on unbind. A missing or mistyped view throws IllegalStateException at construction.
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

public class SellerTagAct_ViewBinding<T extends SellerTagAct> implements Unbinder {
  protected T target;

  @UiThread
  public SellerTagAct_ViewBinding(T target, View source) {
    this.target = target;

    target.sellerRvType = Utils.findRequiredViewAsType(source, R.id.seller_rv_type, "field 'sellerRvType'", RecyclerView.class);
    target.idCardTvFinish = Utils.findRequiredViewAsType(source, R.id.id_card_tv_finish, "field 'idCardTvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sellerRvType = null;
    target.idCardTvFinish = null;

    this.target = null;
  }
}
