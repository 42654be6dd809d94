/*
 * Connects WalletAct's three view fields to views in the inflated layout and clears them again on
 * unbind. The constructor looks up each id and casts the view to the field's type. unbind nulls
 * the fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class WalletAct_ViewBinding<T extends WalletAct> implements Unbinder {
    protected T target;

    @UiThread
    public WalletAct_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source, and its message names the
        // field.
        target.walletTvAccountDetail = Utils.findRequiredViewAsType(source, R.id.wallet_tv_account_detail, "field 'walletTvAccountDetail'", TextView.class);
        target.walletRlCash = Utils.findRequiredViewAsType(source, R.id.wallet_rl_cash, "field 'walletRlCash'", RelativeLayout.class);
        target.walletTvAccountNo = Utils.findRequiredViewAsType(source, R.id.wallet_tv_account_no, "field 'walletTvAccountNo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.walletTvAccountDetail = null;
        target.walletRlCash = null;
        target.walletTvAccountNo = null;

        this.target = null;
    }
}
