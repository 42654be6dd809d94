/*
 * Connects ShareAMapMoneyListAct's rvMoneyList field to the RecyclerView with id rv_money_list
 * under the given root view, and fails if that view is missing. unbind clears the field and its
 * own target reference, and a second unbind throws IllegalStateException.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class ShareAMapMoneyListAct_ViewBinding<T extends ShareAMapMoneyListAct> implements Unbinder {
  protected T target;

  @UiThread
  public ShareAMapMoneyListAct_ViewBinding(T target, View source) {
    this.target = target;

    target.rvMoneyList = Utils.findRequiredViewAsType(source, R.id.rv_money_list, "field 'rvMoneyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMoneyList = null;

    this.target = null;
  }
}
