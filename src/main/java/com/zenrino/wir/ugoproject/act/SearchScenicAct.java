/*
 * Searches scenic spots by name within the city of the current location and hands the chosen
 * result back through the event bus. The text field calls searchScenic when it gains focus, on
 * every text change and on the keyboard search action. AMapUtil.search calls back searchResult,
 * which wraps each CloudItem in a CloudItemInfo and replaces the adapter's list. Choosing an item
 * posts a PointClickEvent and closes the screen, so a subscriber elsewhere receives the choice.
 * The ActionHelper callbacks are empty because results arrive through the cloud search listener.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudSearch;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.SearchAddressAdapter;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.CloudItemInfo;
import com.zenrino.wir.ugoproject.event.PointClickEvent;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.FormatUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

//搜索景区
public class SearchScenicAct extends WhiteToolAct implements SearchAddressAdapter.AddressInterface,
        AMapUtil.OnCloudListener {

    @BindView(R.id.choose_address_et_mes)
    EditText chooseAddressEtMes;
    @BindView(R.id.choose_address_rv_address)
    RecyclerView chooseAddressRvAddress;

    SearchAddressAdapter mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.act_choose_address;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("讲解搜索");
        initRv();
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chooseAddressRvAddress.setLayoutManager(layoutManager);
        mAdapter = new SearchAddressAdapter(mContext);
        mAdapter.setAddressInterface(SearchScenicAct.this);
        chooseAddressRvAddress.setAdapter(mAdapter);
    }

    @Override
    protected void initD() {
        // Emoji are filtered out before any typed text reaches the search.
        chooseAddressEtMes.setFilters(FormatUtils.emojiFilters);
        chooseAddressEtMes.setHint("搜索景区");
        chooseAddressEtMes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus searches again for whatever text is present, including empty text.
                if (hasFocus) {
                    searchScenic(chooseAddressEtMes.getText().toString());
                }
            }
        });

        chooseAddressEtMes.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs one search per edit, including deletions down to empty text.
                searchScenic(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        chooseAddressEtMes.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes only the search action; other editor actions fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchScenic(chooseAddressEtMes.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void searchScenic(String searchName) {
        // The bound is the city of AMapUtil.locAddress, so that location must be set before any
        // search starts.
        AMapUtil.search(mContext, searchName, this, new CloudSearch.SearchBound(AMapUtil
                .locAddress.getCity()));
    }

    @Override
    protected void httpSuccess(int action, JSONObject response) {

    }

    @Override
    protected void httpFail(int action, JSONObject response) {

    }

    //item选中
    @Override
    public void addressClick(CloudItemInfo mapPoiItem) {
        // Posted on the default bus just before finish, so only a subscriber registered outside
        // this screen can act on the choice.
        EventBus.getDefault().post(new PointClickEvent(mapPoiItem));
        finish();
    }


    //搜索回调
    @Override
    public void searchResult(ArrayList<CloudItem> searchResult) {
        // An empty result list clears the items shown.
        ArrayList<CloudItemInfo> cloudItemInfoList = new ArrayList<>();
        for (int i = 0; i < searchResult.size(); i++) {
            CloudItem cloudItem = searchResult.get(i);
            cloudItemInfoList.add(new CloudItemInfo(cloudItem));
        }
        mAdapter.setNewData(cloudItemInfoList);
        mAdapter.notifyDataSetChanged();
    }
}
