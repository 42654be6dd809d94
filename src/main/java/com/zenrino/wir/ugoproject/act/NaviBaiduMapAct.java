/*
 * An abstract map screen that prepares the Baidu navigation engine, shows a scrolling banner
 * loaded over HTTP, plans driving routes between startNode and endNode, and starts turn-by-turn
 * navigation. A subclass sets both nodes and calls naviStart; the answer arrives asynchronously in
 * onGetDrivingRouteResult, which passes the route lines to the subclass through
 * onCalDrivingRouteListSuccess. drawRoutes keeps each drawn overlay under an index, and
 * changeRoute focuses one of them and loads cloud points for the start city. routeplanToNavi and
 * initNavi both depend on runtime permissions, and onRequestPermissionsResult calls them again
 * once the user answers.
 */
package com.zenrino.wir.ugoproject.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.cloud.CloudItem;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.sunsky.marqueeview.MarqueeView;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.MapBannerInfo;
import com.zenrino.wir.ugoproject.data.RouteInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.map.BNEventHandler;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.BaiduMapUtil;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 百度地图
 */
public abstract class NaviBaiduMapAct extends BaiduMapAct implements OnGetRoutePlanResultListener {
    protected List<List<CloudItem>> pointsList = new ArrayList();
    /**
     * Keys are the indexes the caller passes to drawRoutes, so they may be sparse; clearRoute and
     * changeRoute walk the overlays by position rather than by key.
     */
    protected SparseArray<DrivingRouteOverlay> routeOverlays = new SparseArray<>();//驾车路线规划,通过键值设置
    protected ArrayList<RouteInfo> routeInfos = new ArrayList<>();
    /**
     * Null means no search marker is on the map; showSearchMarker creates one only while this is
     * null, and hideSearchMarker resets it to null.
     */
    protected Marker mSearchMarker;
    /**
     * Holds the single live route search; naviStart destroys it before making a new one, and
     * onDestroy releases it.
     */
    private RoutePlanSearch mRoutePlanSearch;
    /**
     * 路径起点
     */
    PlanNode startNode;
    /**
     * 路径终点
     */
    PlanNode endNode;
    /**
     * Found in initV and filled by setViewSingleLine when the banner response arrives.
     */
    MarqueeView mvTvBanner;
    List<MapBannerInfo> mapBannerInfos = new ArrayList<>();
    List<View> tvBanner = new ArrayList<>();


    /**
     * Makes the status bar transparent before the layout is inflated; the layout ID itself comes
     * from the subclass through getViewLayout.
     */
    @Override
    protected int getContentViewLayoutID() {
        mColor = 0;
        StatusBarCompat.compatTransStatusBar(this);
        return getViewLayout();
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        // The MIUI helper is tried first and the Flyme helper only if MIUI fails; the generic API
        // 23 call runs only when both vendor helpers return false.
        if (!StatusBarCompat.MIUISetStatusBarLightMode(mActivity, true) && (!StatusBarCompat.FlymeSetStatusBarLightMode(mActivity, true))) {
            //设置6.0以上手机的状态栏字体，颜色
            if (Build.VERSION.SDK_INT >= 23) {
                StatusBarCompat.setStatusBarLightMode(mActivity);
            }
        }
        mvTvBanner=ButterKnife.findById(mActivity,R.id.mv_tv_banner);
        // The navigation engine is set up before the subclass builds its views in initViews.
        initNavi();//初始化导航
        initViews();
    }
    /**
     * 初始化导航（百度）
     */
    private void initNavi() {
        // Matches authBaseRequestCode, so the permission answer reaches the base branch of
        // onRequestPermissionsResult, which calls initNavi again.
        int authBaseRequestCode = 1;
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above the engine is not started until storage and fine location are
            // granted; the method returns here and runs again from the permission callback.
            if (!hasBasePhoneAuth()) {
                this.requestPermissions(authBaseArr, authBaseRequestCode);
                return;
            }
        }

        // The external storage root (null if storage is not mounted) and the folder name "ugo" are
        // given to the engine, which reports back through the listener below.
        BaiduNaviManager.getInstance().init(mActivity, getSdcardDir(), "ugo", new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                // The engine reports a successful key check with status 0; any other status is
                // logged with its message.
                if (0 == status) {
                    LOG.BAIDUMAP( "key校验成功!");
                } else {
                    LOG.BAIDUMAP( "key校验失败! " + msg);
                }
            }

            @Override
            public void initStart() {
            }

            @Override
            public void initSuccess() {
                Toast.makeText(NaviBaiduMapAct.this, "百度导航引擎初始化成功", Toast.LENGTH_SHORT).show();
                // initSetting runs only after the engine reports success, because the settings
                // apply to an engine that is ready.
                hasInitSuccess = true;
                // 初始化tts
                initSetting();
            }

            @Override
            public void initFailed() {
                Toast.makeText(NaviBaiduMapAct.this, "百度导航引擎初始化失败", Toast.LENGTH_SHORT).show();
            }


        }, null, null, null);
    }
    private boolean hasInitSuccess = false;
    /**
     * Ensures READ_PHONE_STATE is requested at most once for each activity instance; later calls
     * to routeplanToNavi go on without asking again.
     */
    private boolean hasRequestComAuth = false;
    /**
     * Needed before initNavi may start the engine; checked by hasBasePhoneAuth.
     */
    private final static String[] authBaseArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Needed only by routeplanToNavi, which checks it through hasCompletePhoneAuth.
     */
    private final static String[] authComArr = {
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Passed to launchNavigator so that every navigation event from the session is forwarded to
     * the BNEventHandler singleton.
     */
    BaiduNaviManager.NavEventListener eventListerner = new BaiduNaviManager.NavEventListener() {

        @Override
        public void onCommonEventCall(int what, int arg1, int arg2, Bundle bundle) {
            BNEventHandler.getInstance().handleNaviEvent(what, arg1, arg2, bundle);
        }
    };

    /**
     * Sets global options of the navigation SDK, so they hold for every later session; navigation
     * also quits by itself on arrival.
     */
    protected void initSetting(){
        // 设置是否显示全程路况条
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        // 设置导航播报模式
        BNaviSettingManager.setVoiceMode(1);
        // 设置实时路况
        BNaviSettingManager.setRealRoadCondition(1);
        BNaviSettingManager.setIsAutoQuitWhenArrived(true);
        Bundle bundle = new Bundle();
        bundle.putString("tts_app_id", "YOUR_TTS_APP_ID");
        BNaviSettingManager.setNaviSdkParam(bundle);

    }
    // 检查导航所需的基本权限是否都已授予
    private boolean hasBasePhoneAuth() {
        // Stops at the first permission not granted, so one missing entry is enough to return
        // false.
        PackageManager pm = this.getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * Same check as hasBasePhoneAuth, but over authComArr.
     */
    private boolean hasCompletePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : authComArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the absolute root of external storage when it is mounted; in any other state it
     * returns null, and that null is passed on to the engine's init.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * @param isMarker true,显示标记点底栏。false,显示默认底栏
     */
    protected void showMarkerBottom(boolean isMarker) {
        // Does nothing until both bottom bars exist; when they do, exactly one of the two is
        // visible after the call.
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
        // The superclass loads its data first; the banner request is sent afterwards.
        super.initData();
        initdata();
    }

    private void initdata(){
        // Request code 1 marks the banner request, and httpSuccess uses it to recognise the
        // response; this activity receives the callback.
        ActionHelper.request(1,1,"/publicize/getPublicize.do",new HashMap<String, String>(),this);
    }
    @Override
    public void onMapClick(LatLng latLng) {
        // After the superclass handles the click, the default bottom bar is shown again.
        super.onMapClick(latLng);
        if (llMapBottom != null) {
            llMapBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject result) {
        // Only the banner response is handled here; it must hold a data object with a publicize
        // array, whose items are parsed into MapBannerInfo.
        if (requestCode==1) {
            JSONObject obj=result.getJSONObject("data");
            JSONArray array=obj.getJSONArray("publicize");
            mapBannerInfos= JSON.parseArray(array.toJSONString(),MapBannerInfo.class);
            setViewSingleLine(mapBannerInfos);
        }

    }
    private void setViewSingleLine(List<MapBannerInfo> info){
        // The view list is rebuilt from scratch so a repeated response does not add duplicate
        // banners; an empty list leaves the marquee with no views.
        tvBanner.clear();
        for (int i = 0; i <info.size() ; i++) {
            // Inflated with the marquee as parent only so layout params resolve; attach is false
            // because the marquee receives all views at once through setViews.
            RelativeLayout layout=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.item_tv_banner,mvTvBanner,false);
            TextView  textView= (TextView) layout.findViewById(R.id.tv1);
            final MapBannerInfo temp=info.get(i);
            View ll= layout.findViewById(R.id.rl);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            textView.setText(info.get(i).getContent());
            tvBanner.add(layout);
        }
        mvTvBanner.setViews(tvBanner);


    }
    /**
     * If a marker already exists the call returns at once and the marker keeps its old position;
     * call hideSearchMarker first to place it elsewhere.
     */
    protected void showSearchMarker(LatLng latLng) {
        if (mSearchMarker == null) {
            MarkerOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.map_final)));
            markerOption.position(latLng);
            mSearchMarker = (Marker) baiduMap.addOverlay(markerOption);
        }
    }

    /**
     * 隐藏搜索当前点图标
     */
    protected void hideSearchMarker() {
        Log.e("TAG", "hideSearchMarker: " + (mSearchMarker != null));
        // Hides and removes the overlay, then clears the reference so the next showSearchMarker
        // builds a new one; the info window is closed as well.
        if (mSearchMarker != null) {
            Log.e("TAG", "hideSearchMarker remove");
            mSearchMarker.setVisible(false);
            mSearchMarker.remove();
            mSearchMarker = null;
            baiduMap.hideInfoWindow();
        }
    }

    /**
     * Clears the inherited cloudItems list and markers, then the route overlays together with
     * pointTag.
     */
    protected void clearMap() {
        cloudItems.clear();
        clearMarkers();
        clearRoute();//路线绘制
    }

    /**
     * 发起驾车路线规划
     *
     */
    protected void naviStart(boolean b) {
        // Does nothing unless both ends are set; the result comes back asynchronously in
        // onGetDrivingRouteResult.
        if (startNode == null || endNode == null) {
            return;
        }
        // The previous search is destroyed so that only one search instance with this listener is
        // alive at a time.
        if (mRoutePlanSearch != null) {
            mRoutePlanSearch.destroy();
        }
        RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();
        mRoutePlanSearch = routePlanSearch;
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
        drivingRoutePlanOption.from(startNode);
        drivingRoutePlanOption.to(endNode);
        routePlanSearch.drivingSearch(drivingRoutePlanOption);
    }

    @Override
    public void onDestroy() {
        if (mRoutePlanSearch != null) {
            mRoutePlanSearch.destroy();
            mRoutePlanSearch = null;
        }
        super.onDestroy();
    }

    /**
     * 绘制驾车路线，并按索引保存路线图层
     */
    protected void drawRoutes(int index, DrivingRouteLine routeLine) {
        Log.d("BaiduMap", "LightNum: " + routeLine.getLightNum());
        Log.d("BaiduMap", "Title: " + routeLine.getTitle());
        Log.d("BaiduMap", "CongestionDistance: " + routeLine.getCongestionDistance());

        Log.d("BaiduMap", "Distance: " + routeLine.getDistance());
        Log.d("BaiduMap", "Duration: " + routeLine.getDuration());

        // Adds the route to the map and zooms the camera to fit it, then keeps the overlay under
        // index so changeRoute can focus it and clearRoute can remove it.
        DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
        overlay.setRouteLine(routeLine);
        overlay.addToMap();
        overlay.zoomToSpan();
        routeOverlays.put(index, overlay);
    }

    /**
     * 清除路线图层
     */
    protected void clearRoute() {
        // pointTag is cleared together with the routes; overlays are read with valueAt because
        // their keys may be sparse.
        pointTag.clear();
        for (int i = 0; i < routeOverlays.size(); i++) {
            DrivingRouteOverlay route = routeOverlays.valueAt(i);
            route.removeFromMap();
        }
        routeOverlays.clear();
    }
    /**
     * 切换选中的路线，并搜索起点所在城市的云图点
     *
     * @param keyIndex
     */
    public void changeRoute(int keyIndex) {
        // Every overlay is unfocused first and then only the one at keyIndex is focused. For
        // example, with keys 0, 1 and 2, changeRoute(1) leaves only route 1 focused; an unknown
        // key leaves all of them unfocused. startNode must be set, because it is dereferenced for
        // the lookup that follows.
        LOG.UGO("changeRoute------------------");
        for (int any = 0; any < routeOverlays.size(); any++) {
            int key = routeOverlays.keyAt(any);
            DrivingRouteOverlay routeOverlay = routeOverlays.get(key);
            routeOverlay.setFocus(false);
        }
        if (routeOverlays.get(keyIndex) != null) {
            routeOverlays.get(keyIndex).setFocus(true);
        }

        BaiduMapUtil.searchPoi(mActivity, startNode.getLocation().latitude, startNode.getLocation().longitude, new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Stops if reverse geocoding returned nothing or an error, so no cloud search runs
                // without a city.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Log.e("BaiduMap", "not found");
                    return;
                }
                Log.e("TAG", "result address: " + reverseGeoCodeResult.getAddressDetail().city);
                Log.e("TAG", "before search...");
                // Searches AMap cloud data by the start city with an empty keyword. Points already
                // in latLonPoints are skipped, so repeated calls add only new points; each new
                // point is drawn through setPoint on the UI thread, because the callback may
                // arrive on another thread.
                AMapUtil.search(mContext, "", new AMapUtil.OnCloudListener() {
                    @Override
                    public void searchResult(ArrayList<CloudItem> items) {
                        Log.e("TAG", "on search result: " + items.size());
                        for (final CloudItem item : items) {
                            if (!latLonPoints.contains(item.getLatLonPoint())) {
                                latLonPoints.add(item.getLatLonPoint());
                                cloudItems.add(item);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setPoint(item);
                                    }
                                });
                            }
                        }
                    }
                }, reverseGeoCodeResult.getAddressDetail().city);
            }
        });
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // There are three outcomes. An ambiguous address error gives one toast. A null or empty
        // route list, which includes other failures, gives a "no route" toast. Otherwise the
        // search marker is removed, the map bearing is reset to 0, and the lines go to the
        // subclass.
        Log.d("BaiduMap", "drivingRouteResult status: " + drivingRouteResult.status);
        Log.d("BaiduMap", "drivingRouteResult routes size: " + (drivingRouteResult.getRouteLines() == null ? "0" : drivingRouteResult.getRouteLines().size()));
        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            ToastUtil.showToast("路线查询错误");
        } else if (drivingRouteResult.getRouteLines() == null || drivingRouteResult.getRouteLines().size() == 0) {
            ToastUtil.showToast("未查询到路线");
        } else {
            hideSearchMarker();
            bearingRotation(0);
            onCalDrivingRouteListSuccess(drivingRouteResult.getRouteLines());
        }
    }

    /**
     * 驾车路线规划成功回调
     * @param lines
     */
    protected abstract void onCalDrivingRouteListSuccess(List<DrivingRouteLine> lines);

    /**
     * Only driving searches are started, so the other route result callbacks are left empty.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }


    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }


    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }


    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
    }

    protected void routeplanToNavi() {
        // Navigation needs both ends; without them the user gets a toast and nothing more happens.
        if (startNode == null || endNode == null) {
            ToastUtil.showToast("请确定地址是否正确");
            return;
        }
        // On API 23 and above, a missing phone-state permission is requested once and the method
        // returns; the permission callback calls it again. If the permission is still missing on
        // that second pass, only a toast is shown and navigation starts anyway.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasCompletePhoneAuth()) {
                if (!hasRequestComAuth) {
                    hasRequestComAuth = true;
                    this.requestPermissions(authComArr, authComRequestCode);
                    return;
                } else {
                    Toast.makeText(this, "没有完备的权限!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        BNRoutePlanNode sNode = null;
        BNRoutePlanNode eNode = null;

        // PlanNode locations are converted to navigation nodes in BD09LL coordinates, with
        // longitude passed before latitude.
        sNode = new BNRoutePlanNode(startNode.getLocation().longitude,
                    startNode.getLocation().latitude, startNode.getName(), null, BNRoutePlanNode.CoordinateType.BD09LL);
        eNode = new BNRoutePlanNode(endNode.getLocation().longitude, endNode.getLocation().latitude,
                    endNode.getName(), null, BNRoutePlanNode.CoordinateType.BD09LL);

        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<>();
            list.add(sNode);
            list.add(eNode);
            // The start and end nodes are passed in that order; the listener keeps the start node
            // so it can hand it to the navigation screen.
            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new NaviRoutePlanListener(sNode), eventListerner);
        }
    }

    private static final int authBaseRequestCode = 1;
    private static final int authComRequestCode = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any base permission that is not granted (a value other than 0, which is
        // PackageManager.PERMISSION_GRANTED) ends with a toast; only a full grant calls initNavi
        // again.
        if (requestCode == authBaseRequestCode) {
            for (int ret : grantResults) {
                if (ret == 0) {
                    continue;
                } else {
                    Toast.makeText(this, "缺少导航基本的权限!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            initNavi();
        } else if (requestCode == authComRequestCode) {
            for (int ret : grantResults) {
                if (ret == 0) {
                    continue;
                }
            }
            // routeplanToNavi is called again whatever the answer was; hasRequestComAuth is
            // already true, so it does not ask again and goes on to navigation.
            routeplanToNavi();
        }

    }

    /**
     * Receives the outcome of launchNavigator: when the route is ready it opens
     * NaviBaiduMapViewAct with the start node as the serializable extra "routePlanNode"; if
     * planning fails it shows a toast.
     */
    private class NaviRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        NaviRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            Intent intent = new Intent(NaviBaiduMapAct.this, NaviBaiduMapViewAct.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("routePlanNode", (BNRoutePlanNode) mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);

        }

        @Override
        public void onRoutePlanFailed() {
            ToastUtil.showToast("导航规划失败");
        }
    }

    /**
     * Supplies the layout that getContentViewLayoutID returns.
     */
    protected abstract int getViewLayout();

    @Override
    protected int mapType() {
        return 1;
    }

    public final static int startAddress = 0;
    public final static int endAddress = 1;

    /**
     * Called at the end of initV, after the banner view has been found and the navigation setup
     * has been started.
     */
    protected abstract void initViews();

}
