/*
 * Connects WebAct's llWeb field to the LinearLayout with id ll_web under the given root view, and
 * fails if that view is missing. unbind clears the field and its target reference, and a second
 * unbind throws IllegalStateException.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class WebAct_ViewBinding<T extends WebAct> implements Unbinder {
  protected T target;

  @UiThread
  public WebAct_ViewBinding(T target, View source) {
    this.target = target;

    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llWeb = null;

    this.target = null;
  }
}
