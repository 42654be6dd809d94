/*
 * Searches addresses as the user types and returns the one they tap. Every text change sends a
 * search as request code 1, and its reply replaces the list in AddressAdapter, which calls back
 * addressClick. With type 1 the tapped item goes straight back to the caller. Otherwise it is
 * first posted to the server as request 2, and the success reply saves the address into the stored
 * business info before returning. Both paths finish with result code 55 and the AddressInfo under
 * "Message".
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.AddressAdapter;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.AddressInfo;
import com.zenrino.wir.ugoproject.data.BusinessInfo;
import com.zenrino.wir.ugoproject.data.UserInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.FormatUtils;

import java.util.HashMap;
import java.util.List;

public class ChooseAddressAct extends WhiteToolAct implements AddressAdapter.AddressInterface {

    /**
     * Request code for startForResult. Results are returned with 80 - 25 = 55, so the result code
     * differs from the request code.
     */
    public static final int CHOOSEADDRESSACT = 80;

    @BindView(R.id.choose_address_et_mes)
    EditText chooseAddressEtMes;
    @BindView(R.id.choose_address_rv_address)
    RecyclerView chooseAddressRvAddress;

    InputtipsQuery inputquery;
    Inputtips inputTips;
    AddressAdapter adapter;
    private boolean searching;
    private String searchingKey;
    int type;
    /**
     * Item last tapped. The reply to request 2 reads it, so it must be set before that request is
     * sent, as addressClick does.
     */
    AddressInfo addressInfo;

    public static void startForResult(Activity act, int type) {
        Intent intent = new Intent(act, ChooseAddressAct.class);
        intent.putExtra("type", type);
        act.startActivityForResult(intent, CHOOSEADDRESSACT);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_choose_address;
    }

    @Override
    protected void initD() {
        // The emoji filter is installed first, then the watcher, so each accepted change,
        // deletions included, triggers a search.
        chooseAddressEtMes.setFilters(FormatUtils.emojiFilters);
        chooseAddressEtMes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searches on every change unless a search is in flight, with no delay or minimum
                // length; clearing the field still sends an empty key.
                if (!searching) {
                    searchAddress(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("选择地址");
        type = getIntent().getIntExtra("type", -1);
        initRv();
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chooseAddressRvAddress.setLayoutManager(layoutManager);
        adapter = new AddressAdapter(mContext);
        adapter.setAddressInterface(this);
        chooseAddressRvAddress.setAdapter(adapter);
    }

    private void searchAddress(String address) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", address);
        searching = true;
        searchingKey = address;
        ActionHelper.request(1, 1, "/search/getSearchList.do", params, this);
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject jObj) {
        if (requestCode == 1) {
            searching = false;
            String current = chooseAddressEtMes.getText().toString();
            if (!current.equals(searchingKey)) {
                searchAddress(current);
                return;
            }
            // Expects data.searsh to be an array; the parsed list replaces the adapter's whole
            // contents.
            JSONObject data = jObj.getJSONObject("data");
            JSONArray searsh = data.getJSONArray("searsh");
            List<AddressInfo> addressInfoList = JSONArray.parseArray(searsh.toJSONString(), AddressInfo.class);
            adapter.setNewData(addressInfoList);
        } else if (requestCode == 2) {
            UserInfo userInfo = DataStorageUtils.getUserInfo();
            BusinessInfo businessInfo = userInfo.getBusiness();
            businessInfo.setAddress(addressInfo.getAddress());
            DataStorageUtils.setUserBusinessInfo(businessInfo);
            Intent intent = new Intent();
            intent.putExtra("Message", addressInfo);
            // 80 - 25 gives result code 55, the same code the type 1 path uses.
            setResult(CHOOSEADDRESSACT - 25, intent);
            finish();
        }

    }

    @Override
    protected void httpFail(int requestCode, JSONObject jObj) {
        if (requestCode == 1) {
            searching = false;
            String current = chooseAddressEtMes.getText().toString();
            if (!current.equals(searchingKey)) {
                searchAddress(current);
            }
        }
    }

    @Override
    public void addressClick(AddressInfo item) {
        addressInfo = item;
        if (type == 1) {
            Intent intent = new Intent();
            intent.putExtra("Message", item);
            setResult(CHOOSEADDRESSACT - 25, intent);
            finish();
        } else {
            // Sends city, address and the coordinates as text; the reply comes back as request
            // code 2.
            HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
            params.put("city", item.getCity());
            params.put("address", item.getAddress());
            params.put("lng", item.getLng() + "");
            params.put("lat", item.getLat() + "");
            ActionHelper.request(1, 2, "/destination/addDestination.do", params, this);
        }
    }
}
