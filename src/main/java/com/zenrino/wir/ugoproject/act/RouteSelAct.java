package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.RouteNameAdapter;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RouteSelAct extends WhiteToolAct implements RouteNameAdapter.RouteNameInterface {

    @BindView(R.id.rv_trip_group)
    RecyclerView rvTripGroup;
    RouteNameAdapter adapter;

    protected int pageIndex = 1; // 当前页面
    protected int pageSize = 20; // 每页显示多少条
    protected boolean hasData = true; // 是否还有数据
    private String mTripCode = "";
    List<String> mRouteNameGroup = new CopyOnWriteArrayList<>();

    public static void startForResult(Activity context, String tripCode) {
        Intent intent = new Intent(context, RouteSelAct.class);
        intent.putExtra("code", tripCode);
        // The caller receives the answer in onActivityResult with request code ROUTE_SEL, and the
        // result code is also ROUTE_SEL (see routeNameClick), not RESULT_OK.
        context.startActivityForResult(intent, ROUTE_SEL);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_route_name;
    }

    @Override
    protected void initD() {

    }

    public static final int ROUTE_SEL = 1000;

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("路线名称");
        // Null if the activity was started without the "code" extra, for example not through
        // startForResult.
        mTripCode = getIntent().getStringExtra("code");
        initRv();
        getData();
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTripGroup.setLayoutManager(linearLayoutManager);
        adapter = new RouteNameAdapter(mContext);
        // The adapter calls routeNameClick on this activity when a name is tapped.
        adapter.setRouteNameInterface(this);
        // Passes the current pageIndex, which starts at 1.
        adapter.openLoadMore(pageIndex, true);
        rvTripGroup.setAdapter(adapter);
    }

    private void getData() {
        HashMap<String, String> loginHashMap = CONSTANT.isLoginHashMap(true);
        // The trip code is sent alongside whatever entries isLoginHashMap puts in the map.
        loginHashMap.put("code", mTripCode);
        // Request code 1 is what httpSuccess switches on, and passing this makes this activity
        // receive the success or failure callback.
        ActionHelper.request(1, 1, "/groupmanagement/getRouteName.do", loginHashMap, this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject result) {
        switch (requestCode) {
            case 1:
                // Emptied before refilling so a repeated response replaces the list instead of
                // appending to it.
                mRouteNameGroup.clear();
                LOG.HTTP("获取路线名称列表");
                // Expects the names under data.routeName in the response.
                JSONArray routeNameArr = result.getJSONObject("data").getJSONArray("routeName");
                for (int i = 0; i < routeNameArr.size(); i++) {
                    // Each array element is turned into its string form, so a response like
                    // ["A","B"] gives the list A, B.
                    String routeName = routeNameArr.get(i).toString();
                    mRouteNameGroup.add(routeName);
                }
                adapter.setNewData(mRouteNameGroup);
                break;
        }
    }

    @Override
    protected void httpFail(int requestCode, JSONObject result) {
        LOG.UGO("网络请求失败");
    }

    @Override
    public void routeNameClick(String routeName) {
        Intent intent = new Intent();
        intent.putExtra("Message", routeName);
        // Uses ROUTE_SEL as the result code, so callers must compare the result code with 1000 as
        // well.
        setResult(ROUTE_SEL, intent);
        finish();
    }
}
