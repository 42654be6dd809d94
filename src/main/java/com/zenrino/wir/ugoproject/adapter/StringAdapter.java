/*
 * Shows each string of its list in the text view of a simple one-line row, with no click handling
 * and no initial data.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;

public class StringAdapter extends BaseQuickAdapter<String> {
    public StringAdapter(Context context) {
        super(context, R.layout.item_text, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder
                .setText(R.id.tv_text, s);
    }
}
