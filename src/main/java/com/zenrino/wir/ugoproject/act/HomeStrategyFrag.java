/*
 * Shows the home screen: a carousel of banners, a swipeable card stack, four shortcut tiles and a
 * paged list of articles. initData sends four requests. Each passes a tag to ActionHelper.request:
 * 1 for carousel banners, 4 for card-stack banners, 2 for the first article page and 3 for the
 * next page. httpSuccess and httpFail route each reply by that tag. Paging state lives in
 * pageIndex and hasData: getPageList resets it, getPageListLoad advances it and
 * onLoadMoreRequested checks it. An UpdateHomeEvent on the default EventBus reloads the carousel
 * and the first page, between registration in onViewCreated and removal in onDestroy.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.MyApplication;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.HomeListAdapter;
import com.zenrino.wir.ugoproject.base.BaseLazyHttpFrg;
import com.zenrino.wir.ugoproject.data.BannerInfo;
import com.zenrino.wir.ugoproject.data.HomeListInfo;
import com.zenrino.wir.ugoproject.event.UpdateHomeEvent;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.BannerLoader;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.transformer.BannerTransformer;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.widget.LoadingLayout;
import com.zenrino.wir.ugoproject.widget.MyScrollView;
import com.zenrino.wir.ugoproject.widget.stackbanner.TouristSpot;
import com.zenrino.wir.ugoproject.widget.stackbanner.TouristSpotCardAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.SwipeDirection;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the list adapter's item-click callback, its load-more callback and the carousel's
 * click callback, so every one of those events lands on this instance.
 */
public class HomeStrategyFrag extends BaseLazyHttpFrg implements HomeListAdapter.HomeListInterface, BaseQuickAdapter.RequestLoadMoreListener, OnBannerListener {
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.nsv_home)
    MyScrollView nsvHome;
    @BindView(R.id.ll_home_self_drive)
    LinearLayout llHomeSelfDrive;
    @BindView(R.id.ll_home_city_trip)
    LinearLayout llHomeCityTrip;
    @BindView(R.id.ll_home_tour_spot)
    LinearLayout llHomeTourSpot;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.ll_home_yougo)
    LinearLayout llHomeYougo;
    @BindView(R.id.ll_base)
    ViewGroup llBase;
    /**
     * Read only once, in initView, so a listener must be set before the view is initialised to
     * reach the scroll view; cleared again in onDetach.
     */
    private NestedScrollView.OnScrollChangeListener mListener;

    private RecyclerView.OnScrollListener mHorizontalScrollListener;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Static, so the parsed carousel banners are shared by every instance and outlive the
     * fragment; each successful tag 1 reply replaces the list object rather than filling it.
     */
    static List<BannerInfo> bannerInfos = new ArrayList<>();
    /**
     * Card-stack banners from the tag 4 request, read only when a card is clicked.
     */
    static List<BannerInfo> bannerInfos2 = new ArrayList<>();

    List<HomeListInfo> homeListInfos = new ArrayList<>();
    HomeListAdapter adapter;

    /**
     * One-based page number sent as the "page" parameter; pageSize is sent as "limit" and is also
     * the threshold for deciding whether more pages exist.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;
    protected boolean hasData = true;//是否还有更多数据

    @BindView(R.id.home_card_stack_view)
    CardStackView cardStackView;
    private TouristSpotCardAdapter cardAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard keeps a second onViewCreated in the same fragment instance from registering
        // again, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener listener) {
        mListener = listener;
    }

    public void setHorizontalScrollListener(RecyclerView.OnScrollListener listener) {
        mHorizontalScrollListener = listener;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.frg_home_strategy;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        Log.e("HOME", "mListener: " + mListener);
        // Passes whatever listener was stored at this moment, which is null if none was set
        // beforehand.
        nsvHome.setOnScrollChangeListener(mListener);
        llHomeSelfDrive.setOnClickListener(clickListener);
        llHomeCityTrip.setOnClickListener(clickListener);
        llHomeTourSpot.setOnClickListener(clickListener);
        llHomeYougo.setOnClickListener(clickListener);
        initList();
        initStackBanner();
    }

    private void initStackBanner() {
        cardStackView.setCardEventListener(new CardStackView.CardEventListener() {
            @Override
            public void onCardDragging(float percentX, float percentY) {

            }

            @Override
            public void onCardSwiped(SwipeDirection direction) {
                // Pagination fires when the top card is five from the end. With the first 6 cards
                // this happens at top index 1, which appends six more to make 12, and the next
                // trigger is then at index 7.
                if (cardStackView.getTopIndex() == cardAdapter.getCount() - 5) {
                    paginate();
                }
            }

            @Override
            public void onCardReversed() {

            }

            @Override
            public void onCardMovedToOrigin() {

            }

            @Override
            public void onCardClicked(int index) {
                if (bannerInfos2 != null) {
                    int size = bannerInfos2.size();
                    // Each batch repeats the same three images, so index % 3 maps any card to one
                    // of the first three entries of bannerInfos2; for example, card 7 gives 1, the
                    // second banner. The size check ignores the click when fewer banners arrived.
                    int index2 = index % 3;
                    if (size > index2) {
                        WebAct.startForResult(mActivity, bannerInfos2.get(index2).getPageUrl(),
                                "悠狗旅游", "来一场不一样的旅行", "/upload/fenxiang.png");
                    }

                }

            }
        });
        cardAdapter = createTouristSpotCardAdapter();
        cardStackView.setAdapter(cardAdapter);
        cardStackView.setVisibility(View.VISIBLE);
    }

    private TouristSpotCardAdapter createTouristSpotCardAdapter() {
        TouristSpotCardAdapter adapter = new TouristSpotCardAdapter(getApplicationContext());
        adapter.addAll(createTouristSpots());
        return adapter;
    }

    private void paginate() {
        // Flags the coming data change as a pagination before the cards are appended and the
        // adapter is notified.
        cardStackView.setPaginationReserved();
        cardAdapter.addAll(createTouristSpots());
        cardAdapter.notifyDataSetChanged();
    }


    /**
     * Returns a fixed list of six spots: the same three entries twice, each with two empty text
     * arguments, an image URL and a local drawable.
     */
    private List<TouristSpot> createTouristSpots() {

        List<TouristSpot> spots = new ArrayList<>();
        spots.add(new TouristSpot("", "", "https://source.unsplash.com/Xq1ntWruZQI/600x800", R.mipmap.stack_banner_1));
        spots.add(new TouristSpot("", "", "https://source.unsplash.com/NYyCqdBOKwc/600x800", R.mipmap.stack_banner_2));
        spots.add(new TouristSpot("", "", "https://source.unsplash.com/buF62ewDLcQ/600x800", R.mipmap.stack_banner_3));

        spots.add(new TouristSpot("", "", "https://source.unsplash.com/Xq1ntWruZQI/600x800", R.mipmap.stack_banner_1));
        spots.add(new TouristSpot("", "", "https://source.unsplash.com/NYyCqdBOKwc/600x800", R.mipmap.stack_banner_2));
        spots.add(new TouristSpot("", "", "https://source.unsplash.com/buF62ewDLcQ/600x800", R.mipmap.stack_banner_3));

        return spots;
    }

    @Override
    protected void initData() {
        // The loading view stays up until a tag 1, 2 or 4 reply succeeds and shows the content, or
        // fails and shows the state view.
        loadingLayout.showLoading();
        getBannerList();
        getBannerList2();
        getPageList();
    }

    public void getBannerList() {
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("bannerType", "1");
        // Tag 1 sends the reply to the carousel branch of httpSuccess.
        ActionHelper.request(1, 1, "/banner/getBanner.do", hashMap, this);
    }

    public void getBannerList2() {
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("bannerType", "101");
        // Tag 4 only stores the reply in bannerInfos2; nothing on screen is redrawn.
        ActionHelper.request(1, 4, "/banner/getBanner.do", hashMap, this);
    }

    public void getPageList() {
        // A refresh starts again from page 1.
        hasData = true;
        pageIndex = 1;
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("type", "1");
        hashMap.put("page", "" + pageIndex);
        hashMap.put("limit", "" + pageSize);
        if (AMapUtil.locInfo != null) {
            hashMap.put("lng", "" + AMapUtil.locInfo.getLon());
            hashMap.put("lat", "" + AMapUtil.locInfo.getLat());
        }
        // Tag 2 makes the reply replace the whole list.
        ActionHelper.request(1, 2, "/article/getArticlelist.do", hashMap, this);
    }

    public void getPageListLoad() {
        // The page is advanced before the request is sent; httpFail for tag 3 steps it back, so a
        // retry asks for the same page again.
        pageIndex++;
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("type", "1");
        hashMap.put("page", "" + pageIndex);
        hashMap.put("limit", "" + pageSize);
        if (AMapUtil.locInfo != null) {
            hashMap.put("lng", "" + AMapUtil.locInfo.getLon());
            hashMap.put("lat", "" + AMapUtil.locInfo.getLat());
        }
        // Tag 3 makes the reply append to the list.
        ActionHelper.request(1, 3, "/article/getArticlelist.do", hashMap, this);
    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHome.setLayoutManager(manager);
        adapter = new HomeListAdapter(getContext());
        adapter.setHomeListInterface(this);
        // Load-more is opened with the page size, so the adapter judges pages against the same
        // limit the requests use.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);
        rvHome.setAdapter(adapter);
    }

    private void setTailBanner() {
        if (bannerInfos != null && bannerInfos.size() > 0) {
            List<String> strings = new ArrayList<>();
            for (BannerInfo info : bannerInfos) {
                // Uses the first comma-separated part of imgUrl as the path, so "a.jpg,b.jpg"
                // gives "a.jpg". The else branch only runs when imgUrl is made of commas alone,
                // since split then drops every empty part and returns no elements.
                String[] split = info.getImgUrl().split(",");
                if (split.length > 0)
                    strings.add("http://api.travel-app.example" + split[0]);
                else
                    strings.add("http://api.travel-app.example" + info.getImgUrl());
            }
            // Runs only for a non-empty list, and reconfigures and restarts the carousel on every
            // successful banner reply.
            banner.setOffscreenPageLimit(5)
                    .setBannerStyle(0)
                    .setPageTransformer(false, new BannerTransformer())
                    .setImages(strings)
                    .setImageLoader(new BannerLoader())
                    .setOnBannerListener(this)
                    .start();
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }

    @Override
    protected void httpSuccess(int httpTag, JSONObject result) {
        if (httpTag == 1) {
            loadingLayout.showContent();
            // Assumes the reply has a "data" object; a null bannerList leaves the previous banners
            // and carousel untouched.
            JSONArray banner = result.getJSONObject("data").getJSONArray("bannerList");
            if (banner != null) {
                bannerInfos = JSON.parseArray(banner.toJSONString(), BannerInfo.class);
                setTailBanner();
            }
        } else if (httpTag == 2) {
            loadingLayout.showContent();
            homeListInfos = JSON.parseArray(result.getJSONObject("data").getJSONArray("article").toJSONString(), HomeListInfo.class);
            adapter.setNewData(homeListInfos);
            // A full page of 20 or more items means more may follow; a shorter first page, such as
            // 7 items, turns off further loading.
            if (homeListInfos != null && homeListInfos.size() >= pageSize) {
                hasData = true;
            } else {
                hasData = false;
            }
        } else if (httpTag == 3) {
            List<HomeListInfo> homeListInfos2 = JSON.parseArray(result.getJSONObject("data").getJSONArray("article").toJSONString(), HomeListInfo.class);
            // notifyDataChangedAfterLoadMore appends into the list instance given to setNewData,
            // so the adapter and this field stay in sync.
            if (homeListInfos2.size() < pageSize) {
                hasData = false;
            } else {
                hasData = true;
            }
            adapter.notifyDataChangedAfterLoadMore(homeListInfos2, hasData);
        } else if (httpTag == 4) {
            loadingLayout.showContent();
            JSONArray banner2 = result.getJSONObject("data").getJSONArray("bannerList");
            if (banner2 != null) {
                bannerInfos2 = JSON.parseArray(banner2.toJSONString(), BannerInfo.class);
            }
        }
    }

    @Override
    protected void httpFail(int httpTag, JSONObject result) {
        // A failed next-page load undoes the pageIndex increment and only stops the load-more
        // footer. Any other failed tag replaces the screen with the state view.
        if (httpTag == 3) {
            pageIndex--;
            adapter.notifyDataChangedAfterLoadMore(false);
            return;
        }
        loadingLayout.showState();
    }

    @Override
    public void homeListClick(HomeListInfo homeListInfo, String borderStr) {
        WebAct.startForResult(mActivity, homeListInfo.getUrl(), homeListInfo.getTitle(),
                homeListInfo.getSubtitle(), borderStr);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted to the list's queue, so the adapter is changed after the current layout or scroll
        // pass instead of inside the adapter's own callback.
        rvHome.post(new Runnable() {
            @Override
            public void run() {
                if (!hasData) {
                    adapter.notifyDataChangedAfterLoadMore(false);
                } else {
                    getPageListLoad();
                }
            }
        });

    }

    @Subscribe
    public void updateHome(UpdateHomeEvent updateHomeEvent) {
        // Refreshes the carousel and restarts paging from page 1; the card-stack banners are not
        // requested again.
        getBannerList();
        getPageList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the references to the host's listeners so they are not held after detaching.
        mListener = null;
        mHorizontalScrollListener = null;
    }

    /**
     * Routes taps on the four shortcut tiles by view id; the city trip and scenery tiles choose
     * between two map screens based on MyApplication.isCN.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.ll_home_city_trip:
                    if (MyApplication.isCN)
                        startAct(CityAMapAct2.class);
                    else
                        startAct(CityBaiduMapAct.class);
                    break;
                case R.id.ll_home_self_drive:
                    SelfDAMapAct.start(getActivity());
                    break;
                case R.id.ll_home_tour_spot:
                    if (MyApplication.isCN)
                        startAct(SceneryAMpAct2.class);
                    else
                        startAct(SceneryBaiduMapAct.class);
                    break;
                case R.id.ll_home_yougo:
                    startAct(YouGoAct.class);
                    break;
            }
        }
    };

    @Override
    public void OnBannerClick(int position) {
        // The position indexes bannerInfos, the same list whose images setTailBanner gave to the
        // carousel.
        BannerInfo bannerInfo = bannerInfos.get(position);
        switch (bannerInfo.getType()) {
            case 1://单个商品详情，跳转类型为商品，跳转targetId
                // The target id must be numeric, because Long.parseLong throws on any other text.
                if (!TextUtils.isEmpty(bannerInfo.getTarGetId()))
                    ShopDetailAct.start(mActivity, Long.parseLong(bannerInfo.getTarGetId()));
                break;
            // Types 2, 3 and 4 all open the page URL with the banner image, and only when a URL is
            // present; unknown types do nothing.
            case 2:
                if (!TextUtils.isEmpty(bannerInfo.getPageUrl()))
                    WebAct.startForResult(mActivity, bannerInfo.getPageUrl(), "悠狗旅游", "来一场不一样的旅行", bannerInfo.getImgUrl());
                break;
            case 3://网页，跳转h5,解析h5的url
                if (!TextUtils.isEmpty(bannerInfo.getPageUrl()))
                    WebAct.startForResult(mActivity, bannerInfo.getPageUrl(), "悠狗旅游", "来一场不一样的旅行", bannerInfo.getImgUrl());
                break;
            case 4://网页，跳转H5,解析h5的url
                if (!TextUtils.isEmpty(bannerInfo.getPageUrl()))
                    WebAct.startForResult(mActivity, bannerInfo.getPageUrl(), "悠狗旅游", "来一场不一样的旅行", bannerInfo.getImgUrl());
                break;
            case 5://景点推荐跳转文章详情
                if (!TextUtils.isEmpty(bannerInfo.getTarGetId()))
                    SceneryDetailAct.start(mActivity, bannerInfo.getTarGetId());
                break;
            default:
                break;

        }
    }
}
