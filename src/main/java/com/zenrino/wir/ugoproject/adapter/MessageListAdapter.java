package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.MessageInfo;

/**
 * @描述： 消息列表
 */

public class MessageListAdapter extends BaseQuickAdapter<MessageInfo> {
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
        // Null items are skipped, so a recycled row keeps the text of its previous item.
        if (messageInfo == null) {
            return;
        }
        holder.setText(R.id.item_message_title, messageInfo.getTitle()).
                setText(R.id.item_message_content, messageInfo.getContent());
        // Read messages (state 2) are greyed; other rows get back the layout's original color.
        boolean isRead = messageInfo.getIsread() == 2;
        applyReadColor(holder.getView(R.id.item_message_title), isRead);
        applyReadColor(holder.getView(R.id.item_message_content), isRead);
        holder.setOnClickListener(R.id.item_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any click; it is called without a null check.
                messageInterface.itemClick(messageInfo);
            }
        });

    }

    private void applyReadColor(TextView view, boolean isRead) {
        Object original = view.getTag(R.id.item_message_title);
        if (original == null) {
            original = view.getTextColors();
            view.setTag(R.id.item_message_title, original);
        }
        if (isRead) {
            view.setTextColor(mContext.getResources().getColor(R.color._AAAAAA));
        } else {
            view.setTextColor((ColorStateList) original);
        }
    }

    public interface MessageInterface {
        void itemClick(MessageInfo info);
    }

}
