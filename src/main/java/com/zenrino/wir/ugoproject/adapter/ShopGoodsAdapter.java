/*
 * Lists the user's posted goods records with a time, comment text, a review status, a delete
 * action and an optional photo grid. A delete passes the record's drid to the callback. Photo taps
 * go through a nested ShopPhotoAdapter to the same callback, which has to be set before either is
 * used.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.ShopGoodsInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

import java.util.Arrays;

public class ShopGoodsAdapter extends BaseQuickAdapter<ShopGoodsInfo> {
    Context context;

    public interface ShopGoodsInterface {
        void showPhoto(String url);

        void delGood(Long id);
    }

    ShopGoodsInterface shopGoodsInterface;

    public void setShopGoodsInterface(ShopGoodsInterface shopGoodsInterface) {
        this.shopGoodsInterface = shopGoodsInterface;
    }

    public ShopGoodsAdapter(Context context) {
        super(context, R.layout.item_shop_goods, null);
        this.context = context;
    }

    /**
     * Holds only the nested adapter from the latest bind; each row's RecyclerView keeps its own
     * instance.
     */
    ShopPhotoAdapter adapter;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ShopGoodsInfo shopGoodsInfo) {
        baseViewHolder
                .setText(R.id.item_shop_goods_tv_time, shopGoodsInfo.getCreateDate())
                .setText(R.id.item_shop_goods_tv_msg, shopGoodsInfo.getComment())
                .setOnClickListener(R.id.item_shop_goods_tv_delete, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Only the record's drid is passed, so the callback owner has to find and
                        // remove the record itself.
                        shopGoodsInterface.delGood(shopGoodsInfo.getDrid());
                    }
                });

        // Status values 0, 1 and 2 map to pending, approved and rejected review labels; any other
        // value leaves the status text untouched by this bind.
        if (shopGoodsInfo.getStarts()==0) {
            baseViewHolder.setText(R.id.item_shop_goods_tv_status, "审核中");
        } else if (shopGoodsInfo.getStarts()==1) {
            baseViewHolder.setText(R.id.item_shop_goods_tv_status, "审核通过");
        } else if (shopGoodsInfo.getStarts()==2) {
            baseViewHolder.setText(R.id.item_shop_goods_tv_status, "审核未通过");
        }

        RecyclerView rvPhoto = baseViewHolder.getView(R.id.item_shop_goods_rv_photo);
        // Only the exact empty string hides the grid. For example, "x.jpg,y.jpg,z.jpg" splits into
        // three paths and fills one row of the three-column grid.
        if (!shopGoodsInfo.getImg().equals("")){
            rvPhoto.setVisibility(View.VISIBLE);
            rvPhoto.setLayoutManager(new GridLayoutManager(mContext,3));
            adapter = new ShopPhotoAdapter(mContext);
            adapter.setPhotoInterface(new ShopPhotoAdapter.PhotoInterface() {
                @Override
                public void showPhoto(String url) {
                    shopGoodsInterface.showPhoto(url);
                }
            });
            adapter.setNewData(Arrays.asList(shopGoodsInfo.getImg().split(",")));
            rvPhoto.setAdapter(adapter);
        }else {
            // GONE removes the grid's space for records without photos.
            rvPhoto.setVisibility(View.GONE);
        }
    }
}
