/*
 * Finds the pay screen's amount field, pay button and two payment checkboxes by id and assigns
 * them to ShareAMapMoneyAct's fields. unbind clears the fields again.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class ShareAMapMoneyAct_ViewBinding<T extends ShareAMapMoneyAct> implements Unbinder {
  protected T target;

  @UiThread
  public ShareAMapMoneyAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks that id or holds a
    // different view type.
    target.payEtMoney = Utils.findRequiredViewAsType(source, R.id.pay_et_money, "field 'payEtMoney'", EditText.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", TextView.class);
    target.payCbWx = Utils.findRequiredViewAsType(source, R.id.pay_cb_wx, "field 'payCbWx'", CheckBox.class);
    target.payCbAli = Utils.findRequiredViewAsType(source, R.id.pay_cb_ali, "field 'payCbAli'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so it may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payEtMoney = null;
    target.payBtn = null;
    target.payCbWx = null;
    target.payCbAli = null;

    this.target = null;
  }
}
