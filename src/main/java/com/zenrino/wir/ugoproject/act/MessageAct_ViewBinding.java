/*
 * Connects seven MessageAct fields to views inside source: the read and unread RelativeLayouts,
 * their two TextViews, the plain Views message_v_read and message_v_unread, and the
 * CustomViewPager message_cvp_list. unbind nulls each field and then target, and a second call
 * throws IllegalStateException.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.widget.CustomViewPager;
import com.zenrino.wir.ugoproject.R;

public class MessageAct_ViewBinding<T extends MessageAct> implements Unbinder {
  protected T target;

  @UiThread
  public MessageAct_ViewBinding(T target, View source) {
    this.target = target;

    target.messageRlUnread = Utils.findRequiredViewAsType(source, R.id.message_rl_unread, "field 'messageRlUnread'", RelativeLayout.class);
    target.messageRlRead = Utils.findRequiredViewAsType(source, R.id.message_rl_read, "field 'messageRlRead'", RelativeLayout.class);
    target.messageCvpList = Utils.findRequiredViewAsType(source, R.id.message_cvp_list, "field 'messageCvpList'", CustomViewPager.class);
    target.messageTvRead = Utils.findRequiredViewAsType(source, R.id.message_tv_read, "field 'messageTvRead'", TextView.class);
    target.messageTvUnread = Utils.findRequiredViewAsType(source, R.id.message_tv_unread, "field 'messageTvUnread'", TextView.class);
    // Bound with findRequiredView, which returns a plain View with no type cast.
    target.messageVRead = Utils.findRequiredView(source, R.id.message_v_read, "field 'messageVRead'");
    target.messageVUnread = Utils.findRequiredView(source, R.id.message_v_unread, "field 'messageVUnread'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every bound field so the views are not held after the activity is gone.
    target.messageRlUnread = null;
    target.messageRlRead = null;
    target.messageCvpList = null;
    target.messageTvRead = null;
    target.messageTvUnread = null;
    target.messageVRead = null;
    target.messageVUnread = null;

    this.target = null;
  }
}
