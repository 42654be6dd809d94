/*
 * Connects seven view fields of AddEvaluateAct to the views of a given layout, checking each
 * view's type, and nulls them all on unbind. The target activity's fields must be reachable from
 * this package for the direct assignments to compile.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class AddEvaluateAct_ViewBinding<T extends AddEvaluateAct> implements Unbinder {
  protected T target;

  @UiThread
  public AddEvaluateAct_ViewBinding(T target, View source) {
    this.target = target;

    // A view missing from the layout, or of a different class than the field, stops binding with
    // an error that names the field.
    target.evaluateRvPhoto = Utils.findRequiredViewAsType(source, R.id.evaluate_rv_photo, "field 'evaluateRvPhoto'", RecyclerView.class);
    target.evaluateIvAdd = Utils.findRequiredViewAsType(source, R.id.evaluate_iv_add, "field 'evaluateIvAdd'", ImageView.class);
    target.evaluateRbRate = Utils.findRequiredViewAsType(source, R.id.evaluate_rb_rate, "field 'evaluateRbRate'", RatingBar.class);
    target.evaluateEtMsg = Utils.findRequiredViewAsType(source, R.id.evaluate_et_msg, "field 'evaluateEtMsg'", EditText.class);
    target.evaluateTvNum = Utils.findRequiredViewAsType(source, R.id.evaluate_tv_num, "field 'evaluateTvNum'", TextView.class);
    target.evaluateCbAnonymous = Utils.findRequiredViewAsType(source, R.id.evaluate_cb_anonymous, "field 'evaluateCbAnonymous'", CheckBox.class);
    target.evaluateTvSave = Utils.findRequiredViewAsType(source, R.id.evaluate_tv_save, "field 'evaluateTvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.evaluateRvPhoto = null;
    target.evaluateIvAdd = null;
    target.evaluateRbRate = null;
    target.evaluateEtMsg = null;
    target.evaluateTvNum = null;
    target.evaluateCbAnonymous = null;
    target.evaluateTvSave = null;

    // Dropping the reference lets the activity be collected even if this binder object is kept.
    this.target = null;
  }
}
