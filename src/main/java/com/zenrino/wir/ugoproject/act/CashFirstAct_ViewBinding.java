/*
 * Fills the two selectable rows of a CashFirstAct by id from a source view and clears them on
 * unbind. Construction throws if either id is absent or is not a RelativeLayout. unbind() nulls
 * both fields and the target, and a second call throws IllegalStateException.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class CashFirstAct_ViewBinding<T extends CashFirstAct> implements Unbinder {
    protected T target;

    @UiThread
    public CashFirstAct_ViewBinding(T target, View source) {
        this.target = target;

        target.cashRlWx = Utils.findRequiredViewAsType(source, R.id.cash_rl_wx, "field 'cashRlWx'", RelativeLayout.class);
        target.cashRlAli = Utils.findRequiredViewAsType(source, R.id.cash_rl_ali, "field 'cashRlAli'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cashRlWx = null;
        target.cashRlAli = null;

        this.target = null;
    }
}
