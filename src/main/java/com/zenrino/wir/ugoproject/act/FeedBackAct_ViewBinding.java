/*
 * Attaches FeedBackAct's message box, counter and button fields to the inflated layout, throwing
 * if any id is missing or has the wrong type. unbind nulls the three fields and the target, and
 * calling it twice throws IllegalStateException.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class FeedBackAct_ViewBinding<T extends FeedBackAct> implements Unbinder {
  protected T target;

  @UiThread
  public FeedBackAct_ViewBinding(T target, View source) {
    this.target = target;

    target.feedEtMsg = Utils.findRequiredViewAsType(source, R.id.feed_et_msg, "field 'feedEtMsg'", EditText.class);
    target.feedTvNum = Utils.findRequiredViewAsType(source, R.id.feed_tv_num, "field 'feedTvNum'", TextView.class);
    target.feedBtn = Utils.findRequiredViewAsType(source, R.id.feed_btn, "field 'feedBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedEtMsg = null;
    target.feedTvNum = null;
    target.feedBtn = null;

    this.target = null;
  }
}
