/*
 * Connects ChangeNameAct's changeEtMes field to the EditText with id change_et_mes inside source.
 * unbind nulls that field and the target so the view is no longer held.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class ChangeNameAct_ViewBinding<T extends ChangeNameAct> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeNameAct_ViewBinding(T target, View source) {
    this.target = target;

    target.changeEtMes = Utils.findRequiredViewAsType(source, R.id.change_et_mes, "field 'changeEtMes'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.changeEtMes = null;

    this.target = null;
  }
}
