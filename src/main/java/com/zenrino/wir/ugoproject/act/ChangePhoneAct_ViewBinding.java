/*
 * Binds the three views of the phone-change screen onto fields of a ChangePhoneAct and clears them
 * again. The constructor looks up each view by id in the given root and assigns it. unbind nulls
 * those fields and drops the target, so a binding can be unbound only once.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class ChangePhoneAct_ViewBinding<T extends ChangePhoneAct> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePhoneAct_ViewBinding(T target, View source) {
    this.target = target;

    target.changePhoneEtIdentifyingCode = Utils.findRequiredViewAsType(source, R.id.change_phone_et_identifying_code, "field 'changePhoneEtIdentifyingCode'", EditText.class);
    target.changePhoneEtPhone = Utils.findRequiredViewAsType(source, R.id.change_phone_et_phone, "field 'changePhoneEtPhone'", EditText.class);
    target.changePhoneTvIdentifyingCode = Utils.findRequiredViewAsType(source, R.id.change_phone_tv_identifying_code, "field 'changePhoneTvIdentifyingCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.changePhoneEtIdentifyingCode = null;
    target.changePhoneEtPhone = null;
    target.changePhoneTvIdentifyingCode = null;

    this.target = null;
  }
}
