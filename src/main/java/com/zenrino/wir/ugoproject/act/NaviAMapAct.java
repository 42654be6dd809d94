/*
 * Abstract map screen that adds driving route planning, route selection and a scrolling notice
 * banner to AMapAct. initV sets a light status bar, finds the marquee, registers this activity as
 * a listener on the shared AMapNavi and then lets the subclass build its views; initData fetches
 * the notices. naviStart plans routes from startList to endList, and the success callback stores
 * the route ids and hands them to the subclass. drawRoutes adds each path as an overlay keyed by
 * index. changeRoute highlights one overlay, selects its id for navigation and loads cloud points
 * around it. Subclasses supply the layout, initViews and calculateRouteSuccess.
 */
package com.zenrino.wir.ugoproject.act;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.LatLonPoint;
import com.sunsky.marqueeview.MarqueeView;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.MapBannerInfo;
import com.zenrino.wir.ugoproject.data.RouteInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 高德地图 --驾车路线规划
 */
public abstract class NaviAMapAct extends AMapAct implements AMapNaviListener {
    protected List<List<CloudItem>> pointsList = new ArrayList();
    protected SparseArray<RouteOverLay> routeOverlays = new SparseArray<>();//驾车路线规划,通过键值设置
    protected ArrayList<RouteInfo> routeInfos = new ArrayList<>();
    protected Marker mSearchMarker;
    protected AMapNavi mAMapNavi;
    /**
     * 路径起点
     */
    protected NaviLatLng startLatlng;
    /**
     * 路径终点
     */
    protected NaviLatLng endLatlng;
    /**
     * Passed as the start and end lists to calculateDriveRoute; when they lack points the call
     * returns false and no result is awaited.
     */
    protected List<NaviLatLng> startList = new ArrayList<>();
    protected List<NaviLatLng> endList = new ArrayList<>();
    /**
     * 最近一次路线规划是否成功
     */
    protected boolean calculateSuccess = false;
    /**
     * 本页发起了规划、还在等结果。AMapNavi 是单例，别的地图页发起的规划结果这里不处理
     */
    private boolean isCalculating = false;
    /**
     * 规划结果的路线id，下标就是 routeOverlays 的键
     */
    private int[] routeIds = new int[0];
    /**
     * 当前选中的路线图层，云图点按它搜索
     */
    private RouteOverLay selectRoute;
    /**
     * Found by id in initV in the subclass layout; setViewSingleLine fills it with one view per
     * notice.
     */
    MarqueeView mvTvBanner;
    List<MapBannerInfo> mapBannerInfos = new ArrayList<>();
    /**
     * Holder for the banner views, reused and cleared before each refill.
     */
    List<View> tvBanner = new ArrayList<>();


    @Override
    protected int getContentViewLayoutID() {
        mColor = 0;
        StatusBarCompat.compatTransStatusBar(this);
        return getViewLayout();
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        // Tries dark status bar text through MIUI, then through Flyme. Only when both return false
        // does it fall back to the platform light mode, which needs API 23 or later.
        if (!StatusBarCompat.MIUISetStatusBarLightMode(mActivity, true) && (!StatusBarCompat.FlymeSetStatusBarLightMode(mActivity, true))) {
            //设置6.0以上手机的状态栏字体，颜色
            if (Build.VERSION.SDK_INT >= 23) {
                StatusBarCompat.setStatusBarLightMode(mActivity);
            }
        }
        mvTvBanner = ButterKnife.findById(mActivity, R.id.mv_tv_banner);
        initNavi();//初始化导航
        initViews();
    }

    /**
     * 初始化导航（高德）
     */
    private void initNavi() {
        // AMapNavi is one shared instance for the app; onDestroy removes this listener again.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    /**
     * @param isMarker true,显示标记点底栏。false,显示默认底栏
     */
    protected void showMarkerBottom(boolean isMarker) {
        // Returns without change when the subclass layout lacks either bottom bar.
        if (llMapBottom == null || llMapBottomMarker == null)
            return;
        if (isMarker) {
            llMapBottom.setVisibility(View.GONE);
            llMapBottomMarker.setVisibility(View.VISIBLE);
        } else {
            llMapBottom.setVisibility(View.VISIBLE);
            llMapBottomMarker.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        initdata();
    }

    private void initdata() {
        // 1: 地图公告
        ActionHelper.request(1, 1, "/publicize/getPublicize.do", new HashMap<String, String>(), this);
    }

    @Override
    public void mapClick(LatLng latLng) {
        super.mapClick(latLng);
        // After the base handling, the default bottom bar is made visible again; the marker bar is
        // not touched here.
        if (llMapBottom != null) {
            llMapBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void infoWindowClickListener(Marker marker) {

    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject result) {
        if (requestCode == 1) {
            // Expects data.publicize to be an array of notices, each parsed into a MapBannerInfo.
            JSONObject obj = result.getJSONObject("data");
            JSONArray array = obj.getJSONArray("publicize");
            mapBannerInfos = JSON.parseArray(array.toJSONString(), MapBannerInfo.class);
            setViewSingleLine(mapBannerInfos);
        }
    }

    private void setViewSingleLine(List<MapBannerInfo> info) {
        tvBanner.clear();
        for (int i = 0; i < info.size(); i++) {
            // Inflated with the marquee as parent but not attached, so the item's layout params
            // are kept; the views are handed over in setViews.
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_tv_banner, mvTvBanner, false);
            TextView textView = (TextView) layout.findViewById(R.id.tv1);
            textView.setText(info.get(i).getContent());
            tvBanner.add(layout);
        }
        // An empty notice list gives the marquee an empty view list.
        mvTvBanner.setViews(tvBanner);
    }

    /**
     * 显示搜索到的点，已有图标时移到新位置
     */
    protected void showSearchMarker(LatLng latLng) {
        // Only one search marker exists at a time: the first call creates it and later calls move
        // it.
        if (mSearchMarker == null) {
            MarkerOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.map_final)));
            markerOption.position(latLng);
            mSearchMarker = aMap.addMarker(markerOption);
        } else {
            mSearchMarker.setPosition(latLng);
        }
    }

    /**
     * 隐藏搜索当前点图标
     */
    protected void hideSearchMarker() {
        if (mSearchMarker != null) {
            mSearchMarker.remove();
            // Nulled so that the next showSearchMarker creates a new marker.
            mSearchMarker = null;
        }
    }

    /**
     * Clears cloud points, point markers and route overlays together.
     */
    protected void clearMap() {
        cloudItems.clear();
        clearMarkers();
        clearRoute();//路线绘制
    }

    /**
     * 发起驾车路线规划（起点 startList，终点 endList），结果回调 onCalculateRouteSuccess
     *
     * @param isSpeed false 高速优先，true 避免收费
     */
    protected void naviStart(boolean isSpeed) {
        // 躲避拥堵、不走高速、避免收费、高速优先、多路线
        int strategy = mAMapNavi.strategyConvert(true, false, isSpeed, !isSpeed, true);
        // Avoiding tolls and preferring highways are always opposite, e.g. isSpeed true gives
        // strategyConvert(true, false, true, false, true). A false return leaves isCalculating
        // false, so later route callbacks from the shared AMapNavi are ignored.
        isCalculating = mAMapNavi.calculateDriveRoute(startList, endList, null, strategy);
        if (!isCalculating) {
            LOG.AMAP("缺少起点或终点，未规划路线");
        }
    }

    /**
     * 绘制驾车路线，并按索引保存路线图层
     */
    protected void drawRoutes(int index, AMapNaviPath path) {
        LOG.AMAP("路线" + index + " " + path.getLabels() + " 距离" + path.getAllLength() + " 时间" + path.getAllTime());
        // index should be the position of this path's id in the ids array, because changeRoute
        // uses the same key to pick routeIds[keyIndex].
        RouteOverLay routeOverLay = new RouteOverLay(aMap, path, this);
        routeOverLay.addToMap();
        // Each new overlay zooms the map to its own span, so after several calls the view fits the
        // last route drawn.
        routeOverLay.zoomToSpan();
        routeOverlays.put(index, routeOverLay);
    }

    /**
     * 清除路线图层
     */
    protected void clearRoute() {
        pointTag.clear();
        for (int i = 0; i < routeOverlays.size(); i++) {
            RouteOverLay route = routeOverlays.valueAt(i);
            route.removeFromMap();
        }
        routeOverlays.clear();
        // Reset so that a cloud search still running from changeRoute discards its result.
        selectRoute = null;
    }

    /**
     * 切换选中的路线（导航页按它导航），并搜索路线范围内的云图点
     *
     * @param keyIndex
     */
    public void changeRoute(int keyIndex) {
        LOG.UGO("changeRoute------------------");
        // Dims every route to transparency 0.4 and z-index 0. An unknown keyIndex returns right
        // after this, which leaves all routes dimmed and selectRoute unchanged.
        for (int any = 0; any < routeOverlays.size(); any++) {
            RouteOverLay routeOverLay = routeOverlays.valueAt(any);
            routeOverLay.setTransparency(0.4f);
            routeOverLay.setZindex(0);
        }
        final RouteOverLay routeOverLay = routeOverlays.get(keyIndex);
        if (routeOverLay == null) {
            return;
        }
        routeOverLay.setTransparency(1f);
        routeOverLay.setZindex(1);
        selectRoute = routeOverLay;
        // Only ids from a successful plan are selected, and keyIndex must fall within them.
        if (calculateSuccess && keyIndex < routeIds.length) {
            mAMapNavi.selectRouteId(routeIds[keyIndex]);
        }

        // 以起终点中点为圆心、路线长度的一半为半径，起点终点都在圈内；按 pointTag 画点
        clearMarkers();
        cloudItems.clear();
        AMapNaviPath path = routeOverLay.getAMapNaviPath();
        NaviLatLng start = path.getStartPoint();
        NaviLatLng end = path.getEndPoint();
        // The centre is the average of the two ends' coordinates. The radius is half the path
        // length in integer division, e.g. a 12,001 m route gives 6,000 m.
        LatLonPoint center = new LatLonPoint((start.getLatitude() + end.getLatitude()) / 2, (start.getLongitude() + end.getLongitude()) / 2);
        AMapUtil.search(mContext, "", new AMapUtil.OnCloudListener() {
            @Override
            public void searchResult(ArrayList<CloudItem> items) {
                // 已换了别的路线，这次结果不要
                if (selectRoute != routeOverLay) {
                    return;
                }
                LOG.AMAP("路线范围云图点" + items.size());
                for (CloudItem item : items) {
                    // Points already in latLonPoints are skipped, so each location is drawn only
                    // once across searches.
                    if (!latLonPoints.contains(item.getLatLonPoint())) {
                        latLonPoints.add(item.getLatLonPoint());
                        cloudItems.add(item);
                        setPoint(item);
                    }
                }
            }
        }, new CloudSearch.SearchBound(center, path.getAllLength() / 2));
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        if (!isCalculating) {
            return;
        }
        // Cleared before the subclass callback so that a new naviStart started from it can be
        // awaited again.
        isCalculating = false;
        calculateSuccess = true;
        // Stored before calculateRouteSuccess so that changeRoute, if the subclass calls it, can
        // select these ids.
        routeIds = ids;
        hideSearchMarker();
        bearingRotation(0);
        calculateRouteSuccess(ids);
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        if (!isCalculating) {
            return;
        }
        isCalculating = false;
        // Clearing calculateSuccess stops changeRoute from selecting ids left from an earlier
        // plan; routeIds keeps its old values.
        calculateSuccess = false;
        LOG.AMAP("路线规划失败" + errorInfo);
        ToastUtil.showToast("未查询到路线");
    }

    /**
     * 驾车路线规划成功回调
     *
     * @param ids 路线id
     */
    protected abstract void calculateRouteSuccess(int[] ids);

    @Override
    public void onInitNaviFailure() {
        LOG.AMAP("导航初始化失败");
    }

    @Override
    public void onInitNaviSuccess() {
        LOG.AMAP("导航初始化成功");
    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onArrivedWayPoint(int wayId) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAMapNavi != null) {
            // Removes this activity from the shared navigator so its callbacks stop reaching the
            // activity after destruction.
            mAMapNavi.removeAMapNaviListener(this);
        }
    }

    /**
     * Supplies the layout id that getContentViewLayoutID returns.
     */
    protected abstract int getViewLayout();

    @Override
    protected int mapType() {
        return 1;
    }

    /**
     * Called at the end of initV, after the navigator listener is registered.
     */
    protected abstract void initViews();

}
