/*
 * Draws tags with the same look as the seller type tag adapter but switches them locally. A click
 * flips the item's sel flag and redraws all rows through notifyDataSetChanged, so the colour
 * change comes from rebinding rather than from editing the view. Selection lives only in the
 * items' sel flags.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.SellerTypeTagInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

public class ShopTagAdapter extends BaseQuickAdapter<SellerTypeTagInfo> {
    Context context;
    SellerTypeTagInterface sellerTypeTagInterface;

    public interface SellerTypeTagInterface {
        void sellerTypeTagDelClick(int pos, SellerTypeTagInfo data);

        void sellerTypeTagAddClick(int pos, SellerTypeTagInfo data);
    }

    public void setSellerTypeTagInterface(SellerTypeTagInterface sellerTypeTagInterface) {
        this.sellerTypeTagInterface = sellerTypeTagInterface;
    }

    public ShopTagAdapter(Context context) {
        super(context, R.layout.item_gv_recommend, null);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final SellerTypeTagInfo sellerTypeTagInfo) {
        baseViewHolder
                .setText(R.id.tv_item_recommend, sellerTypeTagInfo.getTag());
        // Both branches set the background, colour and listener, so a recycled holder takes on the
        // state of its current item.
        if (sellerTypeTagInfo.isSel()) {
            baseViewHolder
                    .setBackgroundRes(R.id.tv_item_recommend, R.drawable.tv_frame_blue)
                    .setTextColor(R.id.tv_item_recommend, ContextCompat.getColor(context, R.color.white))
                    .setOnClickListener(R.id.tv_item_recommend, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Changing the flag alone changes nothing on screen;
                            // notifyDataSetChanged makes convert run again, and this row then
                            // takes the gray branch.
                            sellerTypeTagInfo.setSel(false);
                            notifyDataSetChanged();
                        }
                    });
        } else {
            baseViewHolder
                    .setBackgroundRes(R.id.tv_item_recommend, R.drawable.tv_frame_gray)
                    .setTextColor(R.id.tv_item_recommend, ContextCompat.getColor(context, R.color.tGrayDeep))
                    .setOnClickListener(R.id.tv_item_recommend, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            sellerTypeTagInfo.setSel(true);
                            // The same refresh runs the other way: the row is rebound through the
                            // selected branch with the blue frame and white text.
                            notifyDataSetChanged();
                        }
                    });
        }
    }
}
