/*
 * Wires the views of PersonalAct's profile screen onto its fields: the base layout, the avatar,
 * name, sex and birth rows, the phone text, and a guide section with id, language, site and level
 * rows, each with a text, a row layout and a plain view. The constructor looks up every id in the
 * given source view and assigns it to the matching field. unbind nulls the same fields in the same
 * order, then drops target, so the bindings can be cleared only once.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.CircularImage;

public class PersonalAct_ViewBinding<T extends PersonalAct> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null here means the bindings were already cleared.
   */
  protected T target;

  /**
   * The source must contain every id listed, because each lookup is required and throws naming the
   * field if the view is absent or of another class.
   */
  @UiThread
  public PersonalAct_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string is used only in the error message for a failed lookup.
    target.personalLlBase = Utils.findRequiredViewAsType(source, R.id.personal_ll_base, "field 'personalLlBase'", LinearLayout.class);
    target.personalRlAvatar = Utils.findRequiredViewAsType(source, R.id.personal_rl_avatar, "field 'personalRlAvatar'", RelativeLayout.class);
    target.personalRlName = Utils.findRequiredViewAsType(source, R.id.personal_rl_name, "field 'personalRlName'", RelativeLayout.class);
    target.personalRlSex = Utils.findRequiredViewAsType(source, R.id.personal_rl_sex, "field 'personalRlSex'", RelativeLayout.class);
    target.personalRlBirth = Utils.findRequiredViewAsType(source, R.id.personal_rl_birth, "field 'personalRlBirth'", RelativeLayout.class);
    target.personalCiAvatar = Utils.findRequiredViewAsType(source, R.id.personal_ci_avatar, "field 'personalCiAvatar'", CircularImage.class);
    target.personalTvName = Utils.findRequiredViewAsType(source, R.id.personal_tv_name, "field 'personalTvName'", TextView.class);
    target.personalTvBirth = Utils.findRequiredViewAsType(source, R.id.personal_tv_birth, "field 'personalTvBirth'", TextView.class);
    target.personalTvSex = Utils.findRequiredViewAsType(source, R.id.personal_tv_sex, "field 'personalTvSex'", TextView.class);
    target.personalTvPhone = Utils.findRequiredViewAsType(source, R.id.personal_tv_phone, "field 'personalTvPhone'", TextView.class);
    target.personalTvGuide = Utils.findRequiredViewAsType(source, R.id.personal_tv_guide, "field 'personalTvGuide'", TextView.class);
    target.personalRlGuide = Utils.findRequiredViewAsType(source, R.id.personal_rl_guide, "field 'personalRlGuide'", RelativeLayout.class);
    target.personalTvGuideId = Utils.findRequiredViewAsType(source, R.id.personal_tv_guide_id, "field 'personalTvGuideId'", TextView.class);
    target.personalRlGuideId = Utils.findRequiredViewAsType(source, R.id.personal_rl_guide_id, "field 'personalRlGuideId'", RelativeLayout.class);
    // Uses the untyped lookup because this field takes a plain View, so no cast check is made.
    target.personalVGuideId = Utils.findRequiredView(source, R.id.personal_v_guide_id, "field 'personalVGuideId'");
    target.personalTvGuideLanguage = Utils.findRequiredViewAsType(source, R.id.personal_tv_guide_language, "field 'personalTvGuideLanguage'", TextView.class);
    target.personalRlGuideLanguage = Utils.findRequiredViewAsType(source, R.id.personal_rl_guide_language, "field 'personalRlGuideLanguage'", RelativeLayout.class);
    target.personalVGuideLanguage = Utils.findRequiredView(source, R.id.personal_v_guide_language, "field 'personalVGuideLanguage'");
    target.personalTvGuideSite = Utils.findRequiredViewAsType(source, R.id.personal_tv_guide_site, "field 'personalTvGuideSite'", TextView.class);
    target.personalRlGuideSite = Utils.findRequiredViewAsType(source, R.id.personal_rl_guide_site, "field 'personalRlGuideSite'", RelativeLayout.class);
    target.personalVGuideSite = Utils.findRequiredView(source, R.id.personal_v_guide_site, "field 'personalVGuideSite'");
    target.personalTvGuideLevel = Utils.findRequiredViewAsType(source, R.id.personal_tv_guide_level, "field 'personalTvGuideLevel'", TextView.class);
    target.personalRlGuideLevel = Utils.findRequiredViewAsType(source, R.id.personal_rl_guide_level, "field 'personalRlGuideLevel'", RelativeLayout.class);
    target.personalVGuideLevel = Utils.findRequiredView(source, R.id.personal_v_guide_level, "field 'personalVGuideLevel'");
    // Plain View like the other v fields; it is bound last and nulled last in unbind.
    target.personalVGuide = Utils.findRequiredView(source, R.id.personal_v_guide, "field 'personalVGuide'");
  }

  /**
   * Every field set in the constructor must be nulled here as well, so that the activity does not
   * keep references to views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; after the first, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.personalLlBase = null;
    target.personalRlAvatar = null;
    target.personalRlName = null;
    target.personalRlSex = null;
    target.personalRlBirth = null;
    target.personalCiAvatar = null;
    target.personalTvName = null;
    target.personalTvBirth = null;
    target.personalTvSex = null;
    target.personalTvPhone = null;
    target.personalTvGuide = null;
    target.personalRlGuide = null;
    target.personalTvGuideId = null;
    target.personalRlGuideId = null;
    target.personalVGuideId = null;
    target.personalTvGuideLanguage = null;
    target.personalRlGuideLanguage = null;
    target.personalVGuideLanguage = null;
    target.personalTvGuideSite = null;
    target.personalRlGuideSite = null;
    target.personalVGuideSite = null;
    target.personalTvGuideLevel = null;
    target.personalRlGuideLevel = null;
    target.personalVGuideLevel = null;
    target.personalVGuide = null;

    // Cleared last, after the fields, so that the guard above catches any repeat call.
    this.target = null;
  }
}
