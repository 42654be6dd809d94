/*
 * ArrayAdapter that binds each TouristSpot to an inflated card layout. It caches the three child
 * views in a ViewHolder stored as the view's tag, so recycled views skip findViewById.
 */
package com.zenrino.wir.ugoproject.widget.stackbanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrino.wir.ugoproject.R;

/**
 * 卡片堆叠的适配器：每张卡片显示本地图片，名称和城市不为空时显示在图片上。
 */
public class TouristSpotCardAdapter extends ArrayAdapter<TouristSpot> {

    public TouristSpotCardAdapter(Context context) {
        // The superclass never inflates resource 0, because getView is overridden and inflates its
        // own layout.
        super(context, 0);
    }

    @NonNull
    @Override
    public View getView(int position, View contentView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_tourist_spot_card, parent, false);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        TouristSpot spot = getItem(position);
        holder.ivImage.setImageResource(spot.imageRes);
        holder.tvName.setText(spot.name);
        // Visibility is set both ways on every bind, because a recycled view keeps whatever state
        // its previous item left.
        holder.tvName.setVisibility(TextUtils.isEmpty(spot.name) ? View.GONE : View.VISIBLE);
        holder.tvCity.setText(spot.city);
        holder.tvCity.setVisibility(TextUtils.isEmpty(spot.city) ? View.GONE : View.VISIBLE);
        return contentView;
    }

    /**
     * Holds the references found in one inflation; the tag cast above expects only views created
     * by this adapter.
     */
    private static class ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvCity;

        ViewHolder(View view) {
            ivImage = view.findViewById(R.id.item_tourist_spot_card_image);
            tvName = view.findViewById(R.id.item_tourist_spot_card_name);
            tvCity = view.findViewById(R.id.item_tourist_spot_card_city);
        }
    }
}
