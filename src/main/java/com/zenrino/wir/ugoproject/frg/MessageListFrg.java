/*
 * Shows a paged list of notices, either read or unread, for the group number passed in the
 * fragment arguments. urlAddress and pa supply the endpoint and the request parameters, and
 * httpSuccess gets the replies: request id 1 replaces the list with a fresh first page, and any
 * other id appends a further page. Tapping a row opens the notice in a detail activity started for
 * a result.
 */
package com.zenrino.wir.ugoproject.frg;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.act.MessageInfoAct;
import com.zenrino.wir.ugoproject.adapter.MessageListAdapter;
import com.zenrino.wir.ugoproject.base.BaseListFrg;
import com.zenrino.wir.ugoproject.data.MessageInfo;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 未读消息 / 已读消息 点击条目进入详情 通知里面
 */
public class MessageListFrg extends BaseListFrg<MessageInfo> implements MessageListAdapter.MessageInterface{


    private List<MessageInfo> messageInfos = new ArrayList<>();

    /**
     * Group number sent as gNumber. It stays null when the fragment was created without arguments.
     */
    private String num;
    /**
     * Chooses which notices are requested and which empty text is shown. It defaults to false
     * (unread) when the arguments are missing or lack the key.
     */
    private boolean isRead;

    private static final int REQ_CODE = 99;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if (bundle!=null){
            isRead=bundle.getBoolean("isRead");
            num = bundle.getString("num");
        }


    }

    @Override
    protected BaseQuickAdapter<MessageInfo> getAdapter() {
        MessageListAdapter messageAdapter = new MessageListAdapter(mActivity);
        messageAdapter.setMessageInterface(this);
        return messageAdapter;
    }

    @Override
    protected String urlAddress() {
        return "/notice/getNoticeList.do";
    }

    @Override
    protected HashMap<String, String> pa() {
        HashMap<String, String> oHashMap= CONSTANT.isLoginHashMap(true);
        oHashMap.put("gNumber",num);
        oHashMap.put("isGroupManager", String.valueOf(DataStorageUtils.getUserInfo().getIsguide()));
        // The server filter is encoded as "2" for read notices and "1" for unread ones.
        oHashMap.put("isRead",isRead?"2":"1");
        return oHashMap;
    }

    @Override
    protected void httpSuccess(int id, JSONObject response) {
        if (id==1){
            messageInfos.clear();
            // Rows come from data.notice in the reply, and this parsed list replaces the field.
            messageInfos = JSON.parseArray(response.getJSONObject("data").getJSONArray("notice").toJSONString(), MessageInfo.class);
            adapter.setNewData(messageInfos);
            if (messageInfos.size()>0){
                loadingLayout.showContent();
            }else {
                loadingLayout.showEmpty(isRead?"暂无已读消息":"暂无未读消息");
            }
            // A full first page suggests more pages exist. For example, with pageSize 10, ten rows
            // set hasData true, while seven rows set it false.
            if (messageInfos!= null && messageInfos.size()>= pageSize) {
                hasData=true;
            } else {
                hasData=false;
            }
        }else {
            List<MessageInfo> messageInfos2= JSON.parseArray(response.getJSONObject("data").getJSONArray("notice").toJSONString(), MessageInfo.class);
            // Later pages are appended to the list kept since the first page, not to a new one.
            messageInfos.addAll(messageInfos2);
            loadingLayout.showContent();
            // A short page ends paging. With pageSize 10, a page of 3 rows stops further loads.
            if(messageInfos2.size()<pageSize){
                hasData=false;
            }else{
                hasData=true;
            }
            adapter.notifyDataChangedAfterLoadMore(hasData);
        }
    }

    @Override
    public void itemClick(MessageInfo messageInfo) {
        Intent reviewIntent = new Intent(mActivity,MessageInfoAct.class);
        reviewIntent.putExtra("message",messageInfo);
        // The result of the detail screen comes back tagged with REQ_CODE (99).
        startActivityForResult(reviewIntent,REQ_CODE);
    }
}
