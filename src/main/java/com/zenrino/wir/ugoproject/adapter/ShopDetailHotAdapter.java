/*
 * Shows hot-selling goods as a price with a currency sign, a title and an image. On every bind the
 * image view is made visible, resized through BitmapUtil with 200 by 200, and loaded from the
 * item's image path.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.GoodsInfo;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

//热销产品适配器
public class ShopDetailHotAdapter extends BaseQuickAdapter<GoodsInfo> {
    Context context;

    public ShopDetailHotAdapter(Context context) {
        super(context, R.layout.item_shop_detail_hot, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final GoodsInfo info) {
        ImageView ivHot = baseViewHolder.getView(R.id.iv_hot);
        baseViewHolder
                .setText(R.id.shop_tv_price, "￥" + info.getPrice())
                .setText(R.id.shop_tv_detail, info.getTitle());
            ivHot.setVisibility(View.VISIBLE);
            BitmapUtil.ChangeImageSizeTwo(context, ivHot, 200, 200);
            // The item's image path is appended to a fixed base address, so a path such as /a.jpg
            // becomes that base followed by /a.jpg.
            BitmapUtil.LoadImg(context, "http://api.tourapp.example" + info.getImg(), ivHot);
    }
}
