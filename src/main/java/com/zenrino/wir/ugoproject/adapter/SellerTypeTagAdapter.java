/*
 * Draws seller type tags whose selected state lives in each SellerTypeTagInfo's sel flag. A
 * selected tag gets the blue frame with white text, and the others get the gray frame with deep
 * gray text. A click reports a delete for a selected tag or an add for an unselected one, together
 * with the holder's adapter position. The adapter never changes the flag itself, so the view
 * changes only after the callback owner updates the data and refreshes the list.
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

public class SellerTypeTagAdapter extends BaseQuickAdapter<SellerTypeTagInfo> {
    Context context;
    /**
     * Optional listener; clicks are ignored while it is null.
     */
    SellerTypeTagInterface sellerTypeTagInterface;

    public interface SellerTypeTagInterface {
        void sellerTypeTagDelClick(int pos, SellerTypeTagInfo data);

        void sellerTypeTagAddClick(int pos, SellerTypeTagInfo data);
    }

    public void setSellerTypeTagInterface(SellerTypeTagInterface sellerTypeTagInterface) {
        this.sellerTypeTagInterface = sellerTypeTagInterface;
    }

    public SellerTypeTagAdapter(Context context) {
        super(context, R.layout.item_gv_recommend, null);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final SellerTypeTagInfo sellerTypeTagInfo) {
        baseViewHolder
                .setText(R.id.tv_item_recommend, sellerTypeTagInfo.getTag());
        // Both branches set the background, the colour and the listener, so a recycled holder
        // never keeps the look or click action of its previous item.
        if (sellerTypeTagInfo.isSel()) {
            baseViewHolder
                    .setBackgroundRes(R.id.tv_item_recommend, R.drawable.tv_frame_blue)
                    .setTextColor(R.id.tv_item_recommend, ContextCompat.getColor(context, R.color.white))
                    .setOnClickListener(R.id.tv_item_recommend, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                        if(sellerTypeTagInterface != null){
                            // The position comes from getAdapterPosition at click time rather than
                            // at bind time, so it follows any insertions or removals made since
                            // the row was bound.
                            sellerTypeTagInterface.sellerTypeTagDelClick(baseViewHolder.getAdapterPosition(), sellerTypeTagInfo);
                        }
                        }
                    });
        } else {
            baseViewHolder
                    .setBackgroundRes(R.id.tv_item_recommend, R.drawable.tv_frame_gray)
                    .setTextColor(R.id.tv_item_recommend, ContextCompat.getColor(context, R.color.tGrayDeep))
                    .setOnClickListener(R.id.tv_item_recommend, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if(sellerTypeTagInterface != null){
                                // The add branch mirrors the delete branch: it passes the live
                                // position and the item, and only when a callback is set.
                                sellerTypeTagInterface.sellerTypeTagAddClick(baseViewHolder.getAdapterPosition(), sellerTypeTagInfo);
                            }
                        }
                    });
        }
    }
}
