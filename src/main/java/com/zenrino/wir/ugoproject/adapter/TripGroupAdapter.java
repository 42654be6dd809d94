/*
 * Shows each TravelAgencyInfo's name in an item_group row and passes a tap on the row's base
 * layout to the listener as tripGroupClick.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.TravelAgencyInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

public class TripGroupAdapter extends BaseQuickAdapter<TravelAgencyInfo> {

    TripGroupInterface tripGroupInterface;

    public void setTripGroupInterface(TripGroupInterface tripGroupInterface) {
        this.tripGroupInterface = tripGroupInterface;
    }

    public TripGroupAdapter(Context context) {
        // No context is kept here, and the data list starts empty.
        super(context, R.layout.item_group, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, final TravelAgencyInfo info) {
        holder.setText(R.id.tv_trip, info.getName())
                .setOnClickListener(R.id.ll_base, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        tripGroupInterface.tripGroupClick(info);
                    }
                });

    }

    public interface TripGroupInterface {
        void tripGroupClick(TravelAgencyInfo travelAgencyInfo);
    }

}
