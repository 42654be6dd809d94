/*
 * Binds consumption records to rows: creation date, a payment channel label, the payee account and
 * the price. A tap on the row forwards the record to MineConsumeInterface, which must be set
 * first.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.MineConsumeInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

/**
 * @描述 个人中心消费记录
 */

public class MineConsumeAdapter extends BaseQuickAdapter<MineConsumeInfo> {
    MineConsumeInterface mineConsumeInterface;

    public MineConsumeAdapter(Context context) {
        super(context, R.layout.item_mine_consume, null);
    }

    public void setMineConsumeInterface(MineConsumeInterface mineConsumeInterface) {
        this.mineConsumeInterface = mineConsumeInterface;
    }

    @Override
    protected void convert(BaseViewHolder holder, final MineConsumeInfo mineConsumeInfo) {
        // businessType 1 selects the first channel label; every other value, including 0, selects
        // the second.
        holder.setText(R.id.item_tv_consume_time, mineConsumeInfo.getCreateDate())
                .setText(R.id.item_tv_consume_name, mineConsumeInfo.getBusinessType() == 1 ? "支付宝" : "微信")
                .setText(R.id.item_tv_consume_money, "收款方：" + mineConsumeInfo.getPayAccount())
                .setText(R.id.item_tv_consume_price, "" + mineConsumeInfo.getPrice());
        holder.setOnClickListener(R.id.rl_base, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mineConsumeInterface.MineConsumeClick(mineConsumeInfo);
            }
        });
    }

    public interface MineConsumeInterface {
        void MineConsumeClick(MineConsumeInfo info);
    }
}
