/*
 * Shows the business's shop images in a three-column grid and keeps the list in step with add and
 * delete events. initView registers the fragment on the default EventBus and requests the image
 * URL list with request id 1. The reply replaces shopPhotoInfos and feeds the adapter. The static
 * addPhoto and delPhoto post PhotoEvent and DelPhotoEvent. The subscribers append an image or drop
 * every equal string, then refresh the grid. Tapping an image opens it full size, and onDestroy
 * unregisters from the bus.
 */
package com.zenrino.wir.ugoproject.frg;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.act.BigPhotoAct;
import com.zenrino.wir.ugoproject.adapter.ShopPhotoAdapter;
import com.zenrino.wir.ugoproject.base.BaseLazyHttpFrg;
import com.zenrino.wir.ugoproject.event.DelPhotoEvent;
import com.zenrino.wir.ugoproject.event.PhotoEvent;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.LOG;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管理店铺中的图片
 */

public class ShopDetailEditPhotoFrg extends BaseLazyHttpFrg implements ShopPhotoAdapter.PhotoInterface {

    @BindView(R.id.shop_photo_rv_list)
    RecyclerView shopPhotoRvList;

    ShopPhotoAdapter adapter;
    /**
     * Image URL strings. Replaced by the fetch reply, then edited in place by the event handlers.
     */
    List<String> shopPhotoInfos = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.frg_shop_detail_edit_photo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        getData();
        initRv();
    }

    private void initRv(){
        // Three images per row.
        shopPhotoRvList.setLayoutManager(new GridLayoutManager(mActivity,3));
        adapter = new ShopPhotoAdapter(mActivity);
        adapter.setPhotoInterface(this);
        shopPhotoRvList.setAdapter(adapter);
    }

    private void getData(){
        HashMap<String,String> oHashMap= CONSTANT.isLoginHashMap(true);
        oHashMap.put("dId",DataStorageUtils.getUserInfo().getBusiness().getDid()+"");
        // Request id 1 is the only reply httpSuccess acts on.
        ActionHelper.request(1,1,"/product/getProductImgList.do",oHashMap,this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void httpSuccess(int id, JSONObject response) {
        if (id==1){
            // Images arrive as a plain string array under data.img.
            shopPhotoInfos = JSON.parseArray(response.getJSONObject("data").getJSONArray("img").toJSONString(),String.class);
            adapter.setNewData(shopPhotoInfos);
        }
    }

    @Override
    protected void httpFail(int id, JSONObject response) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showPhoto(String img) {
        // The tapped image string is passed to the full-size viewer.
        BigPhotoAct.start(getActivity(),img);
    }


    /**
     * 点击确定后 发出的广播
     * @param img
     */
    public static void addPhoto(String img){
        // Wrapping the string in PhotoEvent means only subscribers of that type, here
        // addPhotoListener, receive it.
        EventBus.getDefault().post(new PhotoEvent(img));
    }

    /**
     * 监听是否 通知添加图片
     * @param photoEvent 图片
     */
    @Subscribe
    public void addPhotoListener(PhotoEvent photoEvent){
        // The image is added locally only, and the list is not fetched again.
        shopPhotoInfos.add(photoEvent.getImg());
        LOG.UGO("添加图片成功了");
        adapter.notifyDataSetChanged();
    }


    /**
     * 发出删除图片的广播
     * @param img
     */
    public static void delPhoto(String img){
        EventBus.getDefault().post(new DelPhotoEvent(img));
    }

    /**
     * 监听是否 通知删除图片
     * @param photoEvent 图片
     */
    @Subscribe
    public void delPhotoListener(DelPhotoEvent photoEvent){
        // For example, deleting b from [a, b, b]: at i=1 the first b is removed and i drops to 0,
        // the loop moves it back to 1, which now holds the second b, and that b is removed too,
        // leaving [a].
        for(int i = 0; i < shopPhotoInfos.size(); i++) {
            // Photos are matched by string equality, so all equal strings are targets; the index
            // steps back after a removal so an adjacent duplicate is not skipped.
            if (shopPhotoInfos.get(i).equals(photoEvent.getImg())){
                shopPhotoInfos.remove(i--);
            }
        }
        // The grid refreshes once, after all matches are removed.
        adapter.notifyDataSetChanged();

    }

}
