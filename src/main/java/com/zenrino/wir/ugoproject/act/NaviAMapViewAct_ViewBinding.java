/*
 * Binds NaviAMapViewAct's navigation view field by id, failing with the field name if the view is
 * missing or is not an AMapNaviView. unbind nulls the field and the stored target, so a second
 * call throws IllegalStateException.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.navi.AMapNaviView;
import com.zenrino.wir.ugoproject.R;

public class NaviAMapViewAct_ViewBinding<T extends NaviAMapViewAct> implements Unbinder {
  protected T target;

  @UiThread
  public NaviAMapViewAct_ViewBinding(T target, View source) {
    this.target = target;

    target.naviView = Utils.findRequiredViewAsType(source, R.id.navi_view, "field 'naviView'", AMapNaviView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.naviView = null;

    this.target = null;
  }
}
