/*
 * Binds the check images and tappable rows of the sex-choice screen onto a ChangeSexAct and clears
 * them again. Each view is looked up by id in the given root, and ButterKnife's required lookup
 * fails if a view is missing or of another type. unbind nulls all six fields and the target, so it
 * works once; a second call throws.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class ChangeSexAct_ViewBinding<T extends ChangeSexAct> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeSexAct_ViewBinding(T target, View source) {
    this.target = target;

    // Images and rows come in pairs per option: the activity's showSex toggles the images, and the
    // rows receive the click listener.
    target.sexIvMale = Utils.findRequiredViewAsType(source, R.id.sex_iv_male, "field 'sexIvMale'", ImageView.class);
    target.sexRlMale = Utils.findRequiredViewAsType(source, R.id.sex_rl_male, "field 'sexRlMale'", RelativeLayout.class);
    target.sexIvFemale = Utils.findRequiredViewAsType(source, R.id.sex_iv_female, "field 'sexIvFemale'", ImageView.class);
    target.sexRlFemale = Utils.findRequiredViewAsType(source, R.id.sex_rl_female, "field 'sexRlFemale'", RelativeLayout.class);
    target.sexIvSecrecy = Utils.findRequiredViewAsType(source, R.id.sex_iv_secrecy, "field 'sexIvSecrecy'", ImageView.class);
    target.sexRlSecrecy = Utils.findRequiredViewAsType(source, R.id.sex_rl_secrecy, "field 'sexRlSecrecy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sexIvMale = null;
    target.sexRlMale = null;
    target.sexIvFemale = null;
    target.sexRlFemale = null;
    target.sexIvSecrecy = null;
    target.sexRlSecrecy = null;

    this.target = null;
  }
}
