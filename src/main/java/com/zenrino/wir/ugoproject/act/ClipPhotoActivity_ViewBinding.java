/*
 * Assigns the cancel view, the confirm view and the ClipImageView of a ClipPhotoActivity layout
 * into that activity's fields, and nulls them on unbind. Each lookup throws if its id is missing
 * or the view has another class, and a second unbind throws.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.Clipimage.ClipImageView;

public class ClipPhotoActivity_ViewBinding<T extends ClipPhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClipPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_crop_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_crop_sure, "field 'mTvSure'", TextView.class);
    // This lookup checks against the project's own ClipImageView class, so the layout must declare
    // that widget under this id.
    target.mClipImageView = Utils.findRequiredViewAsType(source, R.id.clip_image_view, "field 'mClipImageView'", ClipImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCancel = null;
    target.mTvSure = null;
    target.mClipImageView = null;

    this.target = null;
  }
}
