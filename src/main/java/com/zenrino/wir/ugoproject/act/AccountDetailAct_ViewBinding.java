/*
 * Connects AccountDetailAct's ten view fields to the views of a given layout and releases them on
 * unbind. The constructor looks each id up in the source view and writes the result straight into
 * the target's package-visible fields. unbind nulls them all and then drops the target reference.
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
import com.zenrino.wir.ugoproject.widget.CustomViewPager;

public class AccountDetailAct_ViewBinding<T extends AccountDetailAct> implements Unbinder {
  protected T target;

  @UiThread
  public AccountDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or has another type,
    // naming the field in the message.
    target.accountTvOutcome = Utils.findRequiredViewAsType(source, R.id.account_tv_outcome, "field 'accountTvOutcome'", TextView.class);
    // The three indicator views are bound as plain View with findRequiredView, so no type is
    // checked for them.
    target.accountVOutcome = Utils.findRequiredView(source, R.id.account_v_outcome, "field 'accountVOutcome'");
    target.accountTvIncome = Utils.findRequiredViewAsType(source, R.id.account_tv_income, "field 'accountTvIncome'", TextView.class);
    target.accountVIncome = Utils.findRequiredView(source, R.id.account_v_income, "field 'accountVIncome'");
    target.accountTvAll = Utils.findRequiredViewAsType(source, R.id.account_tv_all, "field 'accountTvAll'", TextView.class);
    target.accountVAll = Utils.findRequiredView(source, R.id.account_v_all, "field 'accountVAll'");
    target.accountRlOutcome = Utils.findRequiredViewAsType(source, R.id.account_rl_outcome, "field 'accountRlOutcome'", RelativeLayout.class);
    target.accountRlIncome = Utils.findRequiredViewAsType(source, R.id.account_rl_income, "field 'accountRlIncome'", RelativeLayout.class);
    target.accountRlAll = Utils.findRequiredViewAsType(source, R.id.account_rl_all, "field 'accountRlAll'", RelativeLayout.class);
    // The pager must be a CustomViewPager, since the activity calls its setSlideEnable.
    target.accountCvpList = Utils.findRequiredViewAsType(source, R.id.account_cvp_list, "field 'accountCvpList'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing happens only once: target is nulled at the end, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountTvOutcome = null;
    target.accountVOutcome = null;
    target.accountTvIncome = null;
    target.accountVIncome = null;
    target.accountTvAll = null;
    target.accountVAll = null;
    target.accountRlOutcome = null;
    target.accountRlIncome = null;
    target.accountRlAll = null;
    target.accountCvpList = null;

    this.target = null;
  }
}
