/*
 * Binds EvaluationGuideActivity's header views, seven star views, comment box and seven choice
 * views from the inflated layout, and routes taps on the submit view to onClickSubmit. The
 * constructor fills the target's fields and installs the click listener, and unbind reverses both.
 * The listener is cleared before the stored view is nulled, so the view no longer holds the
 * target. After unbind the target reference is null, and a second unbind throws
 * IllegalStateException.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.ChooseView;
import com.zenrino.wir.ugoproject.widget.CircularImage;
import com.zenrino.wir.ugoproject.widget.EvaluateView;

public class EvaluationGuideActivity_ViewBinding<T extends EvaluationGuideActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the submit click listener; the activity itself holds no field
   * for this view.
   */
  private View view2131231615;

  @UiThread
  public EvaluationGuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message; such a failure stops binding partway and leaves the later fields unset.
    target.ciGuideAvatar = Utils.findRequiredViewAsType(source, R.id.ci_header_subscriber, "field 'ciGuideAvatar'", CircularImage.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ev1 = Utils.findRequiredViewAsType(source, R.id.ev1, "field 'ev1'", EvaluateView.class);
    target.ev2 = Utils.findRequiredViewAsType(source, R.id.ev2, "field 'ev2'", EvaluateView.class);
    target.ev3 = Utils.findRequiredViewAsType(source, R.id.ev3, "field 'ev3'", EvaluateView.class);
    target.ev4 = Utils.findRequiredViewAsType(source, R.id.ev4, "field 'ev4'", EvaluateView.class);
    target.ev5 = Utils.findRequiredViewAsType(source, R.id.ev5, "field 'ev5'", EvaluateView.class);
    target.ev6 = Utils.findRequiredViewAsType(source, R.id.ev6, "field 'ev6'", EvaluateView.class);
    target.ev7 = Utils.findRequiredViewAsType(source, R.id.ev7, "field 'ev7'", EvaluateView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.cv1 = Utils.findRequiredViewAsType(source, R.id.cv1, "field 'cv1'", ChooseView.class);
    target.cv2 = Utils.findRequiredViewAsType(source, R.id.cv2, "field 'cv2'", ChooseView.class);
    target.cv3 = Utils.findRequiredViewAsType(source, R.id.cv3, "field 'cv3'", ChooseView.class);
    target.cv4 = Utils.findRequiredViewAsType(source, R.id.cv4, "field 'cv4'", ChooseView.class);
    target.cv5 = Utils.findRequiredViewAsType(source, R.id.cv5, "field 'cv5'", ChooseView.class);
    target.cv6 = Utils.findRequiredViewAsType(source, R.id.cv6, "field 'cv6'", ChooseView.class);
    target.cv7 = Utils.findRequiredViewAsType(source, R.id.cv7, "field 'cv7'", ChooseView.class);
    // Looked up as a plain View because only the click is needed; the quoted method name is used
    // in the error message if the id is missing.
    view2131231615 = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClickSubmit'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap yields one
    // onClickSubmit call.
    view2131231615.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener captures the constructor's target parameter, not this.target, so it keeps
        // calling the activity until unbind removes the listener.
        target.onClickSubmit(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ciGuideAvatar = null;
    target.tvName = null;
    target.tvDesc = null;
    target.ev1 = null;
    target.ev2 = null;
    target.ev3 = null;
    target.ev4 = null;
    target.ev5 = null;
    target.ev6 = null;
    target.ev7 = null;
    target.etComment = null;
    target.cv1 = null;
    target.cv2 = null;
    target.cv3 = null;
    target.cv4 = null;
    target.cv5 = null;
    target.cv6 = null;
    target.cv7 = null;

    // Clearing the listener first drops the anonymous listener's hold on the activity before the
    // view reference is released.
    view2131231615.setOnClickListener(null);
    view2131231615 = null;

    this.target = null;
  }
}
