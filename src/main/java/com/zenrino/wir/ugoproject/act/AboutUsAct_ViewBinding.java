/*
 * Binds AboutUsAct's two TextView fields to their views in the given layout and clears them again
 * on unbind.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class AboutUsAct_ViewBinding<T extends AboutUsAct> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUsAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not a TextView.
    target.aboutTvVersion = Utils.findRequiredViewAsType(source, R.id.about_tv_version, "field 'aboutTvVersion'", TextView.class);
    target.aboutTvCheck = Utils.findRequiredViewAsType(source, R.id.about_tv_check, "field 'aboutTvCheck'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aboutTvVersion = null;
    target.aboutTvCheck = null;

    this.target = null;
  }
}
