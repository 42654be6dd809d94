/*
 * Looks up SettingAct's four annotated view fields in the supplied layout by id and expected
 * class, throwing if any is absent or mismatched, and clears them again in unbind.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class SettingAct_ViewBinding<T extends SettingAct> implements Unbinder {
  protected T target;

  @UiThread
  public SettingAct_ViewBinding(T target, View source) {
    this.target = target;

    target.settingRlAboutUs = Utils.findRequiredViewAsType(source, R.id.setting_rl_about_us, "field 'settingRlAboutUs'", RelativeLayout.class);
    target.settingTvLogout = Utils.findRequiredViewAsType(source, R.id.setting_tv_logout, "field 'settingTvLogout'", TextView.class);
    target.settingTvClear = Utils.findRequiredViewAsType(source, R.id.setting_tv_clear, "field 'settingTvClear'", TextView.class);
    target.settingRlClear = Utils.findRequiredViewAsType(source, R.id.setting_rl_clear, "field 'settingRlClear'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. target is nulled at the end, so a repeat call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the activity holding no references to its views after teardown.
    target.settingRlAboutUs = null;
    target.settingTvLogout = null;
    target.settingTvClear = null;
    target.settingRlClear = null;

    this.target = null;
  }
}
