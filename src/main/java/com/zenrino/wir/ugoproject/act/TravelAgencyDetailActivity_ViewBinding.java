/*
 * Binds TravelAgencyDetailActivity's article list, cover image, name and address texts and loading
 * layout; each lookup throws if its id is absent or the view has another type. Taps on the back
 * view go to onClickBack through a debouncing listener. unbind nulls the five view fields,
 * detaches the back listener and drops the target.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.widget.LoadingLayout;

public class TravelAgencyDetailActivity_ViewBinding<T extends TravelAgencyDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public TravelAgencyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'rvArticle'", RecyclerView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTravelAgencyName = Utils.findRequiredViewAsType(source, R.id.tv_travel_agency_name, "field 'tvTravelAgencyName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    // The back view is kept only so that unbind can remove its listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: the first sets target to null, so another call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvArticle = null;
    target.ivImg = null;
    target.tvTravelAgencyName = null;
    target.tvAddress = null;
    target.loadingLayout = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
