/*
 * Butter Knife binding for MainAct: the constructor finds five views by id in the source view and
 * stores them in the activity's fields, and unbind sets those fields to null. Each lookup throws,
 * naming the field, when a view is missing or has the wrong type.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.CustomTabButton;
import com.zenrino.wir.ugoproject.widget.CustomViewPager;

public class MainAct_ViewBinding<T extends MainAct> implements Unbinder {
  protected T target;

  @UiThread
  public MainAct_ViewBinding(T target, View source) {
    this.target = target;

    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", CustomViewPager.class);
    target.viewTabHome = Utils.findRequiredViewAsType(source, R.id.view_tab_home, "field 'viewTabHome'", CustomTabButton.class);
    target.viewTabTarget = Utils.findRequiredViewAsType(source, R.id.view_tab_target, "field 'viewTabTarget'", CustomTabButton.class);
    target.viewTabMe = Utils.findRequiredViewAsType(source, R.id.view_tab_me, "field 'viewTabMe'", CustomTabButton.class);
    target.llBottomTabBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tab_bar, "field 'llBottomTabBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpMain = null;
    target.viewTabHome = null;
    target.viewTabTarget = null;
    target.viewTabMe = null;
    target.llBottomTabBar = null;

    this.target = null;
  }
}
