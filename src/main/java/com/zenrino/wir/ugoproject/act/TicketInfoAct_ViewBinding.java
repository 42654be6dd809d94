/*
 * Hooks TicketInfoAct's buy button to clickToBuyTicket through a debouncing listener, which drops
 * a tap arriving before the previous one is handled. The button is kept so that unbind can detach
 * the listener; a second unbind throws IllegalStateException.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class TicketInfoAct_ViewBinding<T extends TicketInfoAct> implements Unbinder {
  protected T target;

  private View buyTicketView;

  @UiThread
  public TicketInfoAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_map_scenery_buy_ticket, "method 'clickToBuyTicket'");
    buyTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToBuyTicket(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    buyTicketView.setOnClickListener(null);
    buyTicketView = null;

    this.target = null;
  }
}
