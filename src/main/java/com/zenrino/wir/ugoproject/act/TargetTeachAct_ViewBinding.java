/*
 * Binds the three tutorial image views of TargetTeachAct from the inflated layout; each lookup
 * throws if its id is missing or the view has another type. unbind clears those fields and the
 * target reference, and may run only once.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class TargetTeachAct_ViewBinding<T extends TargetTeachAct> implements Unbinder {
  protected T target;

  @UiThread
  public TargetTeachAct_ViewBinding(T target, View source) {
    this.target = target;

    target.ivTeach1 = Utils.findRequiredViewAsType(source, R.id.iv_teach1, "field 'ivTeach1'", ImageView.class);
    target.ivTeach2 = Utils.findRequiredViewAsType(source, R.id.iv_teach2, "field 'ivTeach2'", ImageView.class);
    target.ivTeach3 = Utils.findRequiredViewAsType(source, R.id.iv_teach3, "field 'ivTeach3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTeach1 = null;
    target.ivTeach2 = null;
    target.ivTeach3 = null;

    this.target = null;
  }
}
