/*
 * Connects LoginAct's six view fields to the views found by id under a given root, each looked up
 * as required and cast to its declared type, and clears them again on unbind. The constructor has
 * to run before the activity touches those fields.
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

public class LoginAct_ViewBinding<T extends LoginAct> implements Unbinder {
  protected T target;

  @UiThread
  public LoginAct_ViewBinding(T target, View source) {
    this.target = target;

    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
    target.loginEtPhone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'loginEtPhone'", EditText.class);
    target.loginEtIdentifyingCode = Utils.findRequiredViewAsType(source, R.id.login_et_identifying_code, "field 'loginEtIdentifyingCode'", EditText.class);
    target.tvUserBook = Utils.findRequiredViewAsType(source, R.id.tv_user_book, "field 'tvUserBook'", TextView.class);
    target.ivLoginWx = Utils.findRequiredViewAsType(source, R.id.iv_login_wx, "field 'ivLoginWx'", ImageView.class);
    target.loginTvIdentifyingCode = Utils.findRequiredViewAsType(source, R.id.login_tv_identifying_code, "field 'loginTvIdentifyingCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnLogin = null;
    target.loginEtPhone = null;
    target.loginEtIdentifyingCode = null;
    target.tvUserBook = null;
    target.ivLoginWx = null;
    target.loginTvIdentifyingCode = null;

    // Dropping the reference after nulling the fields leaves the binding holding nothing and marks
    // it as spent for the check above.
    this.target = null;
  }
}
