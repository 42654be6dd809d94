/*
 * Binds the QR code image view of QRCodeAct and clears it again on unbind, after which the binding
 * holds no target. The lookup fails if the id is missing or the view is not an ImageView.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class QRCodeAct_ViewBinding<T extends QRCodeAct> implements Unbinder {
  protected T target;

  @UiThread
  public QRCodeAct_ViewBinding(T target, View source) {
    this.target = target;

    target.qrIvCode = Utils.findRequiredViewAsType(source, R.id.qr_iv_code, "field 'qrIvCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qrIvCode = null;

    this.target = null;
  }
}
