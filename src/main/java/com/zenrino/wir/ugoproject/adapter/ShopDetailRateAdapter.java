/*
 * Renders a shop review: its text, nickname, date, avatar, an optional grid of photos and an
 * optional star rating. The photos come from a comma-separated path string that feeds a nested
 * ShopPhotoAdapter in a three-column grid. Photo taps in that grid are passed up through this
 * adapter's showPhoto callback. An empty image string hides the grid, and a null service score
 * hides the rating while keeping its space.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.ShopDetailRateInfo;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.widget.CircularImage;

import java.util.Arrays;

//评论适配器
public class ShopDetailRateAdapter extends BaseQuickAdapter<ShopDetailRateInfo> {
    Context context;

    public interface ShopGoodsInterface {
        void showPhoto(String url);
    }

    ShopGoodsInterface shopGoodsInterface;

    public void setShopGoodsInterface(ShopGoodsInterface shopGoodsInterface) {
        this.shopGoodsInterface = shopGoodsInterface;
    }

    public ShopDetailRateAdapter(Context context) {
        super(context, R.layout.item_shop_detail_rate, null);
        this.context = context;
    }

    /**
     * Holds only the nested adapter built by the latest bind; each row's RecyclerView keeps its
     * own instance through setAdapter.
     */
    ShopPhotoAdapter adapter;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopDetailRateInfo shopDetailRateInfo) {
        baseViewHolder
                .setText(R.id.item_shop_detail_tv_content, shopDetailRateInfo.getContent())
                .setText(R.id.item_shop_detail_tv_name, shopDetailRateInfo.getNickName())
                .setText(R.id.item_shop_detail_tv_date, shopDetailRateInfo.getCreatedate());
        CircularImage ciAvatar = baseViewHolder.getView(R.id.item_shop_detail_ci_avatar);
        // The avatar path is appended to the same fixed base address that the photo adapter uses.
        BitmapUtil.LoadHeader(context, "http://api.tourapp.example" + shopDetailRateInfo.getHeadIco(), ciAvatar);
        RecyclerView rvPhoto = baseViewHolder.getView(R.id.item_shop_detail_rv_photo);
        // TextUtils.isEmpty treats null and empty the same way, so a review without images hides
        // the grid. For example, "a.jpg,b.jpg" gives two photo cells in the first row.
        if (!TextUtils.isEmpty(shopDetailRateInfo.getImg())) {
            rvPhoto.setVisibility(View.VISIBLE);
            rvPhoto.setLayoutManager(new GridLayoutManager(mContext, 3));
            adapter = new ShopPhotoAdapter(mContext);
            // Taps carry the full address built by ShopPhotoAdapter and are forwarded to this
            // adapter's callback, which has to be set before a photo is tapped.
            adapter.setPhotoInterface(new ShopPhotoAdapter.PhotoInterface() {
                @Override
                public void showPhoto(String url) {
                    shopGoodsInterface.showPhoto(url);
                }
            });
            adapter.setNewData(Arrays.asList(shopDetailRateInfo.getImg().split(",")));
            rvPhoto.setAdapter(adapter);
        } else {
            // GONE removes the grid's space, so a row without photos takes no extra height even
            // when it was recycled from a row that had them.
            rvPhoto.setVisibility(View.GONE);
        }
        RatingBar rbStar = baseViewHolder.getView(R.id.item_shop_detail_rb_star);
        if (shopDetailRateInfo.getServiceSocre() != null) {
            rbStar.setVisibility(View.VISIBLE);
            // intValue drops the fraction before the rating is set, so a score of 4.5 shows as 4
            // stars.
            rbStar.setRating(shopDetailRateInfo.getServiceSocre().intValue());
        } else {
            // INVISIBLE hides the bar but keeps its space, so the rest of the row stays where it
            // is.
            rbStar.setVisibility(View.INVISIBLE);
        }
    }


}
