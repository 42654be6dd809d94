/*
 * Connects SceneryDetailAct's view fields to the views in a layout and later disconnects them. The
 * constructor looks up each id in source and casts the view to the field's type, failing with the
 * field name in the message if the view is missing. unbind sets every field back to null and can
 * run only once, because a second call finds target already null and throws.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.TopBannerView.CycleViewPagerPointImg;

public class SceneryDetailAct_ViewBinding<T extends SceneryDetailAct> implements Unbinder {
  protected T target;

  @UiThread
  public SceneryDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field, so a missing or mistyped view in the layout can be
    // traced to it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_map_scenery_name, "field 'tvTitle'", TextView.class);
    target.rbStar = Utils.findRequiredViewAsType(source, R.id.tv_map_scenery_ratingbar, "field 'rbStar'", RatingBar.class);
    target.tvLittleIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_map_scenery_introduce, "field 'tvLittleIntroduce'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_map_scenery_address, "field 'tvAddress'", TextView.class);
    target.cbLike = Utils.findRequiredViewAsType(source, R.id.iv_map_scenery_like, "field 'cbLike'", CheckBox.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_map_scenery_like, "field 'tvLike'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_map_scenery_more_introduce, "field 'tvIntroduce'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_map_scenery_photo, "field 'ivPhoto'", CycleViewPagerPointImg.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.rbStar = null;
    target.tvLittleIntroduce = null;
    target.tvAddress = null;
    target.cbLike = null;
    target.tvLike = null;
    target.tvIntroduce = null;
    target.ivPhoto = null;

    // Clearing target is what makes a repeated unbind throw at the null check above.
    this.target = null;
  }
}
