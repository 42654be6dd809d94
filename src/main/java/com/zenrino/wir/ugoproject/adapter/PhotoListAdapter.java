/*
 * Shows photo thumbnails, with the last entry acting as an add tile when its path is empty. A tap
 * on the tile calls addPhoto, and a tap on a photo calls showPhoto with the view, the current
 * position and the path. Both do nothing until setOnPhotoListener supplies a listener.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

/**
 * @描述 图片显示
 */

public class PhotoListAdapter extends BaseQuickAdapter<String> {
    private OnPhotoListener mListener;

    public PhotoListAdapter(Context context) {
        super(context, R.layout.item_photo, null);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final String path) {
        ImageView ivPhoto = (ImageView) baseViewHolder.getView(R.id.iv_item_photo);
        // An empty last item is the "add photo" slot
        if (baseViewHolder.getAdapterPosition() == getItemCount() - 1 && TextUtils.isEmpty(path)) {
            ivPhoto.setImageResource(R.mipmap.item_photo_add);
            ivPhoto.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mListener != null) {
                        mListener.addPhoto();
                    }
                }
            });
        } else {
            BitmapUtil.LoadImg(mContext, "http://api.example" + path, ivPhoto);
            // Each branch sets its own click listener, so a recycled view never keeps the other
            // branch's action.
            ivPhoto.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mListener != null) {
                        // The position is read at tap time, not captured at bind time, so it stays
                        // correct after items move.
                        mListener.showPhoto(v, baseViewHolder.getAdapterPosition(), path);
                    }
                }
            });
        }
    }

    public void setOnPhotoListener(OnPhotoListener mListener) {
        this.mListener = mListener;
    }

    public interface OnPhotoListener {
        void addPhoto();

        void showPhoto(View v, int position, String path);
    }
}
