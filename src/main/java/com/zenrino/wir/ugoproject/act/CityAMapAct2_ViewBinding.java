/*
 * Copies the views of a CityAMapAct2 layout into the target's fields and later releases them. The
 * constructor stores the target and then looks up each view by resource id under the given source
 * view, casting it to the field's type. unbind nulls every field and then the stored target, so
 * the target holds no views afterwards and a second call fails.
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

public class CityAMapAct2_ViewBinding<T extends CityAMapAct2> implements Unbinder {
  /**
   * Kept so unbind clears the same object's fields; it is null once unbind has run, which is how a
   * repeat call is detected.
   */
  protected T target;

  @UiThread
  public CityAMapAct2_ViewBinding(T target, View source) {
    // Stored before the lookups, so unbind works against this target whatever the lookups below
    // assign.
    this.target = target;

    // Each lookup searches the source hierarchy by id and casts to the given class; the quoted
    // field name goes into the error raised when the id is absent or the view has another type, so
    // a layout missing any of these ids fails here at construction.
    target.llBottomSingle = Utils.findRequiredViewAsType(source, R.id.ll_bottom_single, "field 'llBottomSingle'", LinearLayout.class);
    target.tvBottomSingle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_single, "field 'tvBottomSingle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnHelp = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'btnHelp'", ImageView.class);
    target.tvMapTouristName = Utils.findRequiredViewAsType(source, R.id.tv_map_tourist_name, "field 'tvMapTouristName'", TextView.class);
    target.tvMapTouristRatingbar = Utils.findRequiredViewAsType(source, R.id.tv_map_tourist_ratingbar, "field 'tvMapTouristRatingbar'", RatingBar.class);
    target.llMapTouristUp = Utils.findRequiredViewAsType(source, R.id.ll_map_tourist_up, "field 'llMapTouristUp'", RelativeLayout.class);
    target.tvMapTouristIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_map_tourist_introduce, "field 'tvMapTouristIntroduce'", TextView.class);
    target.tvMapSearch = Utils.findRequiredViewAsType(source, R.id.tv_map_search, "field 'tvMapSearch'", TextView.class);
    target.llBottomCutName = Utils.findRequiredViewAsType(source, R.id.ll_bottom_cut_name, "field 'llBottomCutName'", LinearLayout.class);
    target.tvBottomSpeed = Utils.findRequiredViewAsType(source, R.id.tv_bottom_speed, "field 'tvBottomSpeed'", TextView.class);
    // These two fields are declared as plain View, so the untyped lookup is enough and no cast is
    // checked.
    target.vBottomSpeed = Utils.findRequiredView(source, R.id.v_bottom_speed, "field 'vBottomSpeed'");
    target.tvBottomNospeed = Utils.findRequiredViewAsType(source, R.id.tv_bottom_nospeed, "field 'tvBottomNospeed'", TextView.class);
    target.vBottomNospeed = Utils.findRequiredView(source, R.id.v_bottom_nospeed, "field 'vBottomNospeed'");
    target.vMapBottomSearch = Utils.findRequiredViewAsType(source, R.id.v_map_bottom_search, "field 'vMapBottomSearch'", LinearLayout.class);
    target.vMapBottomNavi = Utils.findRequiredViewAsType(source, R.id.v_map_bottom_navi, "field 'vMapBottomNavi'", LinearLayout.class);
    // The id ll_sel_search differs from the field name llSearch; the description string follows
    // the field, not the id.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_sel_search, "field 'llSearch'", LinearLayout.class);
    target.vBottomBack = Utils.findRequiredViewAsType(source, R.id.v_bottom_back, "field 'vBottomBack'", ImageView.class);
    target.btnSelNavi = Utils.findRequiredViewAsType(source, R.id.btn_sel_navi, "field 'btnSelNavi'", RelativeLayout.class);
    target.tvMapNavi = Utils.findRequiredViewAsType(source, R.id.tv_map_navi, "field 'tvMapNavi'", TextView.class);
    target.btnSelSearchMarker = Utils.findRequiredViewAsType(source, R.id.btn_sel_search_marker, "field 'btnSelSearchMarker'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version, or these fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBottomSingle = null;
    target.tvBottomSingle = null;
    target.btnBack = null;
    target.btnHelp = null;
    target.tvMapTouristName = null;
    target.tvMapTouristRatingbar = null;
    target.llMapTouristUp = null;
    target.tvMapTouristIntroduce = null;
    target.tvMapSearch = null;
    target.llBottomCutName = null;
    target.tvBottomSpeed = null;
    target.vBottomSpeed = null;
    target.tvBottomNospeed = null;
    target.vBottomNospeed = null;
    target.vMapBottomSearch = null;
    target.vMapBottomNavi = null;
    target.llSearch = null;
    target.vBottomBack = null;
    target.btnSelNavi = null;
    target.tvMapNavi = null;
    target.btnSelSearchMarker = null;

    // Cleared only after the fields, so the null check above catches every later call.
    this.target = null;
  }
}
