/*
 * Finds the add-goods form's views by id (description counter, description and price inputs,
 * submit button, photo image) and assigns them to ShopAddGoodsAct2's fields. unbind clears those
 * fields and the target.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class ShopAddGoodsAct2_ViewBinding<T extends ShopAddGoodsAct2> implements Unbinder {
  protected T target;

  @UiThread
  public ShopAddGoodsAct2_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view type
    // differs.
    target.tvAddIntroduceNum = Utils.findRequiredViewAsType(source, R.id.tv_add_introduce_num, "field 'tvAddIntroduceNum'", TextView.class);
    target.etAddIntroduce = Utils.findRequiredViewAsType(source, R.id.et_add_introduce, "field 'etAddIntroduce'", EditText.class);
    target.etAddPrice = Utils.findRequiredViewAsType(source, R.id.et_add_price, "field 'etAddPrice'", EditText.class);
    target.btnAddGood = Utils.findRequiredViewAsType(source, R.id.btn_add_good, "field 'btnAddGood'", TextView.class);
    target.ivAddPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'ivAddPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, so unbind must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAddIntroduceNum = null;
    target.etAddIntroduce = null;
    target.etAddPrice = null;
    target.btnAddGood = null;
    target.ivAddPhoto = null;

    this.target = null;
  }
}
