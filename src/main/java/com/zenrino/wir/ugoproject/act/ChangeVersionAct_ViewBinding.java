/*
 * Assigns the four text views of the mode-switch screen to a ChangeVersionAct by id lookup in the
 * given root. Each lookup fails if the view is missing or not a TextView. unbind clears those
 * fields and the target reference, and calling it again throws IllegalStateException.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class ChangeVersionAct_ViewBinding<T extends ChangeVersionAct> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as spent.
   */
  protected T target;

  @UiThread
  public ChangeVersionAct_ViewBinding(T target, View source) {
    this.target = target;

    target.changeVersionTvMsg = Utils.findRequiredViewAsType(source, R.id.change_version_tv_msg, "field 'changeVersionTvMsg'", TextView.class);
    target.changeVersionTvName = Utils.findRequiredViewAsType(source, R.id.change_version_tv_name, "field 'changeVersionTvName'", TextView.class);
    target.changeVersionTvSubscriber = Utils.findRequiredViewAsType(source, R.id.change_version_tv_subscriber, "field 'changeVersionTvSubscriber'", TextView.class);
    target.changeVersionTvBusiness = Utils.findRequiredViewAsType(source, R.id.change_version_tv_business, "field 'changeVersionTvBusiness'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.changeVersionTvMsg = null;
    target.changeVersionTvName = null;
    target.changeVersionTvSubscriber = null;
    target.changeVersionTvBusiness = null;

    this.target = null;
  }
}
