/*
 * Lists the user's comment entries of type 2 from /comments/getMycomments.do, paging through
 * data.comment the same way the account detail lists page through their rows. It also listens on
 * the default EventBus between initView and onDestroy: each EvaluateListInfo posted there, such as
 * by EvaluateUnRateFrg.rateSuccess, is put at the top of this list. Tapping a row opens
 * CommentInfoAct for it.
 */
package com.zenrino.wir.ugoproject.frg;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.act.CommentInfoAct;
import com.zenrino.wir.ugoproject.adapter.EvaluateListAdapter;
import com.zenrino.wir.ugoproject.base.BaseListFrg;
import com.zenrino.wir.ugoproject.data.EvaluateListInfo;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.LOG;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EvaluateRateFrg extends BaseListFrg<EvaluateListInfo> implements EvaluateListAdapter.EvaluateListInterface {

    List<EvaluateListInfo> evaluateListInfos = new CopyOnWriteArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registration follows super.initView and is paired with the unregister in onDestroy;
        // without that pairing the bus would keep delivering to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected BaseQuickAdapter<EvaluateListInfo> getAdapter() {
        EvaluateListAdapter adapter = new EvaluateListAdapter(mActivity);
        adapter.setEvaluateListInterface(this);
        adapter.setRate(true);
        return adapter;
    }

    @Override
    protected HashMap<String, String> pa() {
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        // Type 2 selects this list, while the unrated fragment asks for type 1 on the same path.
        hashMap.put("type", "2");
        return hashMap;
    }

    @Override
    protected void httpSuccess(int code, JSONObject json) {
        if (code == 1) {
            evaluateListInfos.clear();

            LOG.HTTP("获取评价列表");
            evaluateListInfos = JSON.parseArray(json.getJSONObject("data").getJSONArray("comment").toJSONString(), EvaluateListInfo.class);
            adapter.setNewData(evaluateListInfos);

            if (evaluateListInfos.size() > 0) {
                loadingLayout.showContent();
            } else {
                loadingLayout.showEmpty();
            }

            // hasData is true only when the first page is full: 20 rows with a pageSize of 20
            // leave paging on.
            if (evaluateListInfos != null && evaluateListInfos.size() >= pageSize) {
                hasData = true;
            } else {
                hasData = false;
            }

        } else {
            List<EvaluateListInfo> evInfo = JSON.parseArray(json.getJSONObject("data").getJSONArray("comment").toJSONString(), EvaluateListInfo.class);
            evaluateListInfos.addAll(evInfo);
            loadingLayout.showContent();

            if (evInfo.size() < pageSize) {
                hasData = false;
            } else {
                hasData = true;
            }
            adapter.notifyDataChangedAfterLoadMore(hasData);
        }
    }

    @Override
    protected void httpFail(int code, JSONObject json) {
        super.httpFail(code, json);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void evaluateClick(EvaluateListInfo info) {
        CommentInfoAct.start(getActivity(), info);
    }

    //评论成功
    @Subscribe
    public void rateSuccessListener(EvaluateListInfo evaluateListInfo) {
        // Index 0 puts the new entry first; the list is changed in place, so the adapter is
        // refreshed with notifyDataSetChanged rather than setNewData.
        evaluateListInfos.add(0, evaluateListInfo);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String urlAddress() {
        return "/comments/getMycomments.do";
    }
}
