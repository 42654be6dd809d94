/*
 * Lets the user build an address from a province, city and area chosen in a popup plus typed
 * detail, with live server search suggestions, and hands the result back to the caller. Region
 * choices land in three string fields that prefix both the search key and the final address.
 * Finishing from the menu or a tapped suggestion stores the address in info. With type 1 it
 * returns at once; otherwise it first posts the address and returns once httpSuccess sees what ==
 * 2, in both cases with result code 55 and the AddressInfo under the Message extra.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.AddressAdapter;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.AddressInfo;
import com.zenrino.wir.ugoproject.data.BusinessInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.pop.PopAddressSel;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.FormatUtils;
import com.zenrino.wir.ugoproject.util.KeybordUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 选择地址
 */

public class AddressSelAct extends WhiteToolAct implements PopAddressSel.AddressSelInterface, AddressAdapter.AddressInterface {

    @BindView(R.id.tv_sel_address)
    TextView tvSelAddress;
    @BindView(R.id.et_entry_address)
    EditText etEntryAddress;
    @BindView(R.id.ll_base)
    LinearLayout llBase;
    @BindView(R.id.rv_sel_address)
    RecyclerView rvSelAddress;
    @BindView(R.id.ll_sel_address)
    LinearLayout llSelAddress;
    /**
     * These stay empty until the popup reports a choice, so before that the search key and address
     * are only the typed text.
     */
    private String strProvince = "";
    private String strCity = "";
    private String strArea = "";
    /**
     * Request code used by startForResult; the reply itself always comes back with result code 55.
     */
    public static final int CHOOSEADDRESSACT = 80;
    AddressAdapter adapter;
    private boolean searching;
    private String searchingKey;
    PopAddressSel popAddressSel;
    /**
     * Holds the address being finished between the addDestination request and its reply, which
     * reads it back in httpSuccess.
     */
    AddressInfo info;
    int type;

    public static void startForResult(Activity activity, int type) {
        Intent intent = new Intent(activity, AddressSelAct.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, CHOOSEADDRESSACT);
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("添加地址");
        // A launch without the extra yields -1, which takes the server-saving path like any value
        // other than 1.
        type = getIntent().getIntExtra("type", -1);
        popAddressSel = new PopAddressSel(mContext, llBase, getLayoutInflater(), this);
        initRv();
        llSelAddress.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The soft keyboard is hidden first, only when it is showing, before the region
                // popup opens.
                if (KeybordUtil.isSoftInputShow(mActivity)) {
                    KeybordUtil.closeKeybord(etEntryAddress, mContext);
                }
                popAddressSel.show();
            }
        });
        etEntryAddress.setFilters(FormatUtils.emojiFilters);
        etEntryAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change sends a search using the whole current text unless one is in
                // flight; with province P, city C, area A and typed text x, the key is PCAx.
                if (!searching) {
                    searchAddress(strProvince + strCity + strArea + s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void initD() {

    }

    private void initRv() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSelAddress.setLayoutManager(manager);
        adapter = new AddressAdapter(mContext);
        adapter.setAddressInterface(this);
        rvSelAddress.setAdapter(adapter);
    }

    private void searchAddress(String key) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("key", key);
        searching = true;
        searchingKey = key;
        ActionHelper.request(1, 1, "/search/getSearchList.do", hashMap, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // info is rebuilt from the fields for every selected item, before the id is checked, with
        // coordinates from AMapUtil.locInfo rather than from a chosen suggestion.
        String s = etEntryAddress.getText().toString();
        info = new AddressInfo();
        info.setTitle(strProvince + strCity + strArea + s);
        info.setAddress(strProvince + strCity + strArea + s);
        info.setLat(AMapUtil.locInfo.lat);
        info.setLng(AMapUtil.locInfo.getLon());
        info.setCity(strCity);
        if (item.getItemId() == R.id.menu_finish) {
            if (type == 1) {
                Intent intent = new Intent();
                intent.putExtra("Message", info);
                setResult(55, intent);
                finish();
            } else {
                HashMap hashMap = CONSTANT.isLoginHashMap(true);
                hashMap.put("city", strCity);
                hashMap.put("address", strProvince + strCity + strArea + s);
                hashMap.put("lng", AMapUtil.locInfo.getLon() + "");
                hashMap.put("lat", AMapUtil.locInfo.getLat() + "");
                ActionHelper.request(1, 2, "/destination/addDestination.do", hashMap, this);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void httpSuccess(int what, JSONObject jsonObject) {
        if (what == 1) {
            searching = false;
            String current = strProvince + strCity + strArea + etEntryAddress.getText().toString();
            if (!current.equals(searchingKey)) {
                searchAddress(current);
                return;
            }
            // Suggestions come from the data object's searsh array and replace the adapter's whole
            // list.
            JSONArray array = jsonObject.getJSONObject("data").getJSONArray("searsh");
            List<AddressInfo> addressInfos = JSONArray.parseArray(array.toJSONString(), AddressInfo.class);
            adapter.setNewData(addressInfos);
        } else if (what == 2) {
            // After a destination is saved, the stored user's business address is updated to match
            // before returning.
            BusinessInfo businessInfo = DataStorageUtils.getUserInfo().getBusiness();
            businessInfo.setAddress(info.getTitle());
            DataStorageUtils.setUserBusinessInfo(businessInfo);
            Intent intent = new Intent();
            intent.putExtra("Message", info);
            setResult(55, intent);
            finish();
        }
    }

    @Override
    protected void httpFail(int what, JSONObject jsonObject) {
        if (what == 1) {
            searching = false;
            String current = strProvince + strCity + strArea + etEntryAddress.getText().toString();
            if (!current.equals(searchingKey)) {
                searchAddress(current);
            }
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_address_sel;
    }

    @Override
    public void addressSel(String province, String city, String area) {
        strProvince = province;
        strCity = city;
        strArea = area;
        tvSelAddress.setText(strProvince + strCity + strArea);
    }

    @Override
    public void addressClick(AddressInfo info) {
        // Keeps the tapped suggestion so the what == 2 reply can return it; the server receives
        // its title as the address, along with its own city and coordinates.
        this.info = info;
        if (type == 1) {
            Intent intent = new Intent();
            intent.putExtra("Message", info);
            setResult(55, intent);
            finish();
        } else {
            HashMap hashMap = CONSTANT.isLoginHashMap(true);
            hashMap.put("city", info.getCity());
            hashMap.put("address", info.getTitle());
            hashMap.put("lng", info.getLng() + "");
            hashMap.put("lat", info.getLat() + "");
            ActionHelper.request(1, 2, "/destination/addDestination.do", hashMap, this);
        }
    }
}
