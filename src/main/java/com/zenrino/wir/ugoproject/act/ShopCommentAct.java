/*
 * Shows every shop comment in one list, using data the caller passes in through the intent, so no
 * network request is made. initV reads the list, and initRv attaches ShopDetailRateAdapter with
 * this activity as its callback. When the adapter asks to show a photo, showPhoto opens
 * BigPhotoAct with that URL.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.ShopDetailRateAdapter;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.ShopDetailRateInfo;

import java.util.ArrayList;

/**
 * 全部评论
 */
public class ShopCommentAct extends WhiteToolAct implements ShopDetailRateAdapter.ShopGoodsInterface {


    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * 适配器
     */
    ShopDetailRateAdapter shopDetailRateAdapter;

    ArrayList<ShopDetailRateInfo> infos;

    /**
     * The list is passed as parcelable extras, so ShopDetailRateInfo must be Parcelable.
     */
    public static void start(Activity context, ArrayList<ShopDetailRateInfo> shopDetailRateInfos) {
        Intent intent = new Intent(context, ShopCommentAct.class);
        intent.putParcelableArrayListExtra("infos", shopDetailRateInfos);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_list;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("全部评论");
        // Read before initRv, because initRv passes this list to setNewData.
        infos = getIntent().getParcelableArrayListExtra("infos");
        initRv();

    }

    @Override
    protected void initD() {
    }

    /**
     * 设置rv
     */
    private void initRv() {
        shopDetailRateAdapter = new ShopDetailRateAdapter(mContext);
        // Registers this activity to receive the adapter's showPhoto calls.
        shopDetailRateAdapter.setShopGoodsInterface(this);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(shopDetailRateAdapter);
        shopDetailRateAdapter.setNewData(infos);
    }

    @Override
    protected void httpFail(int requestCode, JSONObject jsonObject) {
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject object) {
    }

    @Override
    public void showPhoto(String photoUrl) {
        // Opens the full-size photo screen for the URL the adapter passes in.
        BigPhotoAct.start(mActivity,photoUrl);

    }
}
