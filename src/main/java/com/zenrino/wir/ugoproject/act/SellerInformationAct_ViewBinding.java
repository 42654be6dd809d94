/*
 * Connects SellerInformationAct to its layout. The constructor finds seventeen required views in
 * source: an avatar image, eight text displays and eight RelativeLayout rows. It writes each one
 * into the activity, and unbind sets every one back to null. A lookup throws IllegalStateException
 * when an id is absent or the view has another class, so the layout and these field types must
 * stay in step. Unbind may run only once per binding; the target field serves as the bound/unbound
 * flag.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class SellerInformationAct_ViewBinding<T extends SellerInformationAct> implements Unbinder {
  /**
   * Non-null exactly from construction until unbind completes.
   */
  protected T target;

  /**
   * Must run on the UI thread with source already holding the inflated layout. The quoted strings
   * only feed the exception message when a lookup fails.
   */
  @UiThread
  public SellerInformationAct_ViewBinding(T target, View source) {
    this.target = target;

    target.sellerIvAvatar = Utils.findRequiredViewAsType(source, R.id.seller_iv_avatar, "field 'sellerIvAvatar'", ImageView.class);
    target.sellerTvAvatar = Utils.findRequiredViewAsType(source, R.id.seller_tv_avatar, "field 'sellerTvAvatar'", TextView.class);
    target.sellerTvName = Utils.findRequiredViewAsType(source, R.id.seller_tv_name, "field 'sellerTvName'", TextView.class);
    target.sellerTvType = Utils.findRequiredViewAsType(source, R.id.seller_tv_type, "field 'sellerTvType'", TextView.class);
    target.sellerTvTag = Utils.findRequiredViewAsType(source, R.id.seller_tv_tag, "field 'sellerTvTag'", TextView.class);
    target.sellerTvCall = Utils.findRequiredViewAsType(source, R.id.seller_tv_call, "field 'sellerTvCall'", TextView.class);
    target.sellerTvId = Utils.findRequiredViewAsType(source, R.id.seller_tv_id, "field 'sellerTvId'", TextView.class);
    target.sellerTvIntroduce = Utils.findRequiredViewAsType(source, R.id.seller_tv_introduce, "field 'sellerTvIntroduce'", TextView.class);
    target.sellerTvAddress = Utils.findRequiredViewAsType(source, R.id.seller_tv_address, "field 'sellerTvAddress'", TextView.class);
    // The rows are bound as RelativeLayout, so changing a row's container type in the layout makes
    // binding fail from here on.
    target.sellerRlAvatar = Utils.findRequiredViewAsType(source, R.id.seller_rl_avatar, "field 'sellerRlAvatar'", RelativeLayout.class);
    target.sellerRlName = Utils.findRequiredViewAsType(source, R.id.seller_rl_name, "field 'sellerRlName'", RelativeLayout.class);
    target.sellerRlType = Utils.findRequiredViewAsType(source, R.id.seller_rl_type, "field 'sellerRlType'", RelativeLayout.class);
    target.sellerRlTag = Utils.findRequiredViewAsType(source, R.id.seller_rl_tag, "field 'sellerRlTag'", RelativeLayout.class);
    target.sellerRlCall = Utils.findRequiredViewAsType(source, R.id.seller_rl_call, "field 'sellerRlCall'", RelativeLayout.class);
    target.sellerRlId = Utils.findRequiredViewAsType(source, R.id.seller_rl_id, "field 'sellerRlId'", RelativeLayout.class);
    target.sellerRlAddress = Utils.findRequiredViewAsType(source, R.id.seller_rl_address, "field 'sellerRlAddress'", RelativeLayout.class);
    target.sellerRlIntroduce = Utils.findRequiredViewAsType(source, R.id.seller_rl_introduce, "field 'sellerRlIntroduce'", RelativeLayout.class);
  }

  /**
   * Clears the same seventeen fields in the same order as the constructor; a field added there
   * must also be cleared here. Overriding subclasses must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running against an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sellerIvAvatar = null;
    target.sellerTvAvatar = null;
    target.sellerTvName = null;
    target.sellerTvType = null;
    target.sellerTvTag = null;
    target.sellerTvCall = null;
    target.sellerTvId = null;
    target.sellerTvIntroduce = null;
    target.sellerTvAddress = null;
    target.sellerRlAvatar = null;
    target.sellerRlName = null;
    target.sellerRlType = null;
    target.sellerRlTag = null;
    target.sellerRlCall = null;
    target.sellerRlId = null;
    target.sellerRlAddress = null;
    target.sellerRlIntroduce = null;

    this.target = null;
  }
}
