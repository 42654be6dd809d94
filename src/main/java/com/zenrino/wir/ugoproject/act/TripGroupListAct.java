/*
 * Lists the trip-group records for the logged-in guide. BaseListAct runs the requests and paging;
 * this class supplies the endpoint, parameters and adapter, and parses the responses. Method 1
 * replaces the list and switches the loading layout between its content and empty states. Method 2
 * adds the next page. Tapping a record opens TripGroupDetailAct with that record.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.adapter.TripGroupListAdapter;
import com.zenrino.wir.ugoproject.base.BaseListAct;
import com.zenrino.wir.ugoproject.data.TripGroupInfo;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TripGroupListAct extends BaseListAct<TripGroupInfo> implements TripGroupListAdapter.TripGroupInterface {
    /**
     * Holds the rows shown by the adapter. The first-page response swaps it for the newly parsed
     * list, which later pages then add to.
     */
    List<TripGroupInfo> tripGroupInfos = new CopyOnWriteArrayList<>();

    @Override
    protected void initV(Bundle savedInstanceState) {
        super.initV(savedInstanceState);
        setTitle("出团记录");
    }

    @Override
    protected void httpSuccess(int method, JSONObject data) {
        if (1 == method) {// 获取出团记录
            tripGroupInfos.clear();
            LOG.HTTP("获取评价列表");
            JSONArray groupmanagement = data.getJSONObject("data").getJSONArray("groupmanagement");
            // Replaces the field with a new parsed list rather than refilling the old one. The
            // adapter receives this new list on the next line.
            tripGroupInfos = JSON.parseArray(groupmanagement.toJSONString(), TripGroupInfo.class);
            adapter.setNewData(tripGroupInfos);
            if (tripGroupInfos.size() > 0) {
                loadingLayout.showContent();
            } else {
                loadingLayout.showEmpty();
            }
            // A full page of pageSize rows keeps paging on. For example, with a pageSize of 20,
            // fewer than 20 records ends it.
            if (tripGroupInfos != null && tripGroupInfos.size() >= pageSize) {
                hasData = true;
            } else {
                hasData = false;
            }
        } else if (2 == method) {// 获取更多出团记录
            JSONArray groupmanagement = data.getJSONObject("data").getJSONArray("groupmanagement");
            List<TripGroupInfo> tripGroupInfos1 = JSON.parseArray(groupmanagement.toJSONString(), TripGroupInfo.class);
            tripGroupInfos.addAll(tripGroupInfos1);
            // Shown after every appended page, so an empty extra page never switches the view back
            // to the empty state.
            loadingLayout.showContent();
            if (tripGroupInfos1.size() < pageSize) {
                hasData = false;
            } else {
                hasData = true;
            }
            adapter.notifyDataChangedAfterLoadMore(hasData);
        }
    }

    @Override
    protected BaseQuickAdapter<TripGroupInfo> getAdapter() {
        TripGroupListAdapter adapter = new TripGroupListAdapter(mContext);
        adapter.setTripGroupInterface(this);
        return adapter;
    }

    @Override
    protected String urlAddress() {
        return "/groupmanagement/getTGMList.do";
    }

    @Override
    protected HashMap<String, String> pa() {
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        // Needs stored user info with a guide. The guide's id is sent as a string with the
        // parameters returned by CONSTANT.isLoginHashMap(true).
        map.put("guideId", DataStorageUtils.getUserInfo().getGuide().getGId() + "");
        return map;
    }

    @Override
    public void itemClick(TripGroupInfo tripGroupInfo) {
        // Passes the tapped record itself to the detail screen, which shows it without making a
        // request.
        TripGroupDetailAct.start(mActivity, tripGroupInfo);
    }
}
