/*
 * Lists search results as two lines per CloudItemInfo, the title above the snippet. A click on the
 * row's venue_base layout hands the whole item to the registered callback. The adapter starts
 * without data.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.CloudItemInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

//搜索结果适配器
public class SearchAddressAdapter extends BaseQuickAdapter<CloudItemInfo> {
    AddressInterface addressInterface;

    public interface AddressInterface {
        void addressClick(CloudItemInfo item);
    }

    public void setAddressInterface(AddressInterface addressInterface) {
        this.addressInterface = addressInterface;
    }

    public SearchAddressAdapter(Context context) {
        super(context, R.layout.item_address, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CloudItemInfo cloudItemInfo) {
        // Both texts are set on every bind, so a recycled row never shows a previous result's
        // snippet. The click passes the captured item, and the callback has to be set before any
        // click.
        baseViewHolder
                .setText(R.id.tv_venue_name, cloudItemInfo.getTitle())
                .setText(R.id.tv_venue_location, cloudItemInfo.getSnippet())
                .setOnClickListener(R.id.venue_base, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        addressInterface.addressClick(cloudItemInfo);
                    }
                });
    }

}
