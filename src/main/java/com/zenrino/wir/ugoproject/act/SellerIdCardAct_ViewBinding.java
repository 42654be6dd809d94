/*
 * Binds the face ImageView and the finish TextView of SellerIdCardAct by layout id and nulls both
 * again in unbind. A missing or wrongly typed view makes construction throw IllegalStateException.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class SellerIdCardAct_ViewBinding<T extends SellerIdCardAct> implements Unbinder {
  protected T target;

  @UiThread
  public SellerIdCardAct_ViewBinding(T target, View source) {
    this.target = target;

    target.idCardIvFace = Utils.findRequiredViewAsType(source, R.id.id_card_iv_face, "field 'idCardIvFace'", ImageView.class);
    target.idCardTvFinish = Utils.findRequiredViewAsType(source, R.id.id_card_tv_finish, "field 'idCardTvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idCardIvFace = null;
    target.idCardTvFinish = null;

    // Setting target to null is what makes a repeated unbind hit the exception above.
    this.target = null;
  }
}
