/*
 * Binds the trip group RecyclerView of RouteSelAct and clears it again on unbind, dropping the
 * target so that a second unbind throws. The lookup fails if the id is missing or the view is not
 * a RecyclerView.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class RouteSelAct_ViewBinding<T extends RouteSelAct> implements Unbinder {
  protected T target;

  @UiThread
  public RouteSelAct_ViewBinding(T target, View source) {
    this.target = target;

    target.rvTripGroup = Utils.findRequiredViewAsType(source, R.id.rv_trip_group, "field 'rvTripGroup'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvTripGroup = null;

    this.target = null;
  }
}
