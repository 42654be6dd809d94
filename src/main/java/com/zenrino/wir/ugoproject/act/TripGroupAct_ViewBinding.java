/*
 * Connects TripGroupAct's three annotated view fields to their views in the inflated layout by id,
 * and nulls them again on unbind. The constructor must run before the activity touches those
 * fields, and unbind may run only once.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class TripGroupAct_ViewBinding<T extends TripGroupAct> implements Unbinder {
  protected T target;

  @UiThread
  public TripGroupAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.etTripGroup = Utils.findRequiredViewAsType(source, R.id.et_trip_group, "field 'etTripGroup'", EditText.class);
    target.rvTripGroup = Utils.findRequiredViewAsType(source, R.id.rv_trip_group, "field 'rvTripGroup'", RecyclerView.class);
    target.mClearCacheRecord = Utils.findRequiredViewAsType(source, R.id.clear_cache_record, "field 'mClearCacheRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etTripGroup = null;
    target.rvTripGroup = null;
    target.mClearCacheRecord = null;

    this.target = null;
  }
}
