/*
 * Shows a full-screen bottom popup where the user types a place and then picks a search result or
 * the current location. The constructor builds the views once. Each show call clears the text and
 * results, sets the hint and marker for a start or a destination, stores the city limit and binds
 * the click callbacks again to the caller's AddressInterface. Every non-empty edit sends a search
 * request, and httpSuccess replaces the adapter contents with the parsed results. Picking an item
 * or the location reports back to the caller and closes the popup.
 */
package com.zenrino.wir.ugoproject.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.AddressAdapter;
import com.zenrino.wir.ugoproject.base.BasePop;
import com.zenrino.wir.ugoproject.data.AddressInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopSearchAddress extends BasePop {
    View vSearchAddress = null;
    PopupWindow popSearchAddress = null;
    EditText etSearch;
    TextView myLoc;
    View vSearch;
    AddressAdapter adapter;
    private boolean searching;
    private String searchingKey;

    Context context;
    LayoutInflater mLayoutInflater;
    View view;
    PopupWindow.OnDismissListener onDismissListener;
    /**
     * Set by each show call; decides whether searchAddress restricts results to city.
     */
    boolean isCityLimit;
    String city;


    public PopSearchAddress(Context context, View view, LayoutInflater mLayoutInflater, PopupWindow.OnDismissListener onDismissListener){
        this.context = context;
        this.mLayoutInflater = mLayoutInflater;
        this.view = view;
        this.onDismissListener = onDismissListener;
        init();
    }

    private void init(){
        if(popSearchAddress != null && popSearchAddress.isShowing()){
            return;
        }
        if(vSearchAddress == null){
            // 利用layoutInflater获得View
            vSearchAddress = mLayoutInflater.inflate(R.layout.v_search_address,null);
            vSearchAddress.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        }

        vSearch = vSearchAddress.findViewById(R.id.v_search);
        myLoc = vSearchAddress.findViewById(R.id.tv_myloc);
        etSearch = vSearchAddress.findViewById(R.id.et_search);
        etSearch.setFilters(FormatUtils.emojiFilters);

        LinearLayout box = vSearchAddress.findViewById(R.id.v_map_base);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popSearchAddress.isShowing()){
                    hideView(popSearchAddress);
                }
            }
        });

        etSearch.setText("");
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();

        RecyclerView recyclerView = vSearchAddress.findViewById(R.id.rv_address);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AddressAdapter(context);
        recyclerView.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change that leaves text sends its own request unless one is in flight; a
                // reply for older text searches again. Clearing the box sends nothing, and the last
                // results stay.
                if(!TextUtils.isEmpty(s.toString()) && !searching) {
                    searchAddress(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        popSearchAddress = new PopupWindow(vSearchAddress,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
        popSearchAddress.setFocusable(true);
        popSearchAddress.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popSearchAddress.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popSearchAddress.setOutsideTouchable(true);
        popSearchAddress.setBackgroundDrawable(new ColorDrawable(0x0000));
        popSearchAddress.setOnDismissListener(onDismissListener);
        popSearchAddress.setAnimationStyle(R.style.PopAnimStyle);

    }

    private void searchAddress(String searchText) {
        HashMap<String,String> params = new HashMap<>();
        params.put("key",searchText);
        // With the limit on, citylimit=true and the stored city are sent; otherwise only
        // citylimit=false is sent, with no city.
        if(isCityLimit){
            params.put("citylimit","true");
            params.put("city",city);
        }else{
            params.put("citylimit","false");
        }
        searching = true;
        searchingKey = searchText;
        ActionHelper.request(1, 1, "/search/getSearchList.do", params, this);
    }

    /**
     * tag receives the actionId given to show, so one callback can serve several show calls.
     */
    public interface AddressInterface{
        void addressClick(AddressInfo addressInfo,int tag);
        void myLocClick();
    }

    public void show(final int actionId, AddressInterface addressInterface){
        // Searches without a city limit and with an empty city.
        show(actionId,false,"",addressInterface);
    }

    public void show(final int actionId, boolean citylimt, String city, final AddressInterface addressInterface){
        showKeyBoard();
        this.isCityLimit = citylimt;
        this.city = city;
        // Clearing the text fires onTextChanged with empty text, which sends no search; the
        // adapter is then emptied so that old results do not show.
        etSearch.setText("");
        List<AddressInfo> list = new ArrayList<>();
        adapter.setNewData(list);

        // actionId 0 sets up a start point with the location shortcut, while 1 and 3 set up a
        // destination and hide the shortcut. Any other value leaves the hint, marker and shortcut
        // as the previous show call set them.
        if(actionId == 0) {
            etSearch.setHint("从哪儿出发");
            vSearch.setBackgroundResource(R.drawable.point_green);
            myLoc.setVisibility(View.VISIBLE);
        }else if(actionId == 1 || actionId == 3){
            etSearch.setHint("你要去哪儿");
            vSearch.setBackgroundResource(R.drawable.point_red);
            myLoc.setVisibility(View.GONE);
        }

        // The callbacks are bound again on every show so they capture this call's actionId and
        // addressInterface; a pick passes actionId back as the tag and then hides the popup.
        adapter.setAddressInterface(new AddressAdapter.AddressInterface() {
            @Override
            public void addressClick(AddressInfo addressInfo) {
                addressInterface.addressClick(addressInfo,actionId);
                hideView(popSearchAddress);
            }
        });
        // The tap is handled in onNoDoubleClick; the shortcut reports the current-location choice
        // and closes the popup.
        myLoc.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                addressInterface.myLocClick();
                hideView(popSearchAddress);
            }
        });

        popSearchAddress.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void httpSuccess(int taskId, JSONObject response) {
        if(taskId == 1) {
            searching = false;
            String current = etSearch.getText().toString();
            if (!current.equals(searchingKey)) {
                if (!TextUtils.isEmpty(current)) {
                    searchAddress(current);
                }
                return;
            }
            // The result array is read from the data key "searsh" as it is spelled; each element
            // becomes an AddressInfo, and the list replaces whatever the adapter showed.
            JSONArray data = response.getJSONObject("data").getJSONArray("searsh");
            List<AddressInfo> list = JSONArray.parseArray(data.toJSONString(), AddressInfo.class);
            adapter.setNewData(list);
        }
    }

    @Override
    protected void httpFail(int taskId, JSONObject response) {
        if (taskId == 1) {
            searching = false;
            String current = etSearch.getText().toString();
            if (!current.equals(searchingKey) && !TextUtils.isEmpty(current)) {
                searchAddress(current);
            }
        }
    }

    /**
     * Called at the start of every show, before the popup is displayed.
     */
    private void showKeyBoard(){
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
