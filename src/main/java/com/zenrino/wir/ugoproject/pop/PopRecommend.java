/*
 * Shows a full-screen popup with a paged, pull-to-refresh list of recommended scenery for a city,
 * optionally near given coordinates. show stores the query and requests page 1 under request code
 * 1; scrolling to the end calls onLoadMoreRequested, which asks for the next page under code 2 and
 * appends it. pageIndex, hasData and ifRequesting track paging, while loadMorePending and
 * loadMoreStale count load-more replies so that ones arriving after a reload are dropped. The
 * caller's dismiss listener is attached to the window.
 */
package com.zenrino.wir.ugoproject.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.RecommendAdapter;
import com.zenrino.wir.ugoproject.base.BasePop;
import com.zenrino.wir.ugoproject.data.RecommendInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopRecommend extends BasePop implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    LayoutInflater mLayoutInflater;
    Context context;
    View view, vRecommend = null;
    PopupWindow popRecommend = null;
    PopupWindow.OnDismissListener onDismissListener;
    RecommendAdapter adapter;

    RecyclerView rvRecommend;
    protected SwipeRefreshLayout srlList;
    protected LoadingLayout loadingLayout;

    public PopRecommend(Context context, View view, LayoutInflater mLayoutInflater, PopupWindow.OnDismissListener onDismissListener) {
        this.context = context;
        this.mLayoutInflater = mLayoutInflater;
        this.view = view;
        this.onDismissListener = onDismissListener;
        init();
    }

    private void init() {
        if (popRecommend != null && popRecommend.isShowing()) {
            return;
        }
        if (vRecommend == null) {
            vRecommend = mLayoutInflater.inflate(R.layout.v_recommend2, null);
            vRecommend.measure(0, 0);
        }

        LinearLayout vMapBase = (LinearLayout) vRecommend.findViewById(R.id.v_map_base);
        vMapBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popRecommend.isShowing()) {
                    hideView(popRecommend);
                }
            }
        });
        LinearLayout llSel = (LinearLayout) vRecommend.findViewById(R.id.ll_sel_search);
        llSel.setBackgroundResource(R.mipmap.map_btn_right);

        RelativeLayout btnSel = (RelativeLayout) vRecommend.findViewById(R.id.btn_sel_search);
        btnSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideView(popRecommend);
            }
        });

        rvRecommend = (RecyclerView) vRecommend.findViewById(R.id.rv_recommend);
        srlList = (SwipeRefreshLayout) vRecommend.findViewById(R.id.srl_list);
        loadingLayout = (LoadingLayout) vRecommend.findViewById(R.id.loading_layout);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new RecommendAdapter(context);
        // pageSize is already 20 here, because field initializers run before the constructor calls
        // init.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);
        rvRecommend.setLayoutManager(manager);
        rvRecommend.setAdapter(adapter);
        srlList.setColorSchemeColors(ContextCompat.getColor(context, R.color.frameBlue));
        srlList.setOnRefreshListener(this);

        popRecommend = new PopupWindow(vRecommend, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popRecommend.setOutsideTouchable(true);
        popRecommend.setOnDismissListener(onDismissListener);
        popRecommend.setBackgroundDrawable(new ColorDrawable(0));
        popRecommend.setAnimationStyle(R.style.PopAnimStyle);
    }


    public void show(String city, double lat, double lng) {
        this.city = city;
        this.lat = lat;
        this.lon = lng;
        // The loading view is shown before the request, so it covers the old list until
        // httpSuccess or httpFail switches it.
        loadingLayout.showLoading();
        getListData();
        popRecommend.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    protected int pageIndex = 1;
    protected int pageSize = 20;
    protected boolean hasData = true;
    boolean ifRequesting = false;
    int loadMorePending = 0;
    int loadMoreStale = 0;
    String city;
    double lat, lon;

    public void getListData() {
        pageIndex = 1;
        hasData = true;
        ifRequesting = true;
        // Every load-more still in flight is marked stale, so its reply is dropped instead of
        // being appended to the reloaded list. Example: with two pending, loadMoreStale becomes 2,
        // and the next two code 2 replies only decrement both counters.
        loadMoreStale = loadMorePending;
        HashMap<String, String> map = new HashMap();
        map.put("type", "1");
        map.put("city", this.city);
        // Coordinates are sent only when both are positive. With lat 0, for instance, the lat and
        // lng keys are left out and only the city filters the list.
        if (lat > 0 & lon > 0) {
            map.put("lat", lat + "");
            map.put("lng", lon + "");
        }
        map.put("page", pageIndex + "");
        map.put("limit", pageSize + "");
        ActionHelper.request(1, 1, "/scenery/getscenerylist.do", map, this);
    }

    private void getListDataLoad() {
        // The page number is raised before the request and lowered again in httpFail if this load
        // fails, so the same page is requested next time.
        pageIndex++;
        ifRequesting = true;
        loadMorePending++;
        HashMap<String, String> map = new HashMap();
        map.put("type", "1");
        map.put("city", this.city);
        if (lat > 0 & lon > 0) {
            map.put("lat", lat + "");
            map.put("lng", lon + "");
        }
        map.put("page", pageIndex + "");
        map.put("limit", pageSize + "");
        ActionHelper.request(1, 2, "/scenery/getscenerylist.do", map, this);
    }

    List<RecommendInfo> recommendInfos = new ArrayList<>();

    @Override
    protected void httpSuccess(int requestCode, JSONObject data) {
        // ifRequesting is cleared for either request code, so onLoadMoreRequested can start the
        // next load.
        ifRequesting = false;
        if (requestCode == 1) {
            recommendInfos.clear();
            JSONObject sceneryObj = data.getJSONObject("data");
            // The old list is cleared, then the field is pointed at the newly parsed page, which
            // is handed to the adapter.
            recommendInfos = JSON.parseArray(sceneryObj.getJSONArray("scenery").toJSONString(), RecommendInfo.class);
            adapter.setNewData(recommendInfos);
            if (recommendInfos.size() > 0) {
                loadingLayout.showContent();
            } else {
                loadingLayout.showEmpty();
            }
            // A full page means more may follow: 20 rows sets hasData to true, while 13 sets it to
            // false and load-more stops asking.
            if (recommendInfos != null && recommendInfos.size() >= pageSize) {
                hasData = true;
            } else {
                hasData = false;
            }
        } else if (requestCode == 2) {
            loadMorePending--;
            // A stale reply belongs to the list from before a reload and is discarded here.
            if (loadMoreStale > 0) {
                loadMoreStale--;
                return;
            }
            JSONObject obj = data.getJSONObject("data");
            List<RecommendInfo> sellerInfos = JSON.parseArray(obj.getJSONArray("scenery").toJSONString(), RecommendInfo.class);
            loadingLayout.showContent();
            if (sellerInfos.size() < pageSize) {
                hasData = false;
            } else {
                hasData = true;
            }
            // Appends the page and tells the adapter whether more pages can be requested.
            adapter.notifyDataChangedAfterLoadMore(sellerInfos, hasData);
        }
    }

    @Override
    protected void httpFail(int requestCode, JSONObject data) {
        ifRequesting = false;
        if (requestCode == 1) {
            // If the first page fails, the loading layout switches to its state view.
            loadingLayout.showState();
        } else if (requestCode == 2) {
            loadMorePending--;
            if (loadMoreStale > 0) {
                loadMoreStale--;
            } else {
                // Only a current load-more rolls the page back. A stale one must not, since
                // getListData has already reset pageIndex to 1.
                pageIndex--;
                adapter.notifyDataChangedAfterLoadMore(false);
            }
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Posting to the list runs the check on a later pass of the UI thread, not inside the
        // adapter's callback.
        rvRecommend.post(new Runnable() {
            @Override
            public void run() {
                // With no more data, the adapter is told loading is finished. While a request is
                // running nothing starts, so only one request is started from here at a time.
                if (!hasData) {
                    adapter.notifyDataChangedAfterLoadMore(false);
                } else {
                    if (!ifRequesting) {
                        getListDataLoad();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadingLayout.showLoading();
        // The Handler belongs to the thread that calls onRefresh, and SwipeRefreshLayout calls it
        // on the UI thread, so the reload runs there after a 500 ms delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getListData();
                srlList.setRefreshing(false);
                // Load-more is reopened so that a list which had reached its end can page again
                // after the reload.
                adapter.openLoadMore(pageSize, true);
            }
        }, 500);
    }

}
