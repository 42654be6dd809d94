/*
 * Binds the six PayMoneyAct views by id onto its fields when constructed and nulls them again in
 * unbind.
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
import com.zenrino.wir.ugoproject.widget.CircularImage;

public class PayMoneyAct_ViewBinding<T extends PayMoneyAct> implements Unbinder {
    protected T target;

    @UiThread
    public PayMoneyAct_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view has another type; the quoted
        // string names the field in that error.
        target.payCiAvatar = Utils.findRequiredViewAsType(source, R.id.pay_ci_avatar, "field 'payCiAvatar'", CircularImage.class);
        target.payEtMoney = Utils.findRequiredViewAsType(source, R.id.pay_et_money, "field 'payEtMoney'", EditText.class);
        target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", TextView.class);
        target.payTvProtocol = Utils.findRequiredViewAsType(source, R.id.pay_tv_protocol, "field 'payTvProtocol'", TextView.class);
        target.payCbWx = Utils.findRequiredViewAsType(source, R.id.pay_cb_wx, "field 'payCbWx'", CheckBox.class);
        target.payCbAli = Utils.findRequiredViewAsType(source, R.id.pay_cb_ali, "field 'payCbAli'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.payCiAvatar = null;
        target.payEtMoney = null;
        target.payBtn = null;
        target.payTvProtocol = null;
        target.payCbWx = null;
        target.payCbAli = null;

        // Dropping the reference makes the guard above trip on any later unbind.
        this.target = null;
    }
}
