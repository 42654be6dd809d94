/*
 * Connects HomeFrg's annotated view fields to the views in a given root view, and later clears
 * them again. The constructor looks up each view by id and assigns it straight into the fragment's
 * package-visible fields. unbind nulls those same fields and drops its own target reference, so
 * this binding can be released only once.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.CustomViewPager;

/**
 * T lets the same binding serve HomeFrg or any subclass of it.
 */
public class HomeFrg_ViewBinding<T extends HomeFrg> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFrg_ViewBinding(T target, View source) {
    // The target is stored so that unbind can later clear the same fragment's fields.
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class makes binding fail with
    // an exception that names the field in the quoted description.
    target.vHomeTitleTop = Utils.findRequiredViewAsType(source, R.id.v_home_title_top, "field 'vHomeTitleTop'", LinearLayout.class);
    target.tvHomeTitleNotop = Utils.findRequiredViewAsType(source, R.id.tv_home_title_notop, "field 'tvHomeTitleNotop'", TextView.class);
    target.homeTvCity = Utils.findRequiredViewAsType(source, R.id.home_tv_city, "field 'homeTvCity'", TextView.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.rlWeather = Utils.findRequiredViewAsType(source, R.id.rl_weather, "field 'rlWeather'", RelativeLayout.class);
    target.homeCvpList = Utils.findRequiredViewAsType(source, R.id.home_cvp_list, "field 'homeCvpList'", CustomViewPager.class);
    target.homeTvStrategy = Utils.findRequiredViewAsType(source, R.id.home_tv_strategy, "field 'homeTvStrategy'", TextView.class);
    // The two underline views are plain Views, so they need no cast and are found with
    // findRequiredView.
    target.homeVStrategy = Utils.findRequiredView(source, R.id.home_v_strategy, "field 'homeVStrategy'");
    target.homeTvScenery = Utils.findRequiredViewAsType(source, R.id.home_tv_scenery, "field 'homeTvScenery'", TextView.class);
    target.homeVScenery = Utils.findRequiredView(source, R.id.home_v_scenery, "field 'homeVScenery'");
    target.homeRlStrategy = Utils.findRequiredViewAsType(source, R.id.home_rl_strategy, "field 'homeRlStrategy'", RelativeLayout.class);
    target.homeRlScenery = Utils.findRequiredViewAsType(source, R.id.home_rl_scenery, "field 'homeRlScenery'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field stops the fragment from holding on to views after its view hierarchy is
    // gone; any access to them afterwards will be a null dereference.
    target.vHomeTitleTop = null;
    target.tvHomeTitleNotop = null;
    target.homeTvCity = null;
    target.ivWeather = null;
    target.tvTemperature = null;
    target.tvWeather = null;
    target.rlWeather = null;
    target.homeCvpList = null;
    target.homeTvStrategy = null;
    target.homeVStrategy = null;
    target.homeTvScenery = null;
    target.homeVScenery = null;
    target.homeRlStrategy = null;
    target.homeRlScenery = null;

    this.target = null;
  }
}
