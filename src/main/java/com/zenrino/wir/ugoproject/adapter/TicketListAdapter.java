/*
 * Binds ticket entries into rows of the item_ticket layout. Each row shows a cover image loaded
 * from the API host, the title, the current price with a yuan sign and the regular price. A tap on
 * the row is forwarded to the listener set through setTicketInterface.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.TicketInfo;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

public class TicketListAdapter extends BaseQuickAdapter<TicketInfo> {
    private Context mContext;
    private TicketInterface ticketInterface;

    public void setTicketInterface(TicketInterface ticketInterface) {
        this.ticketInterface = ticketInterface;
    }

    public TicketListAdapter(Context context) {
        // Starts with no data; rows appear once the list is filled through the base adapter.
        super(context, R.layout.item_ticket, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final TicketInfo ticketInfo) {
        if (ticketInfo != null) {
            ImageView imageView = holder.getView(R.id.ticket_iv_bg);
            BitmapUtil.LoadImg(mContext, "http://api.ugolx.com" + ticketInfo.getCover(), imageView);
            holder.setText(R.id.ticket_tv_title, ticketInfo.getTitle());
            holder.setText(R.id.ticket_tv_price_now, "￥" + ticketInfo.getCurrentPrice());
            holder.setText(R.id.ticket_tv_price_original, "原价" + ticketInfo.getRegularPrice() + "元");
            holder.setOnClickListener(R.id.item_ticket, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setTicketInterface must have been called before any row is tapped, since the
                    // listener is used here without a null check.
                    ticketInterface.itemClick(ticketInfo);
                }
            });
        }
    }


    public interface TicketInterface {
        void itemClick(TicketInfo ticketInfo);
    }
}
