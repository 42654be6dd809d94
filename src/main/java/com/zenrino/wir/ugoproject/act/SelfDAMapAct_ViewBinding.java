/*
 * Looks up each view the map screen needs inside a source view by its resource id and stores it in
 * the matching field of a SelfDAMapAct, then clears those same fields on unbind. The constructor
 * must run before unbind, and unbind may run only once per instance, since it empties the shared
 * target reference that both methods use.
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
 * The type parameter lets the binding accept SelfDAMapAct or a subclass of it, while still writing
 * only the fields that SelfDAMapAct declares.
 */
public class SelfDAMapAct_ViewBinding<T extends SelfDAMapAct> implements Unbinder {
  /**
   * This field holds the screen whose fields are being filled. It stays non-null from construction
   * until unbind, and unbind uses null here as its "already cleared" marker.
   */
  protected T target;

  /**
   * The UiThread annotation marks this constructor for the main thread. Each lookup searches the
   * source hierarchy for one id; the quoted text names the field in the error that the library
   * raises when the id is absent or the view has another type.
   */
  @UiThread
  public SelfDAMapAct_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups are independent of one another, so their order does not matter. One missing id
    // throws, though, and leaves the fields before it already set.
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
    // vBottomSpeed and vBottomNospeed are looked up without a type check, so any View subclass in
    // the layout is accepted here.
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
   * Because of CallSuper, any subclass that overrides unbind must call this method as well, or the
   * fields here are never released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is checked before any fields are touched, so a second call throws here and
    // changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled in the same order the constructor set them. After this, the screen
    // must not use any of these fields.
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

    // Dropping the reference is what makes any later call fail the null check above.
    this.target = null;
  }
}
