/*
 * Fills one consumption-record row per MoneyListInfo: the creation date, a payment label chosen by
 * business type, the red-packet source nickname and the price with a currency suffix. It only
 * displays data and handles no clicks.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.MoneyListInfo;

public class ShareAMapMoneyAdapter extends BaseQuickAdapter<MoneyListInfo> {

    public ShareAMapMoneyAdapter(Context context) {
        super(context, R.layout.item_mine_consume, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MoneyListInfo moneyListInfo) {
        baseViewHolder
                .setText(R.id.item_tv_consume_time, moneyListInfo.getCreateDate())
                .setText(R.id.item_tv_consume_name, moneyListInfo.getBusinessType() == 1 ? "支付宝" : "微信")
                .setText(R.id.item_tv_consume_money,"红包来源：" + moneyListInfo.getNickname())
                .setText(R.id.item_tv_consume_price, moneyListInfo.getPrice() + "元");
    }
}
