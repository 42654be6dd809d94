/*
 * Paged list fragment over BaseLazyHttpFrg, laid out by frg_base_list: initView binds the
 * RecyclerView, SwipeRefreshLayout and LoadingLayout, initData and pull-to-refresh load page 1,
 * and adapter load-more requests fetch the next page. Subclasses give the adapter, query map (pa)
 * and URL; page and limit are added to every request. isLoading is shared by both load paths, so
 * load-more sends nothing while a request is out.
 */
package com.zenrino.wir.ugoproject.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.widget.LoadingLayout;

import java.util.HashMap;

public abstract class BaseListFrg<T> extends BaseLazyHttpFrg implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    protected RecyclerView                       rlList;
    protected SwipeRefreshLayout srlList;
    protected LoadingLayout loadingLayout;
    protected BaseQuickAdapter<T> adapter;
    /**
     * pageIndex starts at 1; a refresh asks for page 1 again.
     */
    protected int pageIndex = 1;
    protected int pageSize  = 20;
    protected boolean hasData  = true;


    @Override
    protected void initView(Bundle savedInstanceState) {
        initRv();
    }

    @Override
    protected void initData() {
        loadingLayout.showLoading();
        getData();
    }

    /**
     * 设置item的布局
     *
     * @return
     */
    protected abstract BaseQuickAdapter<T> getAdapter();

    private void initRv() {
        rlList = (RecyclerView) findViewById(R.id.rl_list);
        srlList = (SwipeRefreshLayout) findViewById(R.id.srl_list);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        srlList.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.frameBlue));
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlList.setLayoutManager(manager);
        // The adapter from getAdapter must be non-null; load-more is opened on it at once and it
        // is set on rlList last.
        adapter = getAdapter();

        // The first load and a refresh both pass pageSize as the load-more argument.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);
        srlList.setOnRefreshListener(this);
        rlList.setAdapter(adapter);

    }
    @Override
    public void onLoadMoreRequested() {
        // Posting to rlList moves the check to a later main-thread message instead of running
        // inside the adapter callback.
        rlList.post(new Runnable() {
            @Override
            public void run() {
                // hasData false closes load-more without a request; isLoading true skips this
                // request.
                if (!hasData) {
                    adapter.notifyDataChangedAfterLoadMore(false);
                } else if (!isLoading) {
                    getDataLoad();
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        loadingLayout.showLoading();
        // Shows the loading view now and reloads after a 500 ms delay.
        handler.postDelayed(runnableRefresh, 500);
    }

    /**
     * 添加 查询类型
     * @return
     */
    protected abstract HashMap<String, String> pa();

    /**
     * 添加 url
     * @return
     */
    protected abstract String urlAddress();

    /**
     * 请求数据
     */
    boolean isLoading=false;
    private void getData() {
        hasData=true;
        isLoading=true;
        pageIndex=1;
        // page and limit are written into the map from pa, so it must be mutable and its own page
        // or limit keys are replaced.
        HashMap<String,String> map=pa();
        map.put("page",""+pageIndex);
        map.put("limit",""+pageSize);
        ActionHelper.request(1,1,urlAddress(),map,this);
    }
    private void getDataLoad(){
        // Raised before sending and lowered again in httpFail, so a failed page is asked for
        // again on the next load-more.
        pageIndex++;
        isLoading=true;
        HashMap<String,String> map=pa();
        map.put("page",""+pageIndex);
        map.put("limit",""+pageSize);
        ActionHelper.request(1,2,urlAddress(),map,this);
    }
    Handler handler=new Handler();
    Runnable runnableRefresh=new Runnable() {
        @Override
        public void run() {
            // getData resets pageIndex to 1 and hasData to true before the spinner is hidden and
            // load-more reopened.
            getData();
            srlList.setRefreshing(false);
            adapter.openLoadMore(pageSize,true);

        }
    };
    Runnable runnableFail=new Runnable() {
        @Override
        public void run() {
            // Clears isLoading along with the spinner, so a failed request does not block later
            // load-more.
            loadingLayout.showState();
            srlList.setRefreshing(false);
            isLoading=false;

        }
    };

    /**
     * Clearing isLoading before super means the hooks reached from here run with it already false.
     */
    @Override
    public void onActionSuccess(int what, String response) {
        // 请求返回后可以再加载下一页
        isLoading=false;
        super.onActionSuccess(what, response);
    }

    @Override
    protected void httpFail(int what, JSONObject msg) {
       // Example: load-more raises pageIndex from 4 to 5, the request fails, and it returns to 4;
       // other what values, or pageIndex 1, are left unchanged.
       if (what == 2 && pageIndex > 1) {
           pageIndex--;
       }
       handler.postDelayed(runnableFail,1);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the delayed refresh and failure runnables so they cannot touch the views after
        // onDestroy.
        handler.removeCallbacks(runnableRefresh);
        handler.removeCallbacks(runnableFail);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.frg_base_list;
    }
}
