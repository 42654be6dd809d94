/*
 * Lists tickets page by page and opens a ticket's details on tap. BaseListAct supplies pageIndex,
 * pageSize, hasData, the adapter and loadingLayout. This class gives it the adapter from
 * getAdapter, the endpoint from urlAddress and the parameters from pa. In httpSuccess, request
 * code 1 is a first page and any other code is a following page. The adapter reports taps through
 * TicketInterface, and itemClick forwards the chosen TicketInfo to TicketInfoAct.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.adapter.TicketListAdapter;
import com.zenrino.wir.ugoproject.base.BaseListAct;
import com.zenrino.wir.ugoproject.data.TicketInfo;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TicketListAct extends BaseListAct implements TicketListAdapter.TicketInterface {

    /**
     * After a first page this is the same list that was given to the adapter, and later pages are
     * appended to it.
     */
    private List<TicketInfo> ticketInfos = new ArrayList<>();

    @Override
    protected void initV(Bundle savedInstanceState) {
        super.initV(savedInstanceState);
        setTitle("惊喜订票");
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        TicketListAdapter adapter = new TicketListAdapter(this);
        adapter.setTicketInterface(this);
        return adapter;
    }

    @Override
    protected String urlAddress() {
        return "/ticket/list.do";
    }

    @Override
    protected HashMap<String, String> pa() {
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        params.put("userId", DataStorageUtils.getUserInfo().getUserid() + "");
        // pageIndex and pageSize are read each time pa is called, so every call carries the page
        // the base class is on at that moment.
        params.put("pageCurrent", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("areaId", "");

        return params;
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {
        // A first page replaces the adapter data and picks between the content and empty states.
        if (requestCode == 1) {
            ticketInfos.clear();
            ticketInfos = JSON.parseArray(response.getJSONObject("data").getJSONArray("ticketList").toJSONString(), TicketInfo.class);
            adapter.setNewData(ticketInfos);
            if (ticketInfos.size() > 0) {
                loadingLayout.showContent();
            } else {
                loadingLayout.showEmpty("暂无门票");
            }

            // Only a full page suggests more: with pageSize 10, ten tickets keep hasData true and
            // seven set it false, ending load-more.
            if (ticketInfos != null && ticketInfos.size() >= pageSize) {
                hasData = true;
            } else {
                hasData = false;
            }
        } else {
            List<TicketInfo> list = JSON.parseArray(response.getJSONObject("data").getJSONArray("ticketList").toJSONString(), TicketInfo.class);
            // notifyDataChangedAfterLoadMore appends it to the list that setNewData gave the adapter.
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
    protected void httpFail(int requestCode, JSONObject msg) {
        super.httpFail(requestCode, msg);
        if (msg != null) {
            String errorMsg = msg.getString("errorMsg");
            // A server message replaces the loading layout's state; without errorMsg only the base
            // class's handling applies.
            if (!TextUtils.isEmpty(errorMsg)) {
                loadingLayout.showState(errorMsg);
            }
        }
    }

    @Override
    protected void initD() {
        super.initD();
    }

    @Override
    public void itemClick(TicketInfo ticketInfo) {
        Intent intent = new Intent(this, TicketInfoAct.class);
        // The whole ticket goes under "ticket_info", the key TicketInfoAct reads, so the details
        // screen can draw before its own request returns.
        intent.putExtra("ticket_info", ticketInfo);
        startActivity(intent);
    }
}
