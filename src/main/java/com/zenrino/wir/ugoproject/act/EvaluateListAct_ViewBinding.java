/*
 * Connects EvaluateListAct's annotated view fields to the inflated layout and later detaches them.
 * The constructor looks up each id under source and writes the result into the target's
 * package-visible fields. unbind nulls those fields and drops the target, so a second unbind
 * throws IllegalStateException.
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

public class EvaluateListAct_ViewBinding<T extends EvaluateListAct> implements Unbinder {
  protected T target;

  @UiThread
  public EvaluateListAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.evaluateTvUnrate = Utils.findRequiredViewAsType(source, R.id.evaluate_tv_unrate, "field 'evaluateTvUnrate'", TextView.class);
    target.evaluateVUnrate = Utils.findRequiredView(source, R.id.evaluate_v_unrate, "field 'evaluateVUnrate'");
    target.evaluateTvRate = Utils.findRequiredViewAsType(source, R.id.evaluate_tv_rate, "field 'evaluateTvRate'", TextView.class);
    target.evaluateVRate = Utils.findRequiredView(source, R.id.evaluate_v_rate, "field 'evaluateVRate'");
    target.evaluateRlUnrate = Utils.findRequiredViewAsType(source, R.id.evaluate_rl_unrate, "field 'evaluateRlUnrate'", RelativeLayout.class);
    target.evaluateRlRate = Utils.findRequiredViewAsType(source, R.id.evaluate_rl_rate, "field 'evaluateRlRate'", RelativeLayout.class);
    target.evaluateCvpList = Utils.findRequiredViewAsType(source, R.id.evaluate_cvp_list, "field 'evaluateCvpList'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null only after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.evaluateTvUnrate = null;
    target.evaluateVUnrate = null;
    target.evaluateTvRate = null;
    target.evaluateVRate = null;
    target.evaluateRlUnrate = null;
    target.evaluateRlRate = null;
    target.evaluateCvpList = null;

    this.target = null;
  }
}
