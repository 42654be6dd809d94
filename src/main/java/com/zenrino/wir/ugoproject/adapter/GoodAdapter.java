/*
 * Binds goods entries to tiles that show an image, a title, and a reference price framed by a
 * fixed prefix and unit label. The image is loaded from a fixed host prefix plus the entry's path.
 * Only a long press on the tile reports anything, passing the goods id to the callback from
 * setGoodLongClickInterface.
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

public class GoodAdapter extends BaseQuickAdapter<GoodsInfo> {

    Context context;

    public GoodAdapter(Context context) {
        super(context, R.layout.item_add_goods, null);
        this.context = context;
    }

    GoodLongClickInterface goodLongClickInterface;

    public void setGoodLongClickInterface(GoodLongClickInterface goodLongClickInterface) {
        this.goodLongClickInterface = goodLongClickInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsInfo goodsInfo) {
        ImageView image = helper.getView(R.id.iv_pho_good);
        BitmapUtil.LoadImg(mContext, "http://api.travel-app.example" + goodsInfo.getImg(), image);
        helper.setText(R.id.tv_introduce_good, goodsInfo.getTitle())
                .setText(R.id.tv_price_good, "参考价" + goodsInfo.getPrice() + "元");
        helper.setOnLongClickListener(R.id.ll_base, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                goodLongClickInterface.goodLongClick(goodsInfo.getPId());
                // Returning false leaves the long press unconsumed, so the view can still treat
                // the release as an ordinary click.
                return false;
            }
        });
    }

    public interface GoodLongClickInterface {
        void goodLongClick(String pID);
    }
}
