/*
 * Lists tip messages, each showing the nickname with a fixed suffix and the amount, and returns
 * getItem results in reverse order.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.MapMoneyMesInfo;

/**
 * @描述：地图打赏
 */

public class MapMoneyMesAdapter extends BaseQuickAdapter<MapMoneyMesInfo> {
    public MapMoneyMesAdapter(Context context) {
        super(context, R.layout.v_map_money_mes, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MapMoneyMesInfo info) {
        holder.setText(R.id.money_name, info.getNickname() + "打赏了队长")
                .setText(R.id.money_price, info.getAmount());
    }

    @Override
    public MapMoneyMesInfo getItem(int position) {
        // Mirrors the index: with 5 items, position 0 returns the item at 4 and position 4 returns
        // the item at 0.
        return super.getItem(this.getItemCount() - 1 - position);
    }
}
