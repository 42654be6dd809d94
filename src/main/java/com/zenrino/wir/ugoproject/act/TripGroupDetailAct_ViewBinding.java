/*
 * Connects TripGroupDetailAct's six text views to their views in the layout by id when
 * constructed, and clears them in unbind. Construction must finish before initV writes to the
 * fields. Calling unbind twice fails on purpose.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class TripGroupDetailAct_ViewBinding<T extends TripGroupDetailAct> implements Unbinder {
  protected T target;

  @UiThread
  public TripGroupDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is not in the layout or is not a TextView, so a layout missing
    // any of the six views fails here rather than later.
    target.tvTripTime = Utils.findRequiredViewAsType(source, R.id.tv_trip_time, "field 'tvTripTime'", TextView.class);
    target.tvTripGroup = Utils.findRequiredViewAsType(source, R.id.tv_trip_group, "field 'tvTripGroup'", TextView.class);
    target.tvTripLine = Utils.findRequiredViewAsType(source, R.id.tv_trip_line, "field 'tvTripLine'", TextView.class);
    target.tvTripStart = Utils.findRequiredViewAsType(source, R.id.tv_trip_start, "field 'tvTripStart'", TextView.class);
    target.tvTripEnd = Utils.findRequiredViewAsType(source, R.id.tv_trip_end, "field 'tvTripEnd'", TextView.class);
    target.tvTripNumber = Utils.findRequiredViewAsType(source, R.id.tv_trip_number, "field 'tvTripNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTripTime = null;
    target.tvTripGroup = null;
    target.tvTripLine = null;
    target.tvTripStart = null;
    target.tvTripEnd = null;
    target.tvTripNumber = null;

    this.target = null;
  }
}
