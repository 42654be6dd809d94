/*
 * Searches destinations by keyword as the user types and opens the detail screen of the one
 * tapped. Each text change calls searchShop, which requests the first page of up to 30 matches.
 * httpSuccess with action 1 parses data.destination into ShopInfo objects and replaces the
 * adapter's list. shopClick passes the chosen item's DId to ShopDetailAct.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.ShopAdapter;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.ShopInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.FormatUtils;

import java.util.HashMap;
import java.util.List;

public class SearchShopAct extends WhiteToolAct implements ShopAdapter.ShopInterface {

    @BindView(R.id.choose_address_et_mes)
    EditText chooseAddressEtMes;
    @BindView(R.id.choose_address_rv_address)
    RecyclerView chooseAddressRvAddress;

    ShopAdapter adapter;
    private boolean searching;
    private String searchingKey;

    @Override
    protected int getContentLayout() {
        return R.layout.act_choose_address;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("搜索商家");
        initRv();
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chooseAddressRvAddress.setLayoutManager(layoutManager);
        adapter = new ShopAdapter(mContext);
        adapter.setShopInterface(SearchShopAct.this);
        chooseAddressRvAddress.setAdapter(adapter);
    }

    @Override
    protected void initD() {
        chooseAddressEtMes.setFilters(FormatUtils.emojiFilters);
        chooseAddressEtMes.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends a request per edit unless one is in flight, including an empty key once the
                // field is cleared.
                if (!searching) {
                    searchShop(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void searchShop(String s) {
        // A plain map rather than CONSTANT.isLoginHashMap, so only key, page and limit are sent.
        // page is always 1, so no more than 30 results are ever shown.
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("key",s);
        hashMap.put("page","1");
        hashMap.put("limit","30");
        searching = true;
        searchingKey = s;
        ActionHelper.request(1, 1, "/destination/getdestinationList.do",hashMap, SearchShopAct.this);
    }

    @Override
    protected void httpSuccess(int action, JSONObject response) {
        if (action == 1) {
            searching = false;
            String current = chooseAddressEtMes.getText().toString();
            if (!current.equals(searchingKey)) {
                searchShop(current);
                return;
            }
            // Expects the list under data.destination; the array is reserialised and parsed into
            // ShopInfo objects.
            String jsonString = response.getJSONObject("data").getJSONArray("destination").toJSONString();
            List<ShopInfo> shopInfoList = JSONArray.parseArray(jsonString, ShopInfo.class);
            adapter.setNewData(shopInfoList);
        }
    }

    @Override
    protected void httpFail(int action, JSONObject response) {
        if (action == 1) {
            searching = false;
            String current = chooseAddressEtMes.getText().toString();
            if (!current.equals(searchingKey)) {
                searchShop(current);
            }
        }
    }

    @Override
    public void shopClick(ShopInfo shopInfo) {
        ShopDetailAct.start(mActivity,shopInfo.getDId());
    }
}
