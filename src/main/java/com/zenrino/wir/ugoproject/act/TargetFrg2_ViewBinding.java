/*
 * Connects each view of TargetFrg2's layout to its annotated field using the ButterKnife Unbinder
 * contract. The constructor finds every id in the source view, checks its type, and assigns it to
 * the fragment. Missing ids fail at once with the field named. unbind clears all sixteen
 * references and then the target, so it works once only. A later unbind call throws instead of
 * touching a released fragment.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class TargetFrg2_ViewBinding<T extends TargetFrg2> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  protected T target;

  @UiThread
  public TargetFrg2_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the requested class, so a
    // layout mismatch surfaces here rather than at first use.
    target.llBase = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'llBase'", RelativeLayout.class);
    target.homeTvCity = Utils.findRequiredViewAsType(source, R.id.home_tv_city, "field 'homeTvCity'", TextView.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.rlWeather = Utils.findRequiredViewAsType(source, R.id.rl_weather, "field 'rlWeather'", RelativeLayout.class);
    target.llHiddenKeyboard = Utils.findRequiredViewAsType(source, R.id.ll_hidden_keyboard, "field 'llHiddenKeyboard'", LinearLayout.class);
    target.llShowKeyboard = Utils.findRequiredViewAsType(source, R.id.ll_show_keyboard, "field 'llShowKeyboard'", LinearLayout.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
    target.tvCreateEnter = Utils.findRequiredViewAsType(source, R.id.tv_create_enter, "field 'tvCreateEnter'", TextView.class);
    target.tvAddOut = Utils.findRequiredViewAsType(source, R.id.tv_add_out, "field 'tvAddOut'", TextView.class);
    target.ivTeamTarget = Utils.findRequiredViewAsType(source, R.id.iv_team_target, "field 'ivTeamTarget'", ImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.rlQrCode = Utils.findRequiredViewAsType(source, R.id.rl_qr_code, "field 'rlQrCode'", RelativeLayout.class);
    target.tvTeamCode = Utils.findRequiredViewAsType(source, R.id.tv_team_code, "field 'tvTeamCode'", TextView.class);
    target.etTeamCode = Utils.findRequiredViewAsType(source, R.id.et_team_code, "field 'etTeamCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the fragment's references to views that belong to a destroyed
    // view tree.
    target.llBase = null;
    target.homeTvCity = null;
    target.ivWeather = null;
    target.tvTemperature = null;
    target.tvWeather = null;
    target.rlWeather = null;
    target.llHiddenKeyboard = null;
    target.llShowKeyboard = null;
    target.tvCreate = null;
    target.tvCreateEnter = null;
    target.tvAddOut = null;
    target.ivTeamTarget = null;
    target.ivQrCode = null;
    target.rlQrCode = null;
    target.tvTeamCode = null;
    target.etTeamCode = null;

    // Releasing the target last makes any further unbind call fail the check above.
    this.target = null;
  }
}
