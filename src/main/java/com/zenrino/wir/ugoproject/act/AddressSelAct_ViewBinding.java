/*
 * Binds five views of an AddressSelAct by id from a source view into its fields, and clears them
 * again. The constructor looks up each view and throws if an id is missing or the view is of
 * another type. unbind() then nulls every field and the stored target, so it may be called only
 * once per binding.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class AddressSelAct_ViewBinding<T extends AddressSelAct> implements Unbinder {
    protected T target;

    @UiThread
    public AddressSelAct_ViewBinding(T target, View source) {
        this.target = target;

        target.rvSelAddress = Utils.findRequiredViewAsType(source, R.id.rv_sel_address, "field 'rvSelAddress'", RecyclerView.class);
        target.tvSelAddress = Utils.findRequiredViewAsType(source, R.id.tv_sel_address, "field 'tvSelAddress'", TextView.class);
        target.llBase = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'llBase'", LinearLayout.class);
        target.llSelAddress = Utils.findRequiredViewAsType(source, R.id.ll_sel_address, "field 'llSelAddress'", LinearLayout.class);
        target.etEntryAddress = Utils.findRequiredViewAsType(source, R.id.et_entry_address, "field 'etEntryAddress'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target already null and throws, so each construction must be
        // paired with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvSelAddress = null;
        target.tvSelAddress = null;
        target.llBase = null;
        target.llSelAddress = null;
        target.etEntryAddress = null;

        this.target = null;
    }
}
