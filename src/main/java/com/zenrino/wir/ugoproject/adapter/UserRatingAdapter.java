/*
 * Renders user ratings with an avatar, date, like count, nickname, text, a heart icon showing
 * whether the user has liked the rating, and a three-column grid of shared images. Tapping the
 * like area calls the listener, flips the item's liked flag and count in place, then refreshes the
 * whole list so the heart and count redraw from the updated item.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.UserRatingInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserRatingAdapter extends BaseQuickAdapter<UserRatingInfo> {
    Context context;
    UserRatingInterface userRatingInterface;

    public UserRatingAdapter(Context context) {
        super(context, R.layout.item_user_rating, null);
        this.context = context;
    }

    public void setUserRatingInterface(UserRatingInterface userRatingInterface) {
        this.userRatingInterface = userRatingInterface;
    }

    @Override
    protected void convert(BaseViewHolder holder, final UserRatingInfo userRatingInfo) {
        ImageView header = holder.getView(R.id.item_rating_avatar);
        BitmapUtil.LoadHeader(context, "http://api.ugolx.com"+userRatingInfo.getHeadico(), header);

        holder.setText(R.id.item_rating_tv_date, userRatingInfo.getCreatedate())
                .setText(R.id.item_rating_tv_like, userRatingInfo.getNumber() + "")
                .setText(R.id.item_rating_tv_name, userRatingInfo.getNickname())
                .setText(R.id.item_rating_tv_message, userRatingInfo.getContent())
                .setOnClickListener(R.id.item_rating_ll_like, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The listener sees the item before the toggle, so it gets the liked state
                        // as it was at tap time.
                        userRatingInterface.userRatingLike(userRatingInfo);
                        // Example: a liked rating with number 5 becomes not liked with 4, and a
                        // not-liked rating with 5 becomes liked with 6.
                        if (userRatingInfo.getIszan()) {
                            userRatingInfo.setIszan(false);
                            userRatingInfo.setNumber(userRatingInfo.getNumber() - 1);
                        } else {
                            userRatingInfo.setIszan(true);
                            userRatingInfo.setNumber(userRatingInfo.getNumber() + 1);
                        }
                        // Rebinds every row, which is what redraws this row's count and heart icon
                        // from the changed fields.
                        notifyDataSetChanged();
                    }
                });
        if (userRatingInfo.getIszan())
            holder.setImageResource(R.id.item_rating_iv_like, R.mipmap.user_rating_heart_sel);
        else
            holder.setImageResource(R.id.item_rating_iv_like, R.mipmap.user_rating_heart);

        // Each bind creates a fresh grid layout manager and ImgAdapter for the nested list, so
        // images from a recycled row are not carried over; an empty shareimg leaves the grid
        // empty.
        RecyclerView rv_img = holder.getView(R.id.item_rating_rv_img);
        rv_img.setLayoutManager(new GridLayoutManager(mContext, 3));
        ImgAdapter adapter = new ImgAdapter(context);
        rv_img.setAdapter(adapter);
        List<String> imglist = new ArrayList<>();
        if (!userRatingInfo.getShareimg().equals("")) {
            // shareimg is a comma-separated list, so "a.jpg,b.jpg,c.jpg" fills one grid row of
            // three.
            String[] list = userRatingInfo.getShareimg().split(",");
            imglist.clear();
            adapter.setNewData(Arrays.asList(list));
        }

    }

    public interface UserRatingInterface {
        void userRatingLike(UserRatingInfo userRatingInfo);
    }
}
