/*
 * Binds the scanner view and the album text of ScanQRAct and sets both to null on unbind, then
 * drops the target so that a second unbind throws. Each lookup fails if its id is missing or the
 * view has another type.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zenrino.wir.ugoproject.R;

public class ScanQRAct_ViewBinding<T extends ScanQRAct> implements Unbinder {
  protected T target;

  @UiThread
  public ScanQRAct_ViewBinding(T target, View source) {
    this.target = target;

    target.scanDbvScanner = Utils.findRequiredViewAsType(source, R.id.scan_dbv_scanner, "field 'scanDbvScanner'", DecoratedBarcodeView.class);
    target.scanTvAlbum = Utils.findRequiredViewAsType(source, R.id.scan_tv_album, "field 'scanTvAlbum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scanDbvScanner = null;
    target.scanTvAlbum = null;

    this.target = null;
  }
}
