/*
 * Assigns the seven text views of a ConsumeDetailAct layout into that activity's fields and nulls
 * them on unbind. ConsumeDetailAct's initD and httpSuccess set text on these fields, so both rely
 * on this binding having run and not yet been undone.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class ConsumeDetailAct_ViewBinding<T extends ConsumeDetailAct> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws IllegalStateException naming the field if its id is missing or the view is
   * not a TextView.
   */
  @UiThread
  public ConsumeDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    target.consumePayNo = Utils.findRequiredViewAsType(source, R.id.consume_pay_no, "field 'consumePayNo'", TextView.class);
    target.consumePayType = Utils.findRequiredViewAsType(source, R.id.consume_pay_type, "field 'consumePayType'", TextView.class);
    target.consumePrice = Utils.findRequiredViewAsType(source, R.id.consume_price, "field 'consumePrice'", TextView.class);
    target.consumeBusinessType = Utils.findRequiredViewAsType(source, R.id.consume_business_type, "field 'consumeBusinessType'", TextView.class);
    target.consumeDate = Utils.findRequiredViewAsType(source, R.id.consume_date, "field 'consumeDate'", TextView.class);
    target.consumePayAccount = Utils.findRequiredViewAsType(source, R.id.consume_pay_account, "field 'consumePayAccount'", TextView.class);
    target.consumeWay = Utils.findRequiredViewAsType(source, R.id.consume_way, "field 'consumeWay'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The null check makes a second unbind throw, because target is cleared only after all seven
    // fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.consumePayNo = null;
    target.consumePayType = null;
    target.consumePrice = null;
    target.consumeBusinessType = null;
    target.consumeDate = null;
    target.consumePayAccount = null;
    target.consumeWay = null;

    this.target = null;
  }
}
