/*
 * Shows one image per path string and reports taps with the full address. Loading and the tap both
 * put the same fixed base address in front of the path, so the callback receives a loadable
 * address rather than the raw path.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

public class ShopPhotoAdapter extends BaseQuickAdapter<String> {

    public interface PhotoInterface {
        void showPhoto(String url);
    }

    public ShopPhotoAdapter(Context context) {
        super(context, R.layout.item_shop_photo, null);
    }

    PhotoInterface photoInterface;

    public void setPhotoInterface(PhotoInterface photoInterface) {
        this.photoInterface = photoInterface;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final String s) {
        ImageView ivPhoto = baseViewHolder.getView(R.id.iv_item_photo);
        // Each path is treated as relative to the fixed base address.
        BitmapUtil.LoadImg(mContext, "http://api.tourapp.example" + s, ivPhoto);
        baseViewHolder.setOnClickListener(R.id.iv_item_photo, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The callback has to be set before a tap; both review and goods adapters set it
                // right after constructing this adapter.
                photoInterface.showPhoto("http://api.tourapp.example" + s);
            }
        });
    }
}
