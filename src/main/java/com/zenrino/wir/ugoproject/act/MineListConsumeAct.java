/*
 * Supplies BaseListAct with the login parameters, adapter and URL for the user's consumption
 * records, and handles the replies. A reply with request type 1 replaces the list with the first
 * page, and any other type appends a further page. Tapping a row opens ConsumeDetailAct for that
 * record.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.adapter.MineConsumeAdapter;
import com.zenrino.wir.ugoproject.base.BaseListAct;
import com.zenrino.wir.ugoproject.data.MineConsumeInfo;
import com.zenrino.wir.ugoproject.util.CONSTANT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消费记录
 */
public class MineListConsumeAct extends BaseListAct<MineConsumeInfo> implements MineConsumeAdapter.MineConsumeInterface {

    List<MineConsumeInfo> mineConsumeInfos=new ArrayList<>();

    @Override
    protected void initV(Bundle savedInstanceState) {
        super.initV(savedInstanceState);
        setTitle("消费记录");
    }

    @Override
    protected HashMap<String, String> pa() {
        return CONSTANT.isLoginHashMap(true);
    }

    @Override
    protected BaseQuickAdapter<MineConsumeInfo> getAdapter() {
        MineConsumeAdapter adapter=new MineConsumeAdapter(mContext);
        adapter.setMineConsumeInterface(this);
        return adapter;
    }

    @Override
    protected String urlAddress() {
        return "/accounts/getMyAccountslist.do";
    }

    @Override
    protected void httpSuccess(int reqType, JSONObject response) {
        if (reqType == 1){
            mineConsumeInfos.clear();
            // The parsed array replaces the list object, so the clear above only empties the old
            // list.
            mineConsumeInfos= JSON.parseArray(response.getJSONObject("data").getJSONArray("accounts").toJSONString(),MineConsumeInfo.class);
            adapter.setNewData(mineConsumeInfos);
            if(mineConsumeInfos.size() >0){
                loadingLayout.showContent();
            }else {
                loadingLayout.showEmpty();
            }
            // A full page suggests more rows: with pageSize 10, a reply of 10 sets hasData true
            // and one of 7 sets it false.
            if (mineConsumeInfos!=null&&mineConsumeInfos.size()>=pageSize){
                hasData=true;
            }else {
                hasData=false;
            }
        }
        else {
            List<MineConsumeInfo> mLoadMore= JSON.parseArray(response.getJSONObject("data").getJSONArray("accounts").toJSONString(),MineConsumeInfo.class);
            // Adds the new rows to mineConsumeInfos; hasData again depends on whether this page
            // came back full.
            mineConsumeInfos.addAll(mLoadMore);
            loadingLayout.showContent();
            if (mLoadMore.size()<pageSize) hasData=false;
            else hasData=true;
            adapter.notifyDataChangedAfterLoadMore(hasData);
        }
    }

    @Override
    protected void httpFail(int reqType, JSONObject response) {
        // Only a failed first load changes the layout state; failed further pages are ignored.
        if (reqType == 1){
            loadingLayout.showState();
        }
    }

    @Override
    public void MineConsumeClick(MineConsumeInfo info) {
        ConsumeDetailAct.start(this,1,info);
    }
}
