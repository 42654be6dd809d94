/*
 * Connects HomeSceneryFrag's annotated view fields to the views in a given root view, and clears
 * them again on unbind. Every lookup is required, so a missing id or a view of the wrong type
 * makes binding fail with an exception that names the field. unbind nulls each field and its own
 * target reference, and a second call throws IllegalStateException.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.LoadingLayout;
import com.zenrino.wir.ugoproject.widget.MyScrollView;

public class HomeSceneryFrag_ViewBinding<T extends HomeSceneryFrag> implements Unbinder {
  protected T target;

  @UiThread
  public HomeSceneryFrag_ViewBinding(T target, View source) {
    this.target = target;

    // The scroll view is bound as MyScrollView, so the layout's nsv_home_scenic element must be
    // that class or a subclass of it.
    target.nsvHome = Utils.findRequiredViewAsType(source, R.id.nsv_home_scenic, "field 'nsvHome'", MyScrollView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    target.rvHomeSceneryHot = Utils.findRequiredViewAsType(source, R.id.rv_home_scenery_hot, "field 'rvHomeSceneryHot'", RecyclerView.class);
    target.rvHomeSceneryRecommend = Utils.findRequiredViewAsType(source, R.id.rv_home_scenery_recommend, "field 'rvHomeSceneryRecommend'", RecyclerView.class);
    target.rvHomeScenerySpecial = Utils.findRequiredViewAsType(source, R.id.rv_home_scenery_special, "field 'rvHomeScenerySpecial'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment's view fields are null, so callbacks that arrive later, such as
    // httpSuccess, would dereference null views.
    target.nsvHome = null;
    target.loadingLayout = null;
    target.rvHomeSceneryHot = null;
    target.rvHomeSceneryRecommend = null;
    target.rvHomeScenerySpecial = null;

    this.target = null;
  }
}
