/*
 * Shows travel agencies in item_travel_agency rows, each with a head icon fetched from the API
 * host and the agency name, and reports row taps to an optional listener.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.TravelAgencyInfo_;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

public class TravelAgencyAdapter extends BaseQuickAdapter<TravelAgencyInfo_> {
    private Context mContext;
    private TravelAgencyInterface travelAgencyInterface;

    public void setTravelAgencyInterface(TravelAgencyInterface travelAgencyInterface) {
        this.travelAgencyInterface = travelAgencyInterface;
    }

    public TravelAgencyAdapter(Context context) {
        super(context, R.layout.item_travel_agency, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final TravelAgencyInfo_ travelAgencyInfo_) {
        if (travelAgencyInfo_ != null) {
            ImageView imageView = holder.getView(R.id.iv_icon);
            // getHeadIcon holds a path relative to the API host, so it is appended to the host
            // string to form the full image address.
            BitmapUtil.LoadImg(mContext, "http://api.ugolx.com" + travelAgencyInfo_.getHeadIcon(), imageView);
            holder.setText(R.id.tv_travel_agency_name, travelAgencyInfo_.getTravelagencyname());
        }

        //list的监听
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (travelAgencyInterface != null)
                    travelAgencyInterface.itemClick(travelAgencyInfo_);
            }
        });
    }

    public interface TravelAgencyInterface {
        void itemClick(TravelAgencyInfo_ travelAgencyInfo_);
    }
}
