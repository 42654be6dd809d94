/*
 * Looks up ten views in an inflated layout and stores each one in a field of the given
 * SceneryAMpAct2, and unbind later sets the same fields back to null. The constructor must run
 * after the content view exists, because every lookup is required. unbind works only once: it
 * clears target at the end, so a second call finds null and throws.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sunsky.marqueeview.MarqueeView;
import com.zenrino.wir.ugoproject.R;

/**
 * The binding holds the activity only from construction until unbind, and a null target marks the
 * binding as cleared.
 */
public class SceneryAMpAct2_ViewBinding<T extends SceneryAMpAct2> implements Unbinder {
  protected T target;

  @UiThread
  public SceneryAMpAct2_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view found is not of the given class, and
    // the quoted field name goes into that error message, so all ten ids must be in the layout.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnHelp = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'btnHelp'", ImageView.class);
    target.mvTvBanner = Utils.findRequiredViewAsType(source, R.id.mv_tv_banner, "field 'mvTvBanner'", MarqueeView.class);
    target.tvMapTouristName = Utils.findRequiredViewAsType(source, R.id.tv_map_tourist_name, "field 'tvMapTouristName'", TextView.class);
    target.tvMapTouristRatingbar = Utils.findRequiredViewAsType(source, R.id.tv_map_tourist_ratingbar, "field 'tvMapTouristRatingbar'", RatingBar.class);
    target.ivMapTouristUp = Utils.findRequiredViewAsType(source, R.id.iv_map_tourist_up, "field 'ivMapTouristUp'", ImageView.class);
    target.tvMapTouristIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_map_tourist_introduce, "field 'tvMapTouristIntroduce'", TextView.class);
    target.llMapTouristUp = Utils.findRequiredViewAsType(source, R.id.ll_map_tourist_up, "field 'llMapTouristUp'", RelativeLayout.class);
    target.llListShow = Utils.findRequiredViewAsType(source, R.id.ll_list_show, "field 'llListShow'", RelativeLayout.class);
    target.rvSceneryList = Utils.findRequiredViewAsType(source, R.id.rv_scenery_list, "field 'rvSceneryList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind ends here, because the first call nulled target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields removes the activity's references to the views, in the same order they
    // were bound.
    target.btnBack = null;
    target.btnHelp = null;
    target.mvTvBanner = null;
    target.tvMapTouristName = null;
    target.tvMapTouristRatingbar = null;
    target.ivMapTouristUp = null;
    target.tvMapTouristIntroduce = null;
    target.llMapTouristUp = null;
    target.llListShow = null;
    target.rvSceneryList = null;

    this.target = null;
  }
}
