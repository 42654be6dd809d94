/*
 * ButterKnife-style binder that looks up the shop_photo_rv_list RecyclerView in the given root
 * view and assigns it to the fragment's shopPhotoRvList field. unbind clears that field and the
 * target reference, so it can run only once.
 */
package com.zenrino.wir.ugoproject.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class ShopDetailEditPhotoFrg_ViewBinding<T extends ShopDetailEditPhotoFrg> implements Unbinder {
  protected T target;

  @UiThread
  public ShopDetailEditPhotoFrg_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if the view is absent or is not a RecyclerView, rather than leaving the
    // field null.
    target.shopPhotoRvList = Utils.findRequiredViewAsType(source, R.id.shop_photo_rv_list, "field 'shopPhotoRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopPhotoRvList = null;

    this.target = null;
  }
}
