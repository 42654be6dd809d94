/*
 * Ties each view field of the fragment to the view with the matching id in the inflated layout,
 * then clears those fields and its own reference when unbound.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.LoadingLayout;
import com.zenrino.wir.ugoproject.widget.MyScrollView;
import com.youth.banner.Banner;
import com.yuyakaido.android.cardstackview.CardStackView;

public class HomeStrategyFrag_ViewBinding<T extends HomeStrategyFrag> implements Unbinder {
  protected T target;

  @UiThread
  public HomeStrategyFrag_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // the layout must hold all ten views.
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.nsvHome = Utils.findRequiredViewAsType(source, R.id.nsv_home, "field 'nsvHome'", MyScrollView.class);
    target.llHomeSelfDrive = Utils.findRequiredViewAsType(source, R.id.ll_home_self_drive, "field 'llHomeSelfDrive'", LinearLayout.class);
    target.llHomeCityTrip = Utils.findRequiredViewAsType(source, R.id.ll_home_city_trip, "field 'llHomeCityTrip'", LinearLayout.class);
    target.llHomeTourSpot = Utils.findRequiredViewAsType(source, R.id.ll_home_tour_spot, "field 'llHomeTourSpot'", LinearLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    target.llHomeYougo = Utils.findRequiredViewAsType(source, R.id.ll_home_yougo, "field 'llHomeYougo'", LinearLayout.class);
    target.llBase = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'llBase'", ViewGroup.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.cardStackView = Utils.findRequiredViewAsType(source, R.id.home_card_stack_view, "field 'cardStackView'", CardStackView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the fragment's hold on the views once the layout goes away.
    target.rvHome = null;
    target.nsvHome = null;
    target.llHomeSelfDrive = null;
    target.llHomeCityTrip = null;
    target.llHomeTourSpot = null;
    target.loadingLayout = null;
    target.llHomeYougo = null;
    target.llBase = null;
    target.banner = null;
    target.cardStackView = null;

    this.target = null;
  }
}
