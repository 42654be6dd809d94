/*
 * Lists the user's travel agencies page by page and opens one on tap. The base class gets the
 * adapter, the list endpoint and the paging parameters through getAdapter, urlAddress and pa.
 * httpSuccess treats request code 1 as a first page, which replaces the adapter data and shows
 * content or the empty state. Any other code is a following page that gets appended. itemClick
 * sends only the agency's id on to TravelAgencyDetailActivity.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.adapter.TravelAgencyAdapter;
import com.zenrino.wir.ugoproject.base.BaseListAct;
import com.zenrino.wir.ugoproject.data.TravelAgencyInfo_;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TravelAgencyActivity extends BaseListAct implements TravelAgencyAdapter.TravelAgencyInterface {

    private List<TravelAgencyInfo_> travelAgencyInfos = new ArrayList<>();

    @Override
    protected void initV(Bundle savedInstanceState) {
        super.initV(savedInstanceState);
        setTitle("我的旅行社");
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {
        // Both branches expect a data.list array in the response.
        if (requestCode == 1) {
            travelAgencyInfos.clear();
            travelAgencyInfos = JSON.parseArray(response.getJSONObject("data").getJSONArray("list").toJSONString(), TravelAgencyInfo_.class);
            adapter.setNewData(travelAgencyInfos);
            if (travelAgencyInfos.size() > 0) {
                loadingLayout.showContent();
            } else {
                loadingLayout.showEmpty("暂无旅行社");
            }

            // More pages are expected only after a full one: with pageSize 20, twenty agencies
            // leave hasData true and twelve set it false.
            if (travelAgencyInfos != null && travelAgencyInfos.size() >= pageSize) {
                hasData = true;
            } else {
                hasData = false;
            }
        } else {
            // A following page is appended by the adapter, and its size decides hasData.
            List<TravelAgencyInfo_> list = JSON.parseArray(response.getJSONObject("data").getJSONArray("list").toJSONString(), TravelAgencyInfo_.class);
            loadingLayout.showContent();
            if (list.size() < pageSize) {
                hasData = false;
            } else {
                hasData = true;
            }
            adapter.notifyDataChangedAfterLoadMore(list, hasData);
        }

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        TravelAgencyAdapter adapter = new TravelAgencyAdapter(this);
        adapter.setTravelAgencyInterface(this);
        return adapter;
    }

    @Override
    protected String urlAddress() {
        return "/travelAgency/list.do";
    }

    @Override
    protected HashMap<String, String> pa() {
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        // The user id comes from stored user info; pageIndex and pageSize are the base class's
        // values at the time pa is called.
        params.put("userId", DataStorageUtils.getUserInfo().getUserid() + "");
        params.put("pageCurrent", pageIndex + "");
        params.put("pageSize", pageSize + "");
        return params;
    }

    @Override
    public void itemClick(TravelAgencyInfo_ travelAgencyInfo) {
        Intent intent = new Intent(this, TravelAgencyDetailActivity.class);
        // The id travels under "ag_id", which TravelAgencyDetailActivity reads for both its detail
        // and its article requests.
        intent.putExtra("ag_id", travelAgencyInfo.getTid());
        startActivity(intent);
    }
}
