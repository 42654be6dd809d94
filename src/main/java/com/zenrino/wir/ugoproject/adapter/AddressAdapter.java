/*
 * Binds address entries to rows that show a title and an address line. A tap on the row base,
 * filtered by the no-double-click listener, passes the tapped entry to the callback given through
 * setAddressInterface, so that callback must be set before any row is tapped.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.AddressInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

public class AddressAdapter extends BaseQuickAdapter<AddressInfo> {


    AddressInterface addressInterface;

    public void setAddressInterface(AddressInterface addressInterface) {
        this.addressInterface = addressInterface;
    }

    public AddressAdapter(Context context) {
        super(context, R.layout.item_address, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressInfo addressInfo) {
        // The listener captures this row's entry at bind time, so a recycled row reports whichever
        // entry it was last bound to.
        helper.setText(R.id.tv_venue_name, addressInfo.getTitle())
                .setText(R.id.tv_venue_location, addressInfo.getAddress())
                .setOnClickListener(R.id.venue_base, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        addressInterface.addressClick(addressInfo);
                    }
                });

    }

    public interface AddressInterface {
        void addressClick(AddressInfo addressInfo);
    }
}
