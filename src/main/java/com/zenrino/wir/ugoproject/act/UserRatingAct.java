/*
 * Shows a paged list of user comments and lets the user like or unlike one. BaseListAct supplies
 * the list handling, and this class gives it the login parameters, the endpoint and a
 * UserRatingAdapter whose like callback comes back here. httpSuccess treats tag 1 as a first page
 * that replaces the list, tag 2 as a further page appended to it, and tag 3 as the like response,
 * which is only logged. hasData records whether the last page was full, which is the sign that
 * more rows may follow.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.adapter.UserRatingAdapter;
import com.zenrino.wir.ugoproject.base.BaseListAct;
import com.zenrino.wir.ugoproject.data.UserRatingInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserRatingAct extends BaseListAct<UserRatingInfo> implements UserRatingAdapter.UserRatingInterface {
    /**
     * Holds the rows shown by the adapter. Tag 1 replaces it with a freshly parsed list and hands
     * that list to the adapter, and tag 2 appends to it before asking the adapter to refresh.
     */
    List<UserRatingInfo> userRatingInfos = new CopyOnWriteArrayList<>();

    @Override
    protected void initV(Bundle savedInstanceState) {
        super.initV(savedInstanceState);
        setTitle("用户评价");
    }

    @Override
    protected HashMap<String, String> pa() {
        return CONSTANT.isLoginHashMap(true);
    }

    @Override
    protected BaseQuickAdapter<UserRatingInfo> getAdapter() {
        UserRatingAdapter userRatingAdapter = new UserRatingAdapter(mContext);
        // Registers this activity as the adapter's like callback, which arrives in userRatingLike.
        userRatingAdapter.setUserRatingInterface(this);
        return userRatingAdapter;
    }

    @Override
    protected String urlAddress() {
        return "/business/getUserComment.do";
    }

    @Override
    protected void httpSuccess(int httpTag, JSONObject jsonObject) {
        if (httpTag == 1) {
            userRatingInfos.clear();
            LOG.HTTP("获取评价列表");
            // Expects data.comment to be a JSON array, which is serialised again and parsed into
            // UserRatingInfo objects.
            userRatingInfos = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("comment").toJSONString(), UserRatingInfo.class);
            adapter.setNewData(userRatingInfos);

            if (userRatingInfos.size() > 0) {
                loadingLayout.showContent();

            } else {
                loadingLayout.showEmpty();
            }
            // A full page means more may exist: with a pageSize of 10, 10 rows set hasData to true
            // and 7 rows set it to false.
            if (userRatingInfos != null && userRatingInfos.size() >= pageSize) {
                hasData = true;
            } else {
                hasData = false;
            }
        } else if (httpTag == 2) {

            List<UserRatingInfo> userRatingInfos1 = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("comment").toJSONString(), UserRatingInfo.class);
            userRatingInfos.addAll(userRatingInfos1);
            loadingLayout.showContent();
            // Appended pages follow the same rule, and the result is passed to
            // notifyDataChangedAfterLoadMore so the adapter knows whether to offer further
            // loading.
            if (userRatingInfos1.size() < pageSize) {
                hasData = false;
            }else {
                hasData = true;
            }
            adapter.notifyDataChangedAfterLoadMore(hasData);
        } else if (httpTag == 3) {
            LOG.HTTP("点赞成功");
        }
    }

    @Override
    protected void httpFail(int httpTag, JSONObject jsonObject) {
        super.httpFail(httpTag, jsonObject);
    }

    @Override
    public void userRatingLike(UserRatingInfo userRatingInfo) {
        selLike(userRatingInfo);
    }

    /**
     * 点赞
     */
    private void selLike(UserRatingInfo userRatingInfo) {
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        params.put("type", "4");
        params.put("objId", userRatingInfo.getCId() + "");

        // Works as a toggle: an already liked comment sends zantype "2" and any other sends "1".
        // objId is the comment's cId.
        if (userRatingInfo.getIszan())
            params.put("zantype", "2");
        else params.put("zantype", "1");

        // The tag 3 passed here matches the httpSuccess branch that only logs, so the item's iszan
        // flag is not updated in this class.
        ActionHelper.request(1, 3, "/zan/addzan.do", params, this);
    }
}
