/*
 * Connects the account, name and amount inputs and the next button of a CashSecondAct to its
 * fields, and releases them later. Every lookup is required, so construction throws if a layout
 * lacks one of these ids or has another widget type there. unbind() nulls the four fields, then
 * the target, which marks the binding spent. Calling it again throws IllegalStateException.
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

public class CashSecondAct_ViewBinding<T extends CashSecondAct> implements Unbinder {
    protected T target;

    @UiThread
    public CashSecondAct_ViewBinding(T target, View source) {
        this.target = target;

        target.cashEtAccount = Utils.findRequiredViewAsType(source, R.id.cash_et_account, "field 'cashEtAccount'", EditText.class);
        target.cashTvNext = Utils.findRequiredViewAsType(source, R.id.cash_tv_next, "field 'cashTvNext'", TextView.class);
        target.cashEtName = Utils.findRequiredViewAsType(source, R.id.cash_et_name, "field 'cashEtName'", EditText.class);
        target.cashEtMoney = Utils.findRequiredViewAsType(source, R.id.cash_et_money, "field 'cashEtMoney'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cashEtAccount = null;
        target.cashTvNext = null;
        target.cashEtName = null;
        target.cashEtMoney = null;

        this.target = null;
    }
}
