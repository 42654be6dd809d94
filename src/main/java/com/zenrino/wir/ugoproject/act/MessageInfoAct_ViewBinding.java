/*
 * Binds the title, content and time text views of a MessageInfoAct and nulls them again on unbind,
 * which may run only once. Each id must exist in the source view as a TextView, or binding fails
 * with an exception naming the field.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class MessageInfoAct_ViewBinding<T extends MessageInfoAct> implements Unbinder {
  protected T target;

  @UiThread
  public MessageInfoAct_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'mContent'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mContent = null;
    target.mTime = null;

    // Clearing the target makes any further unbind throw at the check above.
    this.target = null;
  }
}
