package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

/**
 * Binds the frame that holds the Baidu guidance view. The lookup fails if the id is missing or the
 * view is not a FrameLayout.
 */
public class NaviBaiduMapViewAct_ViewBinding<T extends NaviBaiduMapViewAct> implements Unbinder {
  protected T target;

  @UiThread
  public NaviBaiduMapViewAct_ViewBinding(T target, View source) {
    this.target = target;

    target.flNaviBaidu = Utils.findRequiredViewAsType(source, R.id.fl_navi_baidu, "field 'flNaviBaidu'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flNaviBaidu = null;

    this.target = null;
  }
}
