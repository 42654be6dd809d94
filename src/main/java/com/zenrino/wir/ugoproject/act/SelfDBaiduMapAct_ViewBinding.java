/*
 * Wires the map screen's views into a SelfDBaiduMapAct instance and later clears them again. The
 * constructor finds each required view by its layout id inside source and stores it in the
 * matching activity field. unbind sets those same fields back to null, so the activity no longer
 * holds the view tree. Each binding is built once, used while the layout is alive, and unbound
 * exactly once, because a second unbind throws.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

/**
 * Generic on T so that subclasses of SelfDBaiduMapAct can use the same binding. The fields it
 * assigns must be visible from this package, so they cannot be private in the activity.
 */
public class SelfDBaiduMapAct_ViewBinding<T extends SelfDBaiduMapAct> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind treats null as "already cleared".
   */
  protected T target;

  /**
   * Each lookup throws IllegalStateException naming the quoted field if the id is absent from
   * source. The AsType variant also checks the view's class. A layout change that drops or retypes
   * one of these views therefore fails here at bind time, not later as a NullPointerException.
   * Call this on the UI thread, after the layout has been set on the activity.
   */
  @UiThread
  public SelfDBaiduMapAct_ViewBinding(T target, View source) {
    this.target = target;

    target.llBottomStart = Utils.findRequiredViewAsType(source, R.id.ll_bottom_start, "field 'llBottomStart'", LinearLayout.class);
    target.tvBottomEnd = Utils.findRequiredViewAsType(source, R.id.tv_bottom_end, "field 'tvBottomEnd'", TextView.class);
    target.llBottomEnd = Utils.findRequiredViewAsType(source, R.id.ll_bottom_end, "field 'llBottomEnd'", LinearLayout.class);
    target.tvBottomStart = Utils.findRequiredViewAsType(source, R.id.tv_bottom_start, "field 'tvBottomStart'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.vMapBottomSearch = Utils.findRequiredViewAsType(source, R.id.v_map_bottom_search, "field 'vMapBottomSearch'", LinearLayout.class);
    target.vMapBottomNavi = Utils.findRequiredViewAsType(source, R.id.v_map_bottom_navi, "field 'vMapBottomNavi'", LinearLayout.class);
    target.tv1MapSearch = Utils.findRequiredViewAsType(source, R.id.tv1_map_search, "field 'tv1MapSearch'", TextView.class);
    target.tv2MapSearch = Utils.findRequiredViewAsType(source, R.id.tv2_map_search, "field 'tv2MapSearch'", TextView.class);
    target.tv1MapNavi = Utils.findRequiredViewAsType(source, R.id.tv1_map_navi, "field 'tv1MapNavi'", TextView.class);
    target.tv2MapNavi = Utils.findRequiredViewAsType(source, R.id.tv2_map_navi, "field 'tv2MapNavi'", TextView.class);
    target.btnSelNavi = Utils.findRequiredViewAsType(source, R.id.btn_sel_navi, "field 'btnSelNavi'", RelativeLayout.class);
    target.llBottomCutName = Utils.findRequiredViewAsType(source, R.id.ll_bottom_cut_name, "field 'llBottomCutName'", LinearLayout.class);
    target.tvBottomSpeed = Utils.findRequiredViewAsType(source, R.id.tv_bottom_speed, "field 'tvBottomSpeed'", TextView.class);
    // vBottomSpeed and vBottomNospeed are fetched as plain View with no class check, so any view
    // type carrying these ids is accepted.
    target.vBottomSpeed = Utils.findRequiredView(source, R.id.v_bottom_speed, "field 'vBottomSpeed'");
    target.tvBottomNospeed = Utils.findRequiredViewAsType(source, R.id.tv_bottom_nospeed, "field 'tvBottomNospeed'", TextView.class);
    target.vBottomNospeed = Utils.findRequiredView(source, R.id.v_bottom_nospeed, "field 'vBottomNospeed'");
    target.tvMapSearch = Utils.findRequiredViewAsType(source, R.id.tv_map_search, "field 'tvMapSearch'", TextView.class);
    target.tvMapNavi = Utils.findRequiredViewAsType(source, R.id.tv_map_navi, "field 'tvMapNavi'", TextView.class);
    target.btnSelSearch = Utils.findRequiredViewAsType(source, R.id.btn_sel_search, "field 'btnSelSearch'", RelativeLayout.class);
    target.btnSelSearchMarker = Utils.findRequiredViewAsType(source, R.id.btn_sel_search_marker, "field 'btnSelSearchMarker'", RelativeLayout.class);
    target.vBottomBack = Utils.findRequiredViewAsType(source, R.id.v_bottom_back, "field 'vBottomBack'", ImageView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvMapTouristName = Utils.findRequiredViewAsType(source, R.id.tv_map_tourist_name, "field 'tvMapTouristName'", TextView.class);
    target.tvMapTouristRatingbar = Utils.findRequiredViewAsType(source, R.id.tv_map_tourist_ratingbar, "field 'tvMapTouristRatingbar'", RatingBar.class);
    target.llMapTouristUp = Utils.findRequiredViewAsType(source, R.id.ll_map_tourist_up, "field 'llMapTouristUp'", RelativeLayout.class);
    target.tvMapTouristIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_map_tourist_introduce, "field 'tvMapTouristIntroduce'", TextView.class);
  }

  /**
   * Nulls every field the constructor set, in the same order. A newly bound view must be added in
   * both places, or the activity keeps a stale reference. Subclasses that override this must call
   * super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBottomStart = null;
    target.tvBottomEnd = null;
    target.llBottomEnd = null;
    target.tvBottomStart = null;
    target.llBottom = null;
    target.vMapBottomSearch = null;
    target.vMapBottomNavi = null;
    target.tv1MapSearch = null;
    target.tv2MapSearch = null;
    target.tv1MapNavi = null;
    target.tv2MapNavi = null;
    target.btnSelNavi = null;
    target.llBottomCutName = null;
    target.tvBottomSpeed = null;
    target.vBottomSpeed = null;
    target.tvBottomNospeed = null;
    target.vBottomNospeed = null;
    target.tvMapSearch = null;
    target.tvMapNavi = null;
    target.btnSelSearch = null;
    target.btnSelSearchMarker = null;
    target.vBottomBack = null;
    target.btnBack = null;
    target.tvMapTouristName = null;
    target.tvMapTouristRatingbar = null;
    target.llMapTouristUp = null;
    target.tvMapTouristIntroduce = null;

    // Clearing target last is what makes the check above trip on a second call.
    this.target = null;
  }
}
