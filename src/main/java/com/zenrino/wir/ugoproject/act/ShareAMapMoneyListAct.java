/*
 * Shows the rewards recorded for one shared ride, identified by the gId passed in start. initV
 * reads gId, sets up a vertical list with ShareAMapMoneyAdapter, and sends the getRewardList
 * request with code 1. httpSuccess parses data.reward into MoneyListInfo objects and hands them to
 * the adapter. The list loads once, when the screen opens.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.ShareAMapMoneyAdapter;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.MoneyListInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查看拼车红包列表
 */
public class ShareAMapMoneyListAct extends WhiteToolAct {
    ShareAMapMoneyAdapter adapter;
    String gId;
    /**
     * Replaced by a new parsed list on every successful reply.
     */
    List<MoneyListInfo> infos = new ArrayList<>();
    @BindView(R.id.rv_money_list)
    RecyclerView rvMoneyList;

    @Override
    protected int getContentLayout() {
        return R.layout.act_share_amap_money_list;
    }

    public static void start(Activity activity, String gid) {
        Intent intent = new Intent(activity, ShareAMapMoneyListAct.class);
        intent.putExtra("gId", gid);
        activity.startActivity(intent);
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("红包列表");
        gId = getIntent().getStringExtra("gId");
        // initRv must run before getData, so the adapter exists when httpSuccess calls setNewData.
        initRv();
        getData();
    }

    @Override
    protected void initD() {

    }

    /**
     * 设置RV
     */
    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMoneyList.setLayoutManager(linearLayoutManager);
        //默认适配器
        adapter = new ShareAMapMoneyAdapter(mContext);
        rvMoneyList.setAdapter(adapter);
    }

    /**
     * 获取红包列表
     */
    private void getData() {
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("gId", gId);
        // Request code 1 is the only code httpSuccess handles.
        ActionHelper.request(
                1,
                1,
                "/reward/getRewardList.do",
                hashMap, this);
    }

    @Override
    protected void httpFail(int requestCode, JSONObject jsonObject) {

    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject object) {
        if (requestCode == 1) {
            infos.clear();
            JSONObject data = object.getJSONObject("data");
            JSONArray reward = data.getJSONArray("reward");
            // The reward array is serialized and parsed again by fastjson into MoneyListInfo,
            // matching fields by name; an empty array gives an empty list.
            infos = JSON.parseArray(reward.toJSONString(), MoneyListInfo.class);
            adapter.setNewData(infos);

        }
    }
}
