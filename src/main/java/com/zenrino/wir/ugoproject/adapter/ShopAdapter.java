/*
 * Lists shops by reusing the address result row layout, with the shop title on the first line and
 * its address on the second. A click on the venue_base layout hands the captured ShopInfo to the
 * registered callback. The adapter starts without data.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.ShopInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

public class ShopAdapter extends BaseQuickAdapter<ShopInfo> {
    ShopInterface shopInterface;

    public interface ShopInterface {
        void shopClick(ShopInfo info);
    }

    public void setShopInterface(ShopInterface shopInterface) {
        this.shopInterface = shopInterface;
    }

    public ShopAdapter(Context context) {
        super(context, R.layout.item_address, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ShopInfo shopInfo) {
        // Each bind replaces the texts and the listener, so a recycled row shows and reports only
        // its current shop. The callback has to be set before any click.
        baseViewHolder
                .setText(R.id.tv_venue_name, shopInfo.getTitle())
                .setText(R.id.tv_venue_location, shopInfo.getAddress())
                .setOnClickListener(R.id.venue_base, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        shopInterface.shopClick(shopInfo);
                    }
                });
    }

}
