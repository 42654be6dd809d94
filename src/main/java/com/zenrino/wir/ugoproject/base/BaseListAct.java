package com.zenrino.wir.ugoproject.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.widget.LoadingLayout;

import java.util.HashMap;

/**
 * Paged list activity over WhiteToolAct: it binds the list views from act_base_list, loads page 1
 * on start and on pull-to-refresh, and requests the next page when the adapter asks for more.
 * Subclasses give the adapter, the query map (pa) and the URL, and each request adds page and
 * limit. The shared isLoading flag blocks a second page request while one is out.
 */
public abstract class BaseListAct<T> extends WhiteToolAct implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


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
    protected void initV(Bundle savedInstanceState) {
        initRv();
    }


    @Override
    protected void initD() {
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
        rlList = ButterKnife.findById(mActivity, R.id.rv_list);
        srlList = ButterKnife.findById(mActivity, R.id.srl_list);
        loadingLayout = ButterKnife.findById(mActivity, R.id.loading_layout);
        srlList.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.frameBlue));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlList.setLayoutManager(manager);
        // getAdapter is called once, here, and must return a non-null adapter since openLoadMore
        // is called on it next.
        adapter = getAdapter();

        // The first load and a refresh both use pageSize as the load-more argument.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);
        srlList.setOnRefreshListener(this);
        rlList.setAdapter(adapter);

    }
    @Override
    public void onLoadMoreRequested() {
        rlList.post(new Runnable() {
            @Override
            public void run() {
                // With hasData false the adapter is told nothing more is coming and no request is
                // sent; while a request is out the call is dropped.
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
        // The loading view shows at once; the reload starts 500 ms later through runnableRefresh.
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
        // pa must return a mutable map; page and limit overwrite any keys of those names in it.
        HashMap<String,String> map=pa();
        map.put("page",""+pageIndex);
        map.put("limit",""+pageSize);
        ActionHelper.request(1,1,urlAddress(),map,this);
    }
    private void getDataLoad(){
        // The page number is raised before the request and is lowered again when the request fails.
        pageIndex++;
        isLoading=true;
        HashMap<String,String> map=pa();
        map.put("page",""+pageIndex);
        map.put("limit",""+pageSize);
        ActionHelper.request(1,2,urlAddress(),map,this);
    }
    Handler handler=new Handler();
    /**
     * Resets to page 1, hides the pull-to-refresh spinner and turns load-more back on with
     * pageSize.
     */
    Runnable runnableRefresh=new Runnable() {
        @Override
        public void run() {
            getData();
            srlList.setRefreshing(false);
            adapter.openLoadMore(pageSize,true);

        }
    };
    Runnable runnableFail=new Runnable() {
        @Override
        public void run() {
            // Leaves the loading view, stops the spinner and clears isLoading so a later load-more
            // can send again.
            loadingLayout.showState();
            srlList.setRefreshing(false);
            isLoading=false;

        }
    };

    /**
     * isLoading is cleared before dispatch, so httpSuccess, or httpFail on a false status, already
     * sees it false.
     */
    @Override
    public void onActionSuccess(int what, String response) {
        // 请求返回后可以再加载下一页
        isLoading=false;
        super.onActionSuccess(what, response);
    }

    @Override
    protected void httpFail(int what, JSONObject msg) {
       // Worked case: a failed load-more of page 3 drops pageIndex to 2, so the next load-more
       // asks for page 3 again; any other what value, or pageIndex 1, leaves it unchanged.
       if (what == 2 && pageIndex > 1) {
           pageIndex--;
       }
       handler.postDelayed(runnableFail,1);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
            // Drops pending runnables so none touches the views after the activity is destroyed.
            handler.removeCallbacks(runnableRefresh);
            handler.removeCallbacks(runnableFail);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_base_list;
    }
}
