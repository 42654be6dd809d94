/*
 * Connects the six view fields of AddGoodAct to a given layout by id and type, and releases them
 * on unbind; the binding holds the activity until unbind clears target.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class AddGoodAct_ViewBinding<T extends AddGoodAct> implements Unbinder {
  protected T target;

  @UiThread
  public AddGoodAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails at bind time with the field name if the id is absent or the
    // view's class does not match.
    target.goodIvAdd = Utils.findRequiredViewAsType(source, R.id.good_iv_add, "field 'goodIvAdd'", ImageView.class);
    target.goodTvRate = Utils.findRequiredViewAsType(source, R.id.good_tv_rate, "field 'goodTvRate'", TextView.class);
    target.goodEtMsg = Utils.findRequiredViewAsType(source, R.id.good_et_msg, "field 'goodEtMsg'", EditText.class);
    target.goodTvNum = Utils.findRequiredViewAsType(source, R.id.good_tv_num, "field 'goodTvNum'", TextView.class);
    target.goodRvPhoto = Utils.findRequiredViewAsType(source, R.id.good_rv_photo, "field 'goodRvPhoto'", RecyclerView.class);
    target.goodTvSave = Utils.findRequiredViewAsType(source, R.id.good_tv_save, "field 'goodTvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works only once: a second call sees the nulled target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodIvAdd = null;
    target.goodTvRate = null;
    target.goodEtMsg = null;
    target.goodTvNum = null;
    target.goodRvPhoto = null;
    target.goodTvSave = null;

    // Nulling target last is what lets the check above detect a repeat call.
    this.target = null;
  }
}
