/*
 * Shows the current business's products and lets the owner add or delete them. initView registers
 * the fragment on the default EventBus, builds the RecyclerView, then requests the product list
 * with request id 1. The reply replaces goodInfos and feeds the adapter. Products added elsewhere
 * arrive as GoodsInfo events posted by the static addGood and are appended locally. A long press
 * asks for confirmation, then sends a delete request (id 2) and removes matching rows locally
 * without waiting for the reply. Events reach the fragment only between the register call in
 * initView and the unregister call in onDestroy.
 */
package com.zenrino.wir.ugoproject.frg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.act.ShopAddGoodsAct2;
import com.zenrino.wir.ugoproject.adapter.GoodAdapter;
import com.zenrino.wir.ugoproject.base.BaseLazyHttpFrg;
import com.zenrino.wir.ugoproject.data.GoodsInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管理店铺中的商品 //点击添加商品 跳转到添加商品页面
 */

public class ShopDetailEditGoodsFrg2 extends BaseLazyHttpFrg implements GoodAdapter.GoodLongClickInterface{


    /**
     * Tapping this image opens the add-product screen.
     */
    @BindView(R.id.shop_goods_iv_add)
    ImageView shopGoodsIvAdd;
    @BindView(R.id.shop_goods_rv_list)
    RecyclerView shopGoodsRvList;

    /**
     * Shared by the fetch reply, the add-event handler and the delete handler. The fetch replaces
     * it, so later appends and removals act on the latest parsed list.
     */
    List<GoodsInfo> goodInfos = new ArrayList<>();
    GoodAdapter addGoodAdapter;


    @Override
    protected int getContentViewId() {
        return R.layout.frg_shop_detail_edit_goods;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //注册事件
        EventBus.getDefault().register(this);
        // The adapter is created before the request is sent, so the reply always finds
        // addGoodAdapter set.
        initRv();
        getData();

        shopGoodsIvAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startAct(ShopAddGoodsAct2.class);
            }
        });
    }

    private void getData(){
        HashMap<String,String> oHashMap= CONSTANT.isLoginHashMap(true);
        // The business id comes from the stored user info and is sent as the string dId.
        oHashMap.put("dId",DataStorageUtils.getUserInfo().getBusiness().getDid()+"");
        ActionHelper.request(1,1,"/product/getProductList.do",oHashMap,this);
    }

    private void initRv(){
        shopGoodsRvList.setLayoutManager(new LinearLayoutManager(mActivity));
        addGoodAdapter = new GoodAdapter(mActivity);
        addGoodAdapter.setGoodLongClickInterface(this);
        shopGoodsRvList.setAdapter(addGoodAdapter);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void httpSuccess(int id, JSONObject response) {
        if (id==1){
            // Rows are read from data.product. Only request id 1 is handled, so the reply to the
            // delete request (id 2) changes nothing.
            goodInfos = JSON.parseArray(response.getJSONObject("data").getJSONArray("product").toJSONString(),GoodsInfo.class);
            addGoodAdapter.setNewData(goodInfos);
        }
    }

    @Override
    protected void httpFail(int id, JSONObject response) {

    }

    /**
     * 点击确定后 发出的广播
     * @param goodsInfo
     */
    public static void addGood(GoodsInfo goodsInfo){
        // Posts to the default bus. Any registered subscriber that takes GoodsInfo receives it,
        // including this fragment while it is registered.
        EventBus.getDefault().post(goodsInfo);
    }

    /**
     * 监听是否 通知添加商品
     * @param goodsInfo 商品信息
     */
    @Subscribe
    public void addGoodListener(GoodsInfo goodsInfo){
        // The new product is only added to the local list, and the server list is not fetched
        // again.
        goodInfos.add(goodsInfo);
        addGoodAdapter.notifyDataSetChanged();

        // Logs image, title and price for every product now in the list.
        for (GoodsInfo goodsInfo1:goodInfos) {
            LOG.UGO("img："+goodsInfo1.getImg()+"title："+goodsInfo1.getTitle()+"price："+goodsInfo1.getPrice());
        }
    }

    @Override
    public void goodLongClick(final String pId) {
        //长按的点击事件
        new DoublePromptDialog(mActivity).show("是否确定删除该商品", new DoublePromptDialog.OnDialogListener() {
            @Override
            public void sure() {
                // The delete request is sent first, and the row is removed locally right away,
                // whatever the server replies.
                delGood(pId);
                for(int i = 0; i < goodInfos.size(); i++) {
                    // Rows are matched on pId string equality.
                    if (goodInfos.get(i).getPId().equals(pId)){
                        goodInfos.remove(i);
                    }
                }
                // The whole list is refreshed after removal, not one item.
                addGoodAdapter.notifyDataSetChanged();
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void delGood(String pId){
        HashMap<String,String> oHashMap= CONSTANT.isLoginHashMap(true);
        oHashMap.put("dId",DataStorageUtils.getUserInfo().getBusiness().getDid()+"");
        oHashMap.put("pId",pId);
        // Request id 2 is not handled by httpSuccess.
        ActionHelper.request(1,2,"/product/delProduct.do",oHashMap,this);
    }
}
