/*
 * Shows a list of image paths, each logged and then loaded from the API host with the path
 * appended.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.LOG;

/**
 * @描述 图片显示
 */

public class ImgAdapter extends BaseQuickAdapter<String> {
    Context context;

    public ImgAdapter(Context context) {
        super(context, R.layout.item_photo, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        // Each string is appended straight after the host with nothing added between them, so it
        // must carry its own leading separator.
        ImageView imageView = holder.getView(R.id.iv_item_photo);
        LOG.HTTP("图片地址http://api.example" + s);
        BitmapUtil.LoadImg(context, "http://api.example" + s, imageView);
    }
}
