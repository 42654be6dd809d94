/*
 * Copies the views of a CityBaiduMapAct screen into that activity's fields and later releases
 * them. The constructor looks up each view by resource id under the given root View and writes it
 * straight into a field of target. unbind nulls the same fields and then the stored target. The
 * constructor must run before unbind, and unbind can run only once, because a second call finds
 * target already null and throws.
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
 * T may be CityBaiduMapAct or any subclass of it; that bound is what gives the constructor access
 * to the activity's view fields.
 */
public class CityBaiduMapAct_ViewBinding<T extends CityBaiduMapAct> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread with a source tree that contains every id below. Each lookup throws
   * IllegalStateException naming the field if its id is missing or the view is not of the
   * requested class, so a layout that drops one of these ids fails at bind time.
   */
  @UiThread
  public CityBaiduMapAct_ViewBinding(T target, View source) {
    this.target = target;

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
    // vBottomSpeed and vBottomNospeed use the untyped lookup, so they are stored as plain View
    // with no class check; only the id has to exist.
    target.vBottomSpeed = Utils.findRequiredView(source, R.id.v_bottom_speed, "field 'vBottomSpeed'");
    target.tvBottomNospeed = Utils.findRequiredViewAsType(source, R.id.tv_bottom_nospeed, "field 'tvBottomNospeed'", TextView.class);
    target.vBottomNospeed = Utils.findRequiredView(source, R.id.v_bottom_nospeed, "field 'vBottomNospeed'");
    target.vMapBottomSearch = Utils.findRequiredViewAsType(source, R.id.v_map_bottom_search, "field 'vMapBottomSearch'", LinearLayout.class);
    target.vMapBottomNavi = Utils.findRequiredViewAsType(source, R.id.v_map_bottom_navi, "field 'vMapBottomNavi'", LinearLayout.class);
    // The field name llSearch and the id ll_sel_search differ; the lookup uses the id, and the
    // quoted field name only appears in the error message.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_sel_search, "field 'llSearch'", LinearLayout.class);
    target.vBottomBack = Utils.findRequiredViewAsType(source, R.id.v_bottom_back, "field 'vBottomBack'", ImageView.class);
    target.btnSelNavi = Utils.findRequiredViewAsType(source, R.id.btn_sel_navi, "field 'btnSelNavi'", RelativeLayout.class);
    target.tvMapNavi = Utils.findRequiredViewAsType(source, R.id.tv_map_navi, "field 'tvMapNavi'", TextView.class);
    target.btnSelSearchMarker = Utils.findRequiredViewAsType(source, R.id.btn_sel_search_marker, "field 'btnSelSearchMarker'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind lands here, because the last step below nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here so the activity stops holding the views; a
    // field added to the constructor needs a matching line in this list.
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

    // Cleared last, after the fields, so the guard above rejects any later call.
    this.target = null;
  }
}
