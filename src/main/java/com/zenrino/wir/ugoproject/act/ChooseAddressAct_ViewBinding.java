/*
 * Assigns the search field and result list of the address screen to a ChooseAddressAct by id
 * lookup in the given root. Each lookup fails if the view is absent or of another type. unbind
 * clears both fields and the target, and throws if called twice.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class ChooseAddressAct_ViewBinding<T extends ChooseAddressAct> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseAddressAct_ViewBinding(T target, View source) {
    this.target = target;

    target.chooseAddressEtMes = Utils.findRequiredViewAsType(source, R.id.choose_address_et_mes, "field 'chooseAddressEtMes'", EditText.class);
    target.chooseAddressRvAddress = Utils.findRequiredViewAsType(source, R.id.choose_address_rv_address, "field 'chooseAddressRvAddress'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseAddressEtMes = null;
    target.chooseAddressRvAddress = null;

    this.target = null;
  }
}
