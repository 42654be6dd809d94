/*
 * Connects InviteCodeAct's etPwd and btnSure fields to their views in the inflated layout, and
 * clears them again when unbind runs.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.PwdEditTextView;

public class InviteCodeAct_ViewBinding<T extends InviteCodeAct> implements Unbinder {
    protected T target;

    @UiThread
    public InviteCodeAct_ViewBinding(T target, View source) {
        this.target = target;

        target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", PwdEditTextView.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPwd = null;
        target.btnSure = null;

        this.target = null;
    }
}
