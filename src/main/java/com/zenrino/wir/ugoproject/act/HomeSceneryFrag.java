/*
 * Shows the scenery tab of the home screen as three horizontal lists: hot scenic spots,
 * recommended articles and special articles. initData starts three independent requests, each
 * tagged with a different number, and httpSuccess uses that tag to parse the right JSON array into
 * the matching adapter. Three flags record which sections have received data, so httpFail shows
 * the error state only when none has. Item clicks reach this fragment through the adapters'
 * interfaces and open either a scenic detail screen or a web page.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.HomeSceneryHotAdapter;
import com.zenrino.wir.ugoproject.adapter.HomeSceneryRecommendAdapter;
import com.zenrino.wir.ugoproject.adapter.HomeScenerySpecialAdapter;
import com.zenrino.wir.ugoproject.base.BaseLazyHttpFrg;
import com.zenrino.wir.ugoproject.data.SceneryArticleInfo;
import com.zenrino.wir.ugoproject.data.SceneryDetailInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.widget.LoadingLayout;
import com.zenrino.wir.ugoproject.widget.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeSceneryFrag extends BaseLazyHttpFrg implements HomeSceneryHotAdapter.HomeScenicHotInterface, HomeSceneryRecommendAdapter.HomeScenicIRecommendInterface {
    @BindView(R.id.nsv_home_scenic)
    MyScrollView nsvHome;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.rv_home_scenery_hot)
    RecyclerView rvHomeSceneryHot;
    @BindView(R.id.rv_home_scenery_recommend)
    RecyclerView rvHomeSceneryRecommend;
    @BindView(R.id.rv_home_scenery_special)
    RecyclerView rvHomeScenerySpecial;

    HomeSceneryHotAdapter hotAdapter;
    HomeSceneryRecommendAdapter recommendAdapter;
    HomeScenerySpecialAdapter specialAdapter;

    /**
     * Each list is replaced outright by the parsed result on success; the adapter is given the new
     * list object.
     */
    List<SceneryDetailInfo> sceneryDetailInfos = new ArrayList<>();
    List<SceneryArticleInfo> recommendArticleInfos = new ArrayList<>();
    List<SceneryArticleInfo> specialArticleInfos = new ArrayList<>();
    /**
     * These become true only when a response actually contains the expected array, and they never
     * reset, so one good section is enough to stop the error state from appearing.
     */
    boolean hotHasData = false;
    boolean recommendHasData = false;
    boolean specialHasData = false;

    /**
     * Set by the parent before this fragment's view is built, and cleared in onDetach.
     */
    private NestedScrollView.OnScrollChangeListener mListener;

    public void setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.frg_home_scenery;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The listener is read only here, so it must be set before initView runs; setting it later
        // has no effect on this scroll view.
        nsvHome.setOnScrollChangeListener(mListener);

        //热门
        LinearLayoutManager hotManager = new LinearLayoutManager(getContext());
        // All three sections scroll horizontally, which is why the parent turns off pager swiping
        // while such lists are being dragged.
        hotManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHomeSceneryHot.setLayoutManager(hotManager);
        hotAdapter = new HomeSceneryHotAdapter(getContext());
        hotAdapter.setScenicInterface(this);
        // Load-more is turned off for every list; each section is filled in one step by setNewData
        // in httpSuccess.
        hotAdapter.openLoadMore(false);
        rvHomeSceneryHot.setAdapter(hotAdapter);

        //推荐
        LinearLayoutManager recommendManager = new LinearLayoutManager(getContext());
        recommendManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHomeSceneryRecommend.setLayoutManager(recommendManager);
        recommendAdapter = new HomeSceneryRecommendAdapter(getContext());
        recommendAdapter.setScenicInterface(this);
        recommendAdapter.openLoadMore(false);
        rvHomeSceneryRecommend.setAdapter(recommendAdapter);

        //专题
        LinearLayoutManager specialManager = new LinearLayoutManager(getContext());
        specialManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHomeScenerySpecial.setLayoutManager(specialManager);
        specialAdapter = new HomeScenerySpecialAdapter(getContext());
        specialAdapter.setScenicInterface(this);
        specialAdapter.openLoadMore(false);
        rvHomeScenerySpecial.setAdapter(specialAdapter);
    }

    @Override
    protected void initData() {
        // The loading view stays up until the first successful response of the three, whichever
        // arrives first.
        loadingLayout.showLoading();
        getHotList();
        getRecommendList();
        getSpecialList();
    }

    private void getHotList() {
        // The second argument to request is the tag that httpSuccess and httpFail receive back: 1
        // for hot, 2 for recommended, 3 for special.
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        // Assumes a location has already been recorded; getCity is called on AMapUtil.locAddress
        // without a null check.
        map.put("city", AMapUtil.locAddress.getCity());
        ActionHelper.request(1, 1,
                "/scenery/v2/getScenicList.do", map, this);
    }

    private void getRecommendList() {
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        // Recommended and special lists use the same endpoint and differ only in this type value,
        // 5 here and 6 in getSpecialList.
        map.put("type", "5");
        ActionHelper.request(1, 2,
                "/article/getArticleListByType.do", map, this);
    }

    private void getSpecialList() {
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        map.put("type", "6");
        ActionHelper.request(1, 3,
                "/article/getArticleListByType.do", map, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the parent's listener once this fragment is detached from it.
        mListener = null;
    }

    @Override
    protected void httpSuccess(int requestTag, JSONObject response) {
        // Any successful tag switches to content, even if its array turns out to be missing, so an
        // empty section can appear in place of the loading view.
        if (requestTag == 1) {
            loadingLayout.showContent();
            JSONArray dataArr = response.getJSONObject("data").getJSONArray("scenic");
            // A response without the expected array leaves the flag false and the adapter showing
            // its previous data.
            if (dataArr != null) {
                hotHasData = true;
                sceneryDetailInfos = JSON.parseArray(dataArr.toString(), SceneryDetailInfo.class);
                hotAdapter.setNewData(sceneryDetailInfos);
            }
        } else if (requestTag == 2) {
            loadingLayout.showContent();
            JSONArray dataArr = response.getJSONObject("data").getJSONArray("articleList");
            if (dataArr != null) {
                recommendHasData = true;
                recommendArticleInfos = JSON.parseArray(dataArr.toString(), SceneryArticleInfo.class);
                recommendAdapter.setNewData(recommendArticleInfos);
            }
        } else if (requestTag == 3) {
            loadingLayout.showContent();
            JSONArray dataArr = response.getJSONObject("data").getJSONArray("articleList");
            if (dataArr != null) {
                specialHasData = true;
                specialArticleInfos = JSON.parseArray(dataArr.toString(), SceneryArticleInfo.class);
                specialAdapter.setNewData(specialArticleInfos);
            }
        }
    }

    @Override
    protected void httpFail(int requestTag, JSONObject response) {
        // For example, if the hot request fails before either of the others succeeds, the error
        // state is shown; if the recommended request succeeds later, showContent replaces it.
        if (!hotHasData && !recommendHasData && !specialHasData) {
            loadingLayout.showState();
        }
    }

    @Override
    public void homeScenicClick(SceneryDetailInfo sceneryDetailInfo) {
        // Scenic items without an id are ignored instead of opening an empty detail screen.
        if (!TextUtils.isEmpty(sceneryDetailInfo.getSid())) {
            SceneryDetailAct.start(getActivity(), sceneryDetailInfo.getSid());
        }
    }

    @Override
    public void homeScenicClick(SceneryArticleInfo sceneryArticleInfo) {
        // Article clicks from both the recommended and special lists land here and open WebAct for
        // a result, passing the article's url, title, subtitle and image.
        WebAct.startForResult(mActivity, sceneryArticleInfo.getUrl(), sceneryArticleInfo.getTitle(), sceneryArticleInfo.getSubtitle(), sceneryArticleInfo.getImg());
    }
}
