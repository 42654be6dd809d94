/*
 * Connects the view fields of a RateGuideAct to views found inside a source view, and later clears
 * them. The constructor looks up each required view by id and assigns it to the matching field.
 * unbind() sets those same fields to null so the screen no longer holds the views.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.CircularImage;
import com.zenrino.wir.ugoproject.widget.ScoreView;

public class RateGuideAct_ViewBinding<T extends RateGuideAct> implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind(), which is how a second unbind() call is
   * detected.
   */
  protected T target;

  @UiThread
  public RateGuideAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the quoted field name goes into the error message.
    target.ciGuideAvatar = Utils.findRequiredViewAsType(source, R.id.ci_guide_avatar, "field 'ciGuideAvatar'", CircularImage.class);
    target.tvGuideName = Utils.findRequiredViewAsType(source, R.id.tv_guide_name, "field 'tvGuideName'", TextView.class);
    target.rbGuideStar = Utils.findRequiredViewAsType(source, R.id.rb_guide_star, "field 'rbGuideStar'", RatingBar.class);
    target.tvGuideStar = Utils.findRequiredViewAsType(source, R.id.tv_guide_star, "field 'tvGuideStar'", TextView.class);
    target.tvGuideIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_guide_introduce, "field 'tvGuideIntroduce'", TextView.class);
    target.mGuideEvaluateEdit = Utils.findRequiredViewAsType(source, R.id.guide_evaluate_edit, "field 'mGuideEvaluateEdit'", EditText.class);
    target.mTeamMeal = Utils.findRequiredViewAsType(source, R.id.team_meal, "field 'mTeamMeal'", ScoreView.class);
    target.mSchedule = Utils.findRequiredViewAsType(source, R.id.schedule, "field 'mSchedule'", ScoreView.class);
    target.mGuideService = Utils.findRequiredViewAsType(source, R.id.guide_service, "field 'mGuideService'", ScoreView.class);
    target.tvGuideElevate = Utils.findRequiredViewAsType(source, R.id.tv_guide_elevate, "field 'tvGuideElevate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ciGuideAvatar = null;
    target.tvGuideName = null;
    target.rbGuideStar = null;
    target.tvGuideStar = null;
    target.tvGuideIntroduce = null;
    target.mGuideEvaluateEdit = null;
    target.mTeamMeal = null;
    target.mSchedule = null;
    target.mGuideService = null;
    target.tvGuideElevate = null;

    this.target = null;
  }
}
