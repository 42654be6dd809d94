/*
 * Lets the user choose a travel agency, either from a locally saved history of past picks or by
 * searching the server as they type, and returns the choice to the calling screen. The text
 * watcher sets mInfo and calls getData. Empty input shows the history, stored as a JSON array
 * string under "travel_agency_key". Non-empty input sends a search request (method 1), and
 * scrolling pages further through getDataLoad (method 2). Both responses land in httpSuccess and
 * fill the shared tripGroups list. Picking a row records it in the history; the finish menu
 * instead posts the typed name (method 3). Both paths return the result under code TRIPGROUP.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.TripGroupAdapter;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.TravelAgencyInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.FormatUtils;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.SharedPreferencesUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the adapter's load-more listener and its row-click callback, so paging and selection
 * both come back into this activity.
 */
public class TripGroupAct extends WhiteToolAct implements BaseQuickAdapter.RequestLoadMoreListener, TripGroupAdapter.TripGroupInterface {
    /**
     * Used as both the request code and the result code passed to setResult, so callers must
     * compare resultCode with 132 rather than RESULT_OK.
     */
    public final static int TRIPGROUP = 132;

    public static void startForResult(Activity mActivity) {
        Intent intent = new Intent(mActivity, TripGroupAct.class);
        mActivity.startActivityForResult(intent, TRIPGROUP);
    }

    @BindView(R.id.et_trip_group)
    EditText etTripGroup;
    @BindView(R.id.rv_trip_group)
    RecyclerView rvTripGroup;
    /**
     * Created in initRv, which initV runs before the first getData, because getData writes into
     * this adapter.
     */
    TripGroupAdapter adapter;
    @BindView(R.id.clear_cache_record)
    TextView mClearCacheRecord;

    /*********
     * 加载更多
     ************/
    protected int pageIndex = 1;
    /**
     * A page that returns fewer than 20 named rows is taken as the last page.
     */
    protected int pageSize = 20;
    /**
     * Read by onLoadMoreRequested. When false, the adapter is told there is nothing more to load
     * instead of a new request being sent.
     */
    protected boolean hasData = true;
    /**
     * Set before each request. onLoadMoreRequested skips sending another page request while it is
     * true.
     */
    boolean isLoading = false;

    @Override
    protected int getContentLayout() {
        return R.layout.act_trip_group;
    }

    @Override
    protected void initD() {

    }

    /**
     * Null while the search box is empty, otherwise a holder for the typed name. getData and
     * onLoadMoreRequested read it to pick history mode or search mode.
     */
    private TravelAgencyInfo mInfo = null;
    private SharedPreferencesUtils mSharedPreferencesUtils = new SharedPreferencesUtils();
    private boolean mSearching = false;
    private String mSearchName = null;


    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("旅行社名称");
        etTripGroup.setFilters(new InputFilter[]{FormatUtils.emojiFilters[0], new InputFilter.LengthFilter(20)});
        // The watcher calls getData on every text change, so each keystroke either reloads the
        // history or sends a fresh search once any search already in flight has returned.
        etTripGroup.addTextChangedListener(mWatcher);
        mClearCacheRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving an empty string makes the next getData(null) return early, before it ever
                // parses the history.
                mSharedPreferencesUtils.saveString("travel_agency_key", "");
                tripGroups.clear();
                adapter.setNewData(tripGroups);
                adapter.notifyDataChangedAfterLoadMore(false);
                mClearCacheRecord.setVisibility(View.GONE);
            }
        });
        initRv();
        // mInfo is still null here, so the screen opens on the saved history.
        getData(mInfo);
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTripGroup.setLayoutManager(layoutManager);

        adapter = new TripGroupAdapter(mContext);
        adapter.setTripGroupInterface(this);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);

        rvTripGroup.setAdapter(adapter);
    }

    private void getData(TravelAgencyInfo info) {
        // History mode: rebuilds the list from the saved JSON array and never touches the network.
        if (info == null) {
            tripGroups.clear();
            JSONArray jInfo = new JSONArray();
            String clearCacheRecord = mSharedPreferencesUtils.getString("travel_agency_key", "");
            if (TextUtils.isEmpty(clearCacheRecord)) {
                adapter.setNewData(tripGroups);
                adapter.notifyDataChangedAfterLoadMore(false);
                return;
            }
            try {
                jInfo = JSONArray.parseArray(clearCacheRecord);
            } catch (Exception e) {
                jInfo = new JSONArray();
                mSharedPreferencesUtils.saveString("travel_agency_key", "");
            }
            for (int i = 0; i < jInfo.size(); i++) {
                // Each stored element must be a JSON object with "code" and "name", which is the
                // shape tripGroupClick writes.
                JSONObject obj = (JSONObject) jInfo.get(i);
                TravelAgencyInfo travelAgencyInfo = getTravelAgencyInfo(obj);
                tripGroups.add(travelAgencyInfo);
            }
            mClearCacheRecord.setVisibility(View.VISIBLE);
            if (tripGroups.size() == 0) {
                mClearCacheRecord.setVisibility(View.GONE);
            }
            adapter.setNewData(tripGroups);
            adapter.notifyDataChangedAfterLoadMore(false);
            // Turns off paging, so scrolling the history list cannot set off a server page
            // request.
            hasData = false;
            return;
        }

        mClearCacheRecord.setVisibility(View.GONE);
        if (mSearching) {
            return;
        }
        mSearching = true;
        mSearchName = mInfo.getName();
        hasData = true;
        isLoading = true;
        pageIndex = 1;
        HashMap<String, String> map_ = CONSTANT.isLoginHashMap(true);
        map_.put("page", "" + pageIndex);
        map_.put("limit", "" + pageSize);
        // Reads the name from mInfo, not from the parameter, so callers must pass mInfo itself, as
        // the watcher does.
        map_.put("name", mInfo.getName());
        // Request code 1 routes the response to the branch of httpSuccess that replaces the list.
        ActionHelper.request(1, 1, "/groupmanagement/v2/getTravelAgencyList.do", map_, this);
    }

    @NonNull
    private TravelAgencyInfo getTravelAgencyInfo(JSONObject obj) {
        TravelAgencyInfo info = new TravelAgencyInfo();
        String code = obj.getString("code");
        String name = obj.getString("name");
        name = TextUtils.isEmpty(name) ? "" : name;
        code = TextUtils.isEmpty(code) ? "" : code;
        info.setCode(code);
        info.setName(name);
        return info;
    }

    private void getDataLoad(String name) {
        // The page number is raised before the request, so the first load-more asks for page 2
        // when pageIndex starts at 1.
        pageIndex++;
        isLoading = true;
        HashMap<String, String> map_ = CONSTANT.isLoginHashMap(true);
        map_.put("page", "" + pageIndex);
        map_.put("limit", "" + pageSize);
        map_.put("name", name);
        ActionHelper.request(1, 2, "/groupmanagement/v2/getTravelAgencyList.do", map_, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_finish:
                if (!TextUtils.isEmpty(etTripGroup.getText().toString())) {
                    // The add request is sent and the activity finishes at once. httpSuccess has
                    // no branch for method 3, so its response is never read.
                    addGroup();
                    Intent data = new Intent();
                    data.putExtra("Message", etTripGroup.getText().toString().trim());
                    setResult(TRIPGROUP, data);
                    finish();
                } else {
                    ToastUtil.showToast("请输入信息");
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void addGroup() {
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        map.put("name", etTripGroup.getText().toString());
        ActionHelper.request(1, 3, "/groupmanagement/addTravelAgency.do", map, this);
    }

    /**
     * This same list object is handed to the adapter. httpSuccess and getData clear and refill it
     * in place.
     */
    List<TravelAgencyInfo> tripGroups = new CopyOnWriteArrayList<>();

    @Override
    protected void httpSuccess(int method, JSONObject data) {
        isLoading = false;
        if (1 == method) {// 获取旅行社列表
            mSearching = false;
            if (mInfo == null || !mInfo.getName().equals(mSearchName)) {
                if (mInfo != null) {
                    getData(mInfo);
                }
                return;
            }
            // A new search result replaces the whole list rather than adding to it.
            tripGroups.clear();
            LOG.HTTP("获取评价列表");
            JSONArray groupmanagement = data.getJSONObject("data").getJSONArray("travelagency");
            for (int i = 0; i < groupmanagement.size(); i++) {
                JSONObject obj = (JSONObject) groupmanagement.get(i);
                // Rows without a name are skipped, so a page can add fewer rows than pageSize.
                if (obj.get("name") != null) {
                    tripGroups.add(getTravelAgencyInfo(obj));
                }
            }

            adapter.setNewData(tripGroups);
            // For example, 20 named rows sets hasData to true and allows another page, while 12
            // rows sets it to false.
            if (tripGroups != null && tripGroups.size() >= pageSize) {
                hasData = true;
            } else {
                hasData = false;
            }
        } else if (2 == method) {// 获取更多旅行社
            // Adds the next page after the rows already shown, passing each one through the same
            // null-name filter.
            JSONArray jo = data.getJSONObject("data").getJSONArray("travelagency");
            for (int i = 0; i < jo.size(); i++) {
                JSONObject obj = (JSONObject) jo.get(i);
                if (obj.get("name") != null) {
                    tripGroups.add(getTravelAgencyInfo(obj));
                }
            }
            // Here the raw array size decides whether paging goes on, not the count of rows
            // actually added.
            if (jo.size() < pageSize) {
                hasData = false;
            } else {
                hasData = true;
            }
            adapter.notifyDataChangedAfterLoadMore(hasData);
        }
    }

    @Override
    protected void httpFail(int method, JSONObject data) {
        isLoading = false;
        if (1 == method) {
            mSearching = false;
            if (mInfo != null && !mInfo.getName().equals(mSearchName)) {
                getData(mInfo);
            }
        } else if (2 == method) {
            pageIndex--;
            adapter.notifyDataChangedAfterLoadMore(false);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // load more
        rvTripGroup.post(new Runnable() {
            @Override
            public void run() {
                // 如果已经加载完成了
                if (!hasData) {
                    adapter.notifyDataChangedAfterLoadMore(false);
                    // 如果正在加载过程中
                } else if (isLoading) {
                } else {
                    // With no search text the next page is requested with an empty name.
                    if (mInfo != null) {
                        getDataLoad(mInfo.getName());
                    } else {
                        getDataLoad("");
                    }
                }
            }
        });
    }

    @Override
    public void tripGroupClick(TravelAgencyInfo info) {
        JSONArray jInfo = new JSONArray();
        String clearCacheRecord = mSharedPreferencesUtils.getString("travel_agency_key", "");
        if (!TextUtils.isEmpty(clearCacheRecord)) {
            try {
                jInfo = JSONArray.parseArray(clearCacheRecord);
            } catch (Exception e) {
                jInfo = new JSONArray();
                mSharedPreferencesUtils.saveString("travel_agency_key", "");
            }
            boolean isAdd = false;
            for (int i = 0; i < jInfo.size(); i++) {
                JSONObject s = (JSONObject) jInfo.get(i);
                String code = s.getString("code");
                String name = s.getString("name");
                String string = info.getCode();
                String string1 = info.getName();
                // An entry counts as a duplicate only when both code and name match. The same name
                // with a different code is added as a new entry.
                if (code.equals(string) && name.equals(string1)) {
                    isAdd = true;
                    break;
                }
            }
            if (!isAdd) {
                // Converts the bean through a JSON string, so the stored element has the same
                // object shape that getData reads back.
                jInfo.add(JSONObject.parseObject(JSON.toJSONString(info)));
            }
        } else {
            jInfo.add(JSONObject.parseObject(JSON.toJSONString(info)));
        }
        // The history is written back every time, including when nothing was added.
        mSharedPreferencesUtils.saveString("travel_agency_key", jInfo.toString());


        Intent data = new Intent();
        // Callers read "Message" for the name and "code" for the code, while the finish-menu path
        // sends only "Message".
        data.putExtra("Message", info.getName());
        data.putExtra("code", info.getCode());
        setResult(TRIPGROUP, data);
        finish();
    }


    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The raw text is used untrimmed, so a single space still counts as input and triggers
            // a search.
            String trim = s.toString();
            if (TextUtils.isEmpty(trim)) {
                mInfo = null;
            } else {
                mInfo = new TravelAgencyInfo();
                mInfo.setName(trim);
            }
            getData(mInfo);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
