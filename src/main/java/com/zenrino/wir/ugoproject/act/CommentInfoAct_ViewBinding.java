/*
 * Copies the nine views of a CommentInfoAct layout into that activity's fields: avatar, name,
 * rating bar, date, message, photo list, like icon, like count and like row. unbind clears them
 * again. initV in CommentInfoAct calls methods on commentInfoLlLike and commentInfoRvImg, so those
 * calls need this constructor to have run first.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.CircularImage;

public class CommentInfoAct_ViewBinding<T extends CommentInfoAct> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws IllegalStateException naming the field when the id is missing or the view
   * is of another class; commentInfoCiAvatar must be the project's CircularImage.
   */
  @UiThread
  public CommentInfoAct_ViewBinding(T target, View source) {
    this.target = target;

    target.commentInfoCiAvatar = Utils.findRequiredViewAsType(source, R.id.comment_info_ci_avatar, "field 'commentInfoCiAvatar'", CircularImage.class);
    target.commentInfoTvName = Utils.findRequiredViewAsType(source, R.id.comment_info_tv_name, "field 'commentInfoTvName'", TextView.class);
    target.commentInfoRbStar = Utils.findRequiredViewAsType(source, R.id.comment_info_rb_star, "field 'commentInfoRbStar'", RatingBar.class);
    target.commentInfoTvDate = Utils.findRequiredViewAsType(source, R.id.comment_info_tv_date, "field 'commentInfoTvDate'", TextView.class);
    target.commentInfoTvMsg = Utils.findRequiredViewAsType(source, R.id.comment_info_tv_msg, "field 'commentInfoTvMsg'", TextView.class);
    target.commentInfoRvImg = Utils.findRequiredViewAsType(source, R.id.comment_info_rv_img, "field 'commentInfoRvImg'", RecyclerView.class);
    target.commentInfoIvLike = Utils.findRequiredViewAsType(source, R.id.comment_info_iv_like, "field 'commentInfoIvLike'", ImageView.class);
    target.commentInfoTvLike = Utils.findRequiredViewAsType(source, R.id.comment_info_tv_like, "field 'commentInfoTvLike'", TextView.class);
    // This is the row that CommentInfoAct gives its click listener, so the whole row is the like
    // target.
    target.commentInfoLlLike = Utils.findRequiredViewAsType(source, R.id.comment_info_ll_like, "field 'commentInfoLlLike'", LinearLayout.class);
  }

  /**
   * Nulls all nine fields, then target; a second call throws because target is already null.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentInfoCiAvatar = null;
    target.commentInfoTvName = null;
    target.commentInfoRbStar = null;
    target.commentInfoTvDate = null;
    target.commentInfoTvMsg = null;
    target.commentInfoRvImg = null;
    target.commentInfoIvLike = null;
    target.commentInfoTvLike = null;
    target.commentInfoLlLike = null;

    this.target = null;
  }
}
