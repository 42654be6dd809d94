/*
 * Connects SellerIntroduceAct's introduceEtMes field to the EditText with id introduce_et_mes
 * under the given root view, and fails if that view is missing. unbind clears the field and its
 * own target reference, and a second unbind throws IllegalStateException.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class SellerIntroduceAct_ViewBinding<T extends SellerIntroduceAct> implements Unbinder {
  protected T target;

  @UiThread
  public SellerIntroduceAct_ViewBinding(T target, View source) {
    this.target = target;

    target.introduceEtMes = Utils.findRequiredViewAsType(source, R.id.introduce_et_mes, "field 'introduceEtMes'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.introduceEtMes = null;

    this.target = null;
  }
}
