/*
 * Binds nearby places: a cover image from the API host, the title, the introduction and a like
 * checkbox set from isIszan. A tap on the row passes the item's id to NearlyInterface.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.NearlyInfo;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

/**
 * @描述： 附近
 */

public class NearlyAdapter extends BaseQuickAdapter<NearlyInfo> {

    Context mContext;
    NearlyInterface nearlyInterface;

    public NearlyAdapter(Context context) {
        super(context, R.layout.item_nearly, null);
        this.mContext = context;
    }

    public void setNearlyInterface(NearlyInterface nearlyInterface) {
        this.nearlyInterface = nearlyInterface;
    }

    @Override
    protected void convert(BaseViewHolder holder, final NearlyInfo nearlyInfo) {
        ImageView ivImg = holder.getView(R.id.nearly_iv_img);
        BitmapUtil.LoadImg(mContext, "http://api.example" + nearlyInfo.getCoverimg(), ivImg);
        holder.setText(R.id.nearly_tv_name, nearlyInfo.getTitle())
                .setText(R.id.nearly_tv_describe, nearlyInfo.getIntroduce())
                .setChecked(R.id.nearly_cb_like, nearlyInfo.isIszan())
                .setOnClickListener(R.id.rl_base, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the id is passed, not the item, so the receiver has to look the
                        // place up itself.
                        nearlyInterface.baseClick(nearlyInfo.getDId());
                    }
                });
    }

    public interface NearlyInterface {
        void baseClick(long did);
    }

}
