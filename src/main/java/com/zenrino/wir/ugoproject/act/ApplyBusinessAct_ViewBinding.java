/*
 * Connects the twenty views of an ApplyBusinessAct's seller application screen to its fields by
 * resource id, and later releases them. The constructor stores the target and assigns each field
 * from the source view in turn. A missing id or wrong widget type stops binding with an exception,
 * which leaves the fields after the failing one unset. unbind() reverses this by setting every
 * field and then the target to null, so the views can be freed with the activity. The target field
 * also serves as the "still bound" flag.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

public class ApplyBusinessAct_ViewBinding<T extends ApplyBusinessAct> implements Unbinder {
    /**
     * Holds the bound activity until unbind() runs; null means the bindings are already cleared.
     */
    protected T target;

    @UiThread
    public ApplyBusinessAct_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup passes a description naming the field, which Butter Knife puts in its error
        // message when the view is absent or the cast fails.
        target.sellerBtnApply = Utils.findRequiredViewAsType(source, R.id.seller_btn_apply, "field 'sellerBtnApply'", TextView.class);
        target.tvBusinessBook = Utils.findRequiredViewAsType(source, R.id.tv_business_book, "field 'tvBusinessBook'", TextView.class);
        target.llBusinessBook = Utils.findRequiredViewAsType(source, R.id.ll_business_book, "field 'llBusinessBook'", LinearLayout.class);
        target.sellerIvAvatar = Utils.findRequiredViewAsType(source, R.id.seller_iv_avatar, "field 'sellerIvAvatar'", ImageView.class);
        target.sellerTvAvatar = Utils.findRequiredViewAsType(source, R.id.seller_tv_avatar, "field 'sellerTvAvatar'", TextView.class);
        target.sellerRlAvatar = Utils.findRequiredViewAsType(source, R.id.seller_rl_avatar, "field 'sellerRlAvatar'", RelativeLayout.class);
        target.sellerTvName = Utils.findRequiredViewAsType(source, R.id.seller_tv_name, "field 'sellerTvName'", TextView.class);
        target.sellerRlName = Utils.findRequiredViewAsType(source, R.id.seller_rl_name, "field 'sellerRlName'", RelativeLayout.class);
        target.sellerTvType = Utils.findRequiredViewAsType(source, R.id.seller_tv_type, "field 'sellerTvType'", TextView.class);
        target.sellerTvTag = Utils.findRequiredViewAsType(source, R.id.seller_tv_tag, "field 'sellerTvTag'", TextView.class);
        target.sellerRlType = Utils.findRequiredViewAsType(source, R.id.seller_rl_type, "field 'sellerRlType'", RelativeLayout.class);
        target.sellerRlTag = Utils.findRequiredViewAsType(source, R.id.seller_rl_tag, "field 'sellerRlTag'", RelativeLayout.class);
        target.sellerTvCall = Utils.findRequiredViewAsType(source, R.id.seller_tv_call, "field 'sellerTvCall'", TextView.class);
        target.sellerRlCall = Utils.findRequiredViewAsType(source, R.id.seller_rl_call, "field 'sellerRlCall'", RelativeLayout.class);
        target.sellerTvId = Utils.findRequiredViewAsType(source, R.id.seller_tv_id, "field 'sellerTvId'", TextView.class);
        target.sellerRlId = Utils.findRequiredViewAsType(source, R.id.seller_rl_id, "field 'sellerRlId'", RelativeLayout.class);
        target.sellerTvAddress = Utils.findRequiredViewAsType(source, R.id.seller_tv_address, "field 'sellerTvAddress'", TextView.class);
        target.sellerRlAddress = Utils.findRequiredViewAsType(source, R.id.seller_rl_address, "field 'sellerRlAddress'", RelativeLayout.class);
        target.sellerTvIntroduce = Utils.findRequiredViewAsType(source, R.id.seller_tv_introduce, "field 'sellerTvIntroduce'", TextView.class);
        target.sellerRlIntroduce = Utils.findRequiredViewAsType(source, R.id.seller_rl_introduce, "field 'sellerRlIntroduce'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field to a local so the null check and the clearing below work on one
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are cleared in the same order they were bound. A view added to the constructor
        // needs a matching null here, or it will stay referenced after unbind.
        target.sellerBtnApply = null;
        target.tvBusinessBook = null;
        target.llBusinessBook = null;
        target.sellerIvAvatar = null;
        target.sellerTvAvatar = null;
        target.sellerRlAvatar = null;
        target.sellerTvName = null;
        target.sellerRlName = null;
        target.sellerTvType = null;
        target.sellerTvTag = null;
        target.sellerRlType = null;
        target.sellerRlTag = null;
        target.sellerTvCall = null;
        target.sellerRlCall = null;
        target.sellerTvId = null;
        target.sellerRlId = null;
        target.sellerTvAddress = null;
        target.sellerRlAddress = null;
        target.sellerTvIntroduce = null;
        target.sellerRlIntroduce = null;

        // Clearing target last makes any later unbind() hit the exception above instead of
        // clearing twice.
        this.target = null;
    }
}
