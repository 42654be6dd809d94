/*
 * Binds message rows with title and content, greys the rows whose isread value is 2, and forwards
 * row taps to MessageInterface. The listener must be set through setMessageInterface before a row
 * is tapped.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.MessageInfo;

/**
 * @描述： 消息列表
 */

public class MessageListAdapter extends BaseQuickAdapter<MessageInfo> {
    /**
     * The adapter keeps its own copy of the context passed in and uses it to resolve colour
     * resources.
     */
    private Context mContext;
    private MessageInterface messageInterface;


    public void setMessageInterface(MessageInterface messageInterface) {
        this.messageInterface = messageInterface;
    }

    public MessageListAdapter(Context context) {
        super(context, R.layout.item_message, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final MessageInfo messageInfo) {
        // A null item leaves the row's views as they were after their last binding.
        if (messageInfo == null) {
            return;
        }
        holder.setText(R.id.item_message_title, messageInfo.getTitle()).
                setText(R.id.item_message_content, messageInfo.getContent());
        // Read messages (state 2) are greyed; other rows get the layout's colours back, so a
        // recycled row does not keep the grey.
        if (messageInfo.getIsread() == 2) {
            holder.setTextColor(R.id.item_message_title, mContext.getResources().getColor(R.color._AAAAAA)).
                    setTextColor(R.id.item_message_content, mContext.getResources().getColor(R.color._AAAAAA));
        } else {
            holder.setTextColor(R.id.item_message_title, mContext.getResources().getColor(R.color.tBlack)).
                    setTextColor(R.id.item_message_content, mContext.getResources().getColor(R.color.tGray));
        }
        // This is a plain OnClickListener, so each of several fast taps calls itemClick.
        holder.setOnClickListener(R.id.item_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageInterface.itemClick(messageInfo);
            }
        });

    }

    public interface MessageInterface {
        void itemClick(MessageInfo info);
    }

}
