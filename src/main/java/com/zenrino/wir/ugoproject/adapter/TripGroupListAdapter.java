/*
 * Shows trip groups as item_trip_group rows with the route name and creation date, and passes taps
 * on the row's base layout to the listener's itemClick.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.TripGroupInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

public class TripGroupListAdapter extends BaseQuickAdapter<TripGroupInfo> {


    /**
     * This field uses the nested TripGroupInterface of this class, which is distinct from the one
     * in TripGroupAdapter. Set it before rows can be tapped, as it is called without a null check.
     */
    TripGroupInterface tripGroupInterface;

    public void setTripGroupInterface(TripGroupInterface tripGroupInterface) {
        this.tripGroupInterface = tripGroupInterface;
    }

    public TripGroupListAdapter(Context context) {
        super(context, R.layout.item_trip_group, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, final TripGroupInfo tripGroupInfo) {
        holder.setText(R.id.tv_routeName, tripGroupInfo.getRouteName())
                .setText(R.id.tv_createDate, tripGroupInfo.getCreateDate())
                .setOnClickListener(R.id.ll_base, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        tripGroupInterface.itemClick(tripGroupInfo);
                    }
                });
    }


    public interface TripGroupInterface {
        void itemClick(TripGroupInfo tripGroupInfo);
    }

}
