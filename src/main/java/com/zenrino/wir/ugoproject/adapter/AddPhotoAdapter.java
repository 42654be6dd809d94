/*
 * Shows up to nine photo URLs followed by an add cell while there is still room. setNewData pads
 * the list with an empty-string placeholder, convert turns that last empty entry into the add
 * button, and taps go to an OnPhotoListener either to add a photo or to show the tapped one.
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

import java.util.ArrayList;
import java.util.List;

public class AddPhotoAdapter extends BaseQuickAdapter<String> {

    private OnPhotoListener mListener;

    public AddPhotoAdapter(Context context) {
        super(context, R.layout.item_photo, null);
    }

    @Override
    public void setNewData(List<String> list) {
        // Copies the input so the caller's list is never changed; a null list yields only the
        // placeholder.
        List<String> temp = new ArrayList<>();
        if (list != null) {
            temp.addAll(list);
        }
        // The placeholder is added only below nine entries: 3 photos give 4 items with the add
        // cell last, while 9 photos give 9 items and no add cell.
        if (temp.size() < 9) {
            temp.add(new String());
        }
        super.setNewData(temp);
    }

    @Override
    protected void convert(BaseViewHolder holder, final String url) {
        final ImageView imageView = holder.getView(R.id.iv_item_photo);
        // Both checks are needed, because an empty URL at any position other than the last is
        // passed to the image loader instead.
        if (holder.getAdapterPosition() == getItemCount() - 1 && TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.item_photo_add);
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mListener != null) {
                        mListener.addPhoto();
                    }
                }
            });
        } else {
            BitmapUtil.LoadImg(mContext, url, imageView);
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mListener != null) {
                        // The position is read when the image is tapped, not when it is bound, so
                        // it follows later moves of the row.
                        mListener.showPhoto(imageView, holder.getAdapterPosition(), url);
                    }
                }
            });
        }

    }


    public void setOnPhotoListener(OnPhotoListener listener) {
        mListener = listener;
    }

    public interface OnPhotoListener {
        void addPhoto();

        void showPhoto(View view, int position, String url);

    }
}
