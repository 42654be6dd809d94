/*
 * Shows one travel agency's header and a paged list of its articles. initData sends two requests
 * with the id from the "ag_id" extra. Request code 1 fetches the agency detail, which httpSuccess
 * draws through showUI; code 2 fetches the first article page. onLoadMoreRequested either stops
 * loading or fetches the next page through getTravelAgencyArticleMore. pageIndex, pageSize and
 * hasData are shared by the request methods and both HTTP callbacks: pageIndex decides whether a
 * page replaces or extends the list, and a failed following page steps it back.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.TravelAgencyArticleAdapter;
import com.zenrino.wir.ugoproject.base.BaseActNetWork;
import com.zenrino.wir.ugoproject.data.ArticleInfo;
import com.zenrino.wir.ugoproject.data.TravelAgencyInfo_;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.widget.LoadingLayout;

import java.util.HashMap;
import java.util.List;

public class TravelAgencyDetailActivity extends BaseActNetWork
        implements TravelAgencyArticleAdapter.TravelAgencyArticleInterface, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Built in initRv with load-more opened at pageSize and this activity as listener; article
     * taps come back through onArticleClick.
     */
    private TravelAgencyArticleAdapter adapter;
    /**
     * 列表
     */
    @BindView(R.id.rv_article)
    RecyclerView rvArticle;

    /**
     * 旅行社图片
     */
    @BindView(R.id.iv_img)
    ImageView ivImg;
    /**
     * 旅行社名称
     */
    @BindView(R.id.tv_travel_agency_name)
    TextView tvTravelAgencyName;
    /**
     * 地址
     */
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * 加载
     */
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;

    /**
     * Article page last requested; 1 means a successful page replaces the list, higher means it is
     * appended.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;
    /**
     * Turns false after a short article page, after which onLoadMoreRequested stops asking the
     * server.
     */
    protected boolean hasData = true;
    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {
        // Request code 1 is the agency detail; every other code is taken as an article page.
        if (requestCode == 1) {
            TravelAgencyInfo_ travelAgencyInfo = JSON.parseObject(response.getJSONObject("data").getJSONObject("travelAgency").toJSONString(), TravelAgencyInfo_.class);
            showUI(travelAgencyInfo);
        } else {
            loadingLayout.showContent();
            List<ArticleInfo> articleList = JSON.parseArray(response.getJSONObject("data").getJSONArray("articleList").toJSONString(), ArticleInfo.class);
            // The first page replaces the adapter data; later pages are appended to it.
            if (pageIndex == 1) {
                adapter.setNewData(articleList);
            } else {
                adapter.notifyDataChangedAfterLoadMore(articleList, true);
            }
            // A page shorter than pageSize ends paging: with pageSize 20, twenty articles keep
            // hasData true and fifteen set it false.
            if (articleList != null && articleList.size() >= pageSize) {
                hasData = true;
            } else {
                hasData = false;
            }
        }
    }

    @Override
    protected void httpFail(int requestCode, JSONObject msg) {
        // A failed following article page ends the load-more; any other failure replaces the
        // screen with the error state.
        if (requestCode == 2 && pageIndex > 1) {
            pageIndex--;
            adapter.notifyDataChangedAfterLoadMore(false);
            return;
        }
        loadingLayout.showState();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initRv();
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvArticle.setLayoutManager(layoutManager);
        adapter = new TravelAgencyArticleAdapter(mContext);
        adapter.setTravelAgencyArticleInterface(this);
        // The load-more threshold is the same pageSize that the article requests send.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);
        rvArticle.setAdapter(adapter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_travel_agency_detail;
    }

    @Override
    protected void initData() {
        // The loading state stays until an article page shows content or a failure shows the error
        // state.
        loadingLayout.showLoading();
        getTravelAgencyDetail();
        getTravelAgencyArticle();
    }

    private void showUI(TravelAgencyInfo_ travelAgencyInfo) {
        // The cover path from the response is appended to a fixed host prefix before it is loaded
        // into ivImg.
        BitmapUtil.LoadImg(mContext, "http://api.travel-app.example" + travelAgencyInfo.getCover(), ivImg);
        tvTravelAgencyName.setText(travelAgencyInfo.getTravelagencyname());
        tvAddress.setText("地址:" + travelAgencyInfo.getAddress());
    }

    private void getTravelAgencyDetail() {
        Intent intent = getIntent();
        String agId = intent.getStringExtra("ag_id");
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        params.put("tId", agId);
        ActionHelper.request(1, 1, "/travelAgency/detail.do", params, TravelAgencyDetailActivity.this);
    }

    private void getTravelAgencyArticle() {
        // Resets hasData so a fresh first page can page again; pageIndex is sent as it stands, 1
        // when called from initData.
        hasData = true;
        Intent intent = getIntent();
        String agId = intent.getStringExtra("ag_id");
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        params.put("agId", agId);
        params.put("type", "8");
        params.put("pageSize", pageSize + "");
        params.put("pageCurrent", pageIndex + "");
        ActionHelper.request(1, 2, "/article/v2/getArticleListByType.do", params, TravelAgencyDetailActivity.this);
    }


    private void getTravelAgencyArticleMore() {
        // The page number rises before the request and is lowered again in httpFail if it fails.
        pageIndex++;
        Intent intent = getIntent();
        String agId = intent.getStringExtra("ag_id");
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        params.put("agId", agId);
        params.put("type", "8");
        params.put("pageSize", pageSize + "");
        params.put("pageCurrent", pageIndex + "");
        ActionHelper.request(1, 2, "/article/v2/getArticleListByType.do", params, TravelAgencyDetailActivity.this);
    }

    @Override
    public void onArticleClick(ArticleInfo articleInfo, String shareUrl) {
        WebAct.startForResult(mActivity, articleInfo.getUrl(), articleInfo.getTitle(),
                articleInfo.getSubtitle(), shareUrl);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted to the list view so the check runs later on the UI thread, outside the adapter's
        // own callback; with no more data, the adapter is told to stop loading.
        rvArticle.post(new Runnable() {
            @Override
            public void run() {
                if (!hasData) {
                    adapter.notifyDataChangedAfterLoadMore(false);
                } else {
                    getTravelAgencyArticleMore();
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClickBack(View view) {
        finish();
    }
}
