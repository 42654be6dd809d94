/*
 * Shows a grid of local images, each with a check mark whose selected state mirrors
 * ImageItemInfo.isSel(). A tap does not change the selection itself. It reports the item and its
 * current adapter position to ImageListInterface, calling delImage for selected items and selImage
 * for the rest. The listener must update isSel and refresh the row before the check mark changes.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.ImageItemInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

/**
 * @描述 图片列表
 */

public class ImageListAdapter extends BaseQuickAdapter<ImageItemInfo> {
    Context context;
    ImageListInterface imageListInterface;

    public ImageListAdapter(Context context) {
        super(context, R.layout.item_image_list, null);
        this.context = context;
    }

    public void setImageListInterface(ImageListInterface imageListInterface) {
        this.imageListInterface = imageListInterface;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ImageItemInfo imageItemInfo) {
        ImageView ivItem = baseViewHolder.getView(R.id.iv_item_image);
        // The path is passed as is, without the host prefix the other adapters add.
        BitmapUtil.LoadImg(context, imageItemInfo.getPath(), ivItem);
        ImageView ivCheck = baseViewHolder.getView(R.id.iv_image_checked);
        ivCheck.setSelected(imageItemInfo.isSel());
        baseViewHolder.setOnClickListener(R.id.srl_base, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (imageItemInfo.isSel()) {
                    // getAdapterPosition is read at tap time, so it reflects any moves since the
                    // row was bound.
                    imageListInterface.delImage(baseViewHolder.getAdapterPosition(), imageItemInfo);
                } else {
                    imageListInterface.selImage(baseViewHolder.getAdapterPosition(), imageItemInfo);
                }
            }
        });
    }

    public interface ImageListInterface {
        void delImage(int i, ImageItemInfo imageItemInfo);

        void selImage(int i, ImageItemInfo imageItemInfo);
    }
}
