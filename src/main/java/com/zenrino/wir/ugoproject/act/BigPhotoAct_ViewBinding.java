/*
 * Connects BigPhotoAct's bigIvPhoto field to the ImageView with id big_iv_photo inside source.
 * unbind nulls that field and the target so the activity's view is no longer held.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class BigPhotoAct_ViewBinding<T extends BigPhotoAct> implements Unbinder {
  protected T target;

  @UiThread
  public BigPhotoAct_ViewBinding(T target, View source) {
    this.target = target;

    target.bigIvPhoto = Utils.findRequiredViewAsType(source, R.id.big_iv_photo, "field 'bigIvPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bigIvPhoto = null;

    this.target = null;
  }
}
