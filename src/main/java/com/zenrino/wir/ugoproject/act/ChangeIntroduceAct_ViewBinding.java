/*
 * Connects ChangeIntroduceAct's annotated view fields to views found by id in a source hierarchy,
 * and later clears them. The constructor must run after the content layout is inflated, because
 * every lookup is required. unbind releases the views and may be called only once.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

/**
 * The type parameter lets a subclass of ChangeIntroduceAct reuse this binding for the same fields.
 */
public class ChangeIntroduceAct_ViewBinding<T extends ChangeIntroduceAct> implements Unbinder {
    protected T target;

    @UiThread
    public ChangeIntroduceAct_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // is not of the given class. The quoted field name only feeds that error message.
        target.changeEtIntroduce = Utils.findRequiredViewAsType(source, R.id.change_et_introduce, "field 'changeEtIntroduce'", EditText.class);
        target.changeTvNum = Utils.findRequiredViewAsType(source, R.id.change_tv_num, "field 'changeTvNum'", TextView.class);
        target.etGuideId = Utils.findRequiredViewAsType(source, R.id.et_guide_id, "field 'etGuideId'", EditText.class);
        target.rlGuideId = Utils.findRequiredViewAsType(source, R.id.rl_guide_id, "field 'rlGuideId'", RelativeLayout.class);
        // The divider views are bound as plain View, so no class check is made for them.
        target.vGuideId = Utils.findRequiredView(source, R.id.v_guide_id, "field 'vGuideId'");
        target.etGuideLanguage = Utils.findRequiredViewAsType(source, R.id.et_guide_language, "field 'etGuideLanguage'", EditText.class);
        target.rlGuideLanguage = Utils.findRequiredViewAsType(source, R.id.rl_guide_language, "field 'rlGuideLanguage'", RelativeLayout.class);
        target.vGuideLanguage = Utils.findRequiredView(source, R.id.v_guide_language, "field 'vGuideLanguage'");
        target.etGuideSite = Utils.findRequiredViewAsType(source, R.id.et_guide_site, "field 'etGuideSite'", EditText.class);
        target.rlGuideSite = Utils.findRequiredViewAsType(source, R.id.rl_guide_site, "field 'rlGuideSite'", RelativeLayout.class);
        target.vGuideSite = Utils.findRequiredView(source, R.id.v_guide_site, "field 'vGuideSite'");
        target.etGuideLevel = Utils.findRequiredViewAsType(source, R.id.et_guide_level, "field 'etGuideLevel'", EditText.class);
        target.rlGuideLevel = Utils.findRequiredViewAsType(source, R.id.rl_guide_level, "field 'rlGuideLevel'", RelativeLayout.class);
        target.vGuideLevel = Utils.findRequiredView(source, R.id.v_guide_level, "field 'vGuideLevel'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected, because the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field stops the activity from holding its views after unbinding; code that
        // reads these fields afterwards sees null.
        target.changeEtIntroduce = null;
        target.changeTvNum = null;
        target.etGuideId = null;
        target.rlGuideId = null;
        target.vGuideId = null;
        target.etGuideLanguage = null;
        target.rlGuideLanguage = null;
        target.vGuideLanguage = null;
        target.etGuideSite = null;
        target.rlGuideSite = null;
        target.vGuideSite = null;
        target.etGuideLevel = null;
        target.rlGuideLevel = null;
        target.vGuideLevel = null;

        this.target = null;
    }
}
