/*
 * Lists wallet detail rows of type 3 in pages. The overrides hand the base list fragment its
 * adapter, parameter map and path, and httpSuccess turns each reply's data.wallet array into rows:
 * a code of 1 replaces the list, any other code appends another page. Taps come back through the
 * adapter interface to accountDetailClick.
 */
package com.zenrino.wir.ugoproject.frg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.act.ConsumeDetailAct;
import com.zenrino.wir.ugoproject.adapter.AccountDetailAdapter;
import com.zenrino.wir.ugoproject.base.BaseListFrg;
import com.zenrino.wir.ugoproject.data.AccountDetailInfo;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountDetailAllFrg extends BaseListFrg<AccountDetailInfo> implements AccountDetailAdapter.AccountDInterface {

    List<AccountDetailInfo> accountDetailInfos = new CopyOnWriteArrayList<>();

    @Override
    protected BaseQuickAdapter<AccountDetailInfo> getAdapter() {
        AccountDetailAdapter adapter = new AccountDetailAdapter(mActivity);
        // Registering this fragment as the listener is what routes row taps to accountDetailClick.
        adapter.setAccountDInterface(this);
        return adapter;
    }

    @Override
    protected HashMap<String, String> pa() {
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        // Type 3 is the sole difference from the In and Out fragments, which send 1 and 2 to the
        // same path.
        hashMap.put("type", "3");
        return hashMap;
    }

    @Override
    protected void httpSuccess(int code, JSONObject json) {
        if (code == 1) {
            accountDetailInfos.clear();

            LOG.HTTP("获取评价列表");
            accountDetailInfos = JSON.parseArray(json.getJSONObject("data").getJSONArray("wallet").toJSONString(), AccountDetailInfo.class);
            adapter.setNewData(accountDetailInfos);

            if (accountDetailInfos.size() > 0) {
                loadingLayout.showContent();
            } else {
                loadingLayout.showEmpty();
            }

            // With a pageSize of 10, a first page of 10 rows sets hasData true and one of 7 rows
            // sets it false.
            if (accountDetailInfos != null && accountDetailInfos.size() >= pageSize) {
                hasData = true;
            } else {
                hasData = false;
            }

        } else {
            List<AccountDetailInfo> accountDetailInfos1 = JSON.parseArray(json.getJSONObject("data").getJSONArray("wallet").toJSONString(), AccountDetailInfo.class);
            // Appends into the list last handed to setNewData; only the size of this new page
            // decides hasData.
            accountDetailInfos.addAll(accountDetailInfos1);
            loadingLayout.showContent();

            if (accountDetailInfos1.size() < pageSize) {
                hasData = false;
            } else {
                hasData = true;
            }
            adapter.notifyDataChangedAfterLoadMore(hasData);
        }
    }

    @Override
    public void accountDetailClick(AccountDetailInfo accountDetailInfo) {
        ConsumeDetailAct.start(mActivity, 2, accountDetailInfo.getTraceNo(), accountDetailInfo.getType() + "",
                accountDetailInfo.getPrice() + "", accountDetailInfo.getType());
    }

    @Override
    protected String urlAddress() {
        return "/wallet/getWalletDetail.do";
    }
}
