/*
 * Shows a city-level map where the user picks a destination, gets driving routes to it from the
 * current location, and picks one of up to three routes shown at the bottom. A destination comes
 * from an address search, a tapped map point, or coordinates returned under request code 852, and
 * it is stored in the inherited endLatlng. Route searches fill the inherited startList and endList
 * and call naviStart(isSpeed); the parent then calls calculateRouteSuccess, which builds one
 * RouteInfo per route and passes them to initRoute. initRoute fills the route cards, and
 * chooseLlMapButton highlights one card and calls changeRoute. The bottom bar switches between a
 * search panel and a route panel, and v_bottom_back returns to search and clears the map.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.core.LatLonPoint;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.AddressInfo;
import com.zenrino.wir.ugoproject.data.RouteInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.pop.PopSearchAddress;
import com.zenrino.wir.ugoproject.pop.PopShowRoutePlace;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 高德地图 --市级别地图
 */
public class CityAMapAct2 extends NaviAMapAct {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_help)
    ImageView btnHelp;
    @BindView(R.id.tv_map_tourist_name)
    TextView tvMapTouristName;
    @BindView(R.id.tv_map_tourist_ratingbar)
    RatingBar tvMapTouristRatingbar;
    @BindView(R.id.tv_map_tourist_introduce)
    TextView tvMapTouristIntroduce;
    @BindView(R.id.ll_map_tourist_up)
    RelativeLayout llMapTouristUp;
    @BindView(R.id.ll_bottom_single)
    LinearLayout llBottomSingle;
    @BindView(R.id.tv_bottom_single)
    TextView tvBottomSingle;
    @BindView(R.id.tv_map_search)
    TextView tvMapSearch;
    @BindView(R.id.tv_bottom_nospeed)
    TextView tvBottomNospeed;
    @BindView(R.id.tv_bottom_speed)
    TextView tvBottomSpeed;
    @BindView(R.id.v_bottom_speed)
    View vBottomSpeed;
    @BindView(R.id.v_bottom_nospeed)
    View vBottomNospeed;
    /**
     * Route card slots: initViews fills indexes 0 to 2 of these three arrays, and index 3 is never
     * assigned.
     */
    LinearLayout[] llMapBottom = new LinearLayout[4];
    TextView[] tvBottomName = new TextView[4];
    TextView[] tvBottomFar = new TextView[4];
    @BindView(R.id.btn_sel_search_marker)
    RelativeLayout btnSelSearchMarker;
    @BindView(R.id.ll_sel_search)
    LinearLayout llSearch;
    @BindView(R.id.v_bottom_back)
    ImageView vBottomBack;
    @BindView(R.id.btn_sel_navi)
    RelativeLayout btnSelNavi;
    @BindView(R.id.ll_bottom_cut_name)
    LinearLayout llBottomCutName;
    @BindView(R.id.tv_map_navi)
    TextView tvMapNavi;
    @BindView(R.id.v_map_bottom_search)
    LinearLayout vMapBottomSearch;
    @BindView(R.id.v_map_bottom_navi)
    LinearLayout vMapBottomNavi;

    /**
     * Location of the last tapped point, which pointClick also copies into endLatlng.
     */
    LatLng pointLLng;

    /**
     * One city adcode array per route, added in the order the routes are read in
     * calculateRouteSuccess and handed to popShowRoutePlace when btn_sel_navi is tapped.
     */
    ArrayList<int[]> citys = new ArrayList<>();
    // 单一地址搜索类型
    public static final int singleAddress = 3;
    /**
     * Destination chosen by address search or returned under request 852. It is null when there is
     * none, and while it is set mapClick resets endLatlng to it.
     */
    LatLng singLLng;
    /**
     * Toll setting passed to every naviStart call here and flipped by ll_bottom_cut_name. When
     * true, initRoute highlights the tv_bottom_nospeed tab; when false, the tv_bottom_speed tab.
     */
    boolean isSpeed = false;//是否收费

    @Override
    protected int getViewLayout() {
        mColor = 0;
        StatusBarCompat.compatTransStatusBar(this);
        return R.layout.act_city_amap2;
    }

    @Override
    protected void initViews() {
        //线路名称和 公里数
        llMapBottom[0] = (LinearLayout) findViewById(R.id.ll_bottom_1);
        llMapBottom[1] = (LinearLayout) findViewById(R.id.ll_bottom_2);
        llMapBottom[2] = (LinearLayout) findViewById(R.id.ll_bottom_3);
//        线路名称 1
        tvBottomName[0] = (TextView) findViewById(R.id.route_tv_name_1);
        tvBottomName[1] = (TextView) findViewById(R.id.route_tv_name_2);
        tvBottomName[2] = (TextView) findViewById(R.id.route_tv_name_3);
//        公里数 2
        tvBottomFar[0] = (TextView) findViewById(R.id.route_tv_far_1);
        tvBottomFar[1] = (TextView) findViewById(R.id.route_tv_far_2);
        tvBottomFar[2] = (TextView) findViewById(R.id.route_tv_far_3);

        // One shared NoDoubleClickListener serves every clickable view and dispatches on the view
        // id.
        btnBack.setOnClickListener(clickListener);
        btnHelp.setOnClickListener(clickListener);
        tvBottomSingle.setOnClickListener(clickListener);
        llMapTouristUp.setOnClickListener(clickListener);
        tvMapSearch.setOnClickListener(clickListener);
        llMapBottom[0].setOnClickListener(clickListener);
        llMapBottom[1].setOnClickListener(clickListener);
        llMapBottom[2].setOnClickListener(clickListener);
        btnSelSearchMarker.setOnClickListener(clickListener);
        llSearch.setOnClickListener(clickListener);
        vBottomBack.setOnClickListener(clickListener);
        llBottomCutName.setOnClickListener(clickListener);
        btnSelNavi.setOnClickListener(clickListener);
        tvMapNavi.setOnClickListener(clickListener);
        // Every route search in this class starts here, at the location known when the views are
        // built, because this class never assigns startLatlng again.
        startLatlng = new NaviLatLng(AMapUtil.locInfo.getLat(), AMapUtil.locInfo.getLon());
    }

    @Override
    protected void initData() {
        super.initData();
        // Set only after super.initData, so the parent's setup has already run.
        tvMapGo.setVisibility(View.VISIBLE);
        // Each callback logs the joined tags, replaces pointTag with the given list, then selects
        // the matching card. For example, route1Click(["A","B"]) logs "路线标签1AB", leaves pointTag
        // as [A, B] and calls chooseLlMapButton(1).
        popShowRoutePlace.setRouteLineInterface(new PopShowRoutePlace.RouteLineInterface() {
            @Override
            public void route0Click(List<String> list) {
                StringBuffer buffer = new StringBuffer();
                for (String s : list) {
                    buffer.append(s);
                }
                LOG.UGO("路线标签0" + buffer.toString());
                pointTag.clear();
                pointTag.addAll(list);
                chooseLlMapButton(0);
            }

            @Override
            public void route1Click(List<String> list) {
                StringBuffer buffer = new StringBuffer();
                for (String s : list) {
                    buffer.append(s);
                }
                LOG.UGO("路线标签1" + buffer.toString());
                pointTag.clear();
                pointTag.addAll(list);
                chooseLlMapButton(1);
            }

            @Override
            public void route2Click(List<String> list) {
                StringBuffer buffer = new StringBuffer();
                for (String s : list) {
                    buffer.append(s);
                }
                LOG.UGO("路线标签2" + buffer.toString());
                pointTag.clear();
                pointTag.addAll(list);
                chooseLlMapButton(2);
            }
        });
    }

    private void onCloseMarker() {
        // Resets the searched destination: singLLng becomes null, so mapClick stops forcing
        // endLatlng back to it, and the marker views and the route search button are hidden.
        clearMap();
        tvBottomSingle.setText("");
        singLLng = null;
        showMarkerBottom(false);
        hideSearchMarker();
        tvMapSearch.setVisibility(View.GONE);
    }

    //初始化ui
    @Override
    protected void calculateRouteSuccess(int[] ids) {
        // Switches the bottom bar to the route panel and empties the old overlays and infos, so
        // the new routes start from index 0.
        vMapBottomNavi.setVisibility(View.VISIBLE);
        vMapBottomSearch.setVisibility(View.GONE);
        routeOverlays.clear();
        routeInfos.clear();
        HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();
        // Each id that has a path is drawn, and drawRoutes is given the id's position i.
        for (int i = 0; i < ids.length; i++) {
            AMapNaviPath path = paths.get(ids[i]);
            if (path != null) {
                drawRoutes(i, path);
            }
        }
        LOG.AMAP(routeOverlays.size() + "路线条数");
        // Cleared so that it holds only the cities of this result.
        citys.clear();
        if (routeOverlays.size() > 0) {
            // 循环添加
            for (int i = 0; i < routeOverlays.size(); i++) {
                // 显示路线信息
                // 选择一条需要显示的路径
                mAMapNavi.selectRouteId(ids[i]);
                // title
                LOG.AMAP(mAMapNavi.getNaviPath().getLabels() + "描述");
                // 距离
                double far = mAMapNavi.getNaviPath().getAllLength() / 1000.0;
                List<AMapNaviStep> steps = mAMapNavi.getNaviPath().getSteps();
                List<AMapNaviGuide> guides = mAMapNavi.getNaviGuideList();

                int[] citysId = mAMapNavi.getNaviPath().getCityAdcodeList();
                citys.add(citysId);

                // A RouteInfo is added only when the guide list is non-empty, so routeInfos can
                // end up shorter than citys.
                if (guides.size() > 0) {
                    boolean isC = false;
                    // isC becomes true if any link on any step has road class 0. The break only
                    // leaves the link loop, but once isC is true it stays true.
                    for (int j = 0; j < steps.size(); j++) {
                        List<AMapNaviLink> links = steps.get(j).getLinks();
                        for (AMapNaviLink link : links) {
                            if (link.getRoadClass() == 0) {
                                isC = true;
                                break;
                            }
                        }
                    }
                    // Stores the route's labels, the road-class flag, the overlay key at position
                    // i and the distance in kilometres.
                    RouteInfo info = new RouteInfo(mAMapNavi.getNaviPath().getLabels(), isC, routeOverlays.keyAt(i), far);
                    routeInfos.add(info);
                }
            }

            // Moves the camera to frame the current location and the destination.
            moveCenter(new LatLng(AMapUtil.locInfo.getLat(), AMapUtil.locInfo.getLon()), new LatLng(endLatlng
                    .getLatitude
                    (), endLatlng.getLongitude()));
            initRoute(routeInfos);
        }

    }

    //    布局中显示路线
    private void initRoute(ArrayList<RouteInfo> infos) {
        LOG.AMAP("跳这里");
        // All three cards are hidden first, so cards from an earlier result do not linger. With
        // zero infos or more than three, the method returns with them all still hidden.
        for (int i = 0; i < 3; i++) {
            llMapBottom[i].setVisibility(View.INVISIBLE);
        }
        if (infos.size() > 3 || infos.size() <= 0) {
            return;
        }
        for (int i = 0; i < infos.size(); i++) {
            tvBottomName[i].setText("线路" + (i + 1));
            // Distance text is the raw double plus "公里", e.g. 12.345 shows as "12.345公里".
            tvBottomFar[i].setText(infos.get(i).getFar() + "公里");

            llMapBottom[i].setVisibility(View.VISIBLE);
            tvBottomFar[i].setVisibility(View.VISIBLE);
        }

        if (isSpeed) {
            tvBottomSpeed.setTextColor(ContextCompat.getColor(mContext, R.color.tGrayDeep));
            vBottomSpeed.setVisibility(View.GONE);
            tvBottomNospeed.setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
            vBottomNospeed.setVisibility(View.VISIBLE);
        } else {
            tvBottomSpeed.setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
            vBottomSpeed.setVisibility(View.VISIBLE);
            tvBottomNospeed.setTextColor(ContextCompat.getColor(mContext, R.color.tGrayDeep));
            vBottomNospeed.setVisibility(View.GONE);
        }
        // The first route is selected by default after every new result.
        chooseLlMapButton(0);
    }

    //点击选择 路线
    private void chooseLlMapButton(int index) {
        // Only cards that have a RouteInfo are restyled: the selected one gets the blue card
        // drawable and white text, and the others get a white background and blue text.
        for (int i = 0; i < routeInfos.size(); i++) {
            if (i == index) {
                llMapBottom[i].setBackgroundResource(R.drawable.card_radio_blue);
                tvBottomFar[i].setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvBottomName[i].setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                llMapBottom[i].setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                tvBottomFar[i].setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
                tvBottomName[i].setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
            }
        }
        LOG.UGO("选择路线" + index);
        //进行切换
        changeRoute(index);
    }

    //正常开始路线规划
    @Override
    protected void mapGo() {//路线计算
        // Clears the map and tags, then searches from the single start to the current endLatlng
        // with the current toll setting.
        clearMap();
        pointTag.clear();
        startList.clear();
        endList.clear();
        startList.add(startLatlng);
        endList.add(endLatlng);
        naviStart(isSpeed);
    }

    //地图点击处理
    @Override
    public void mapClick(LatLng point) {
        // After the parent handles the tap, a searched destination in singLLng is put back into
        // endLatlng, so a tap does not replace it.
        super.mapClick(point);
        if (singLLng != null) {
            endLatlng = new NaviLatLng(singLLng.latitude, singLLng.longitude);
        }
    }

    @Override
    protected void pointClick(LatLonPoint latLonPoint, String name, String introduce, float star, String lat, String
            lon) {
        LOG.HTTP("点击" + name + "ratingBar" + star);

        tvMapTouristName.setText(name);
        // Rating is cut to a whole number, e.g. 3.7 shows as 3.
        tvMapTouristRatingbar.setRating((int) star);
        tvMapTouristIntroduce.setText(introduce);

        // 点击的点设为终点
        pointLLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        // The tapped point becomes the route destination and replaces any earlier one.
        endLatlng = new NaviLatLng(pointLLng.latitude, pointLLng.longitude);
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void onDismiss() {
        // Paired with popWindowIsShow(true), which is called before each popup is shown in the
        // click handler.
        popWindowIsShow(false);
    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    protected void httpSuccess(int tag, JSONObject obj) {
        super.httpSuccess(tag, obj);
    }

    @Override
    protected void httpFail(int tag, JSONObject obj) {

    }

    @Override
    protected int zoomLevel() {
        // Zoom used by the camera moves in this class.
        return 14;
    }

    @Override
    protected int isBig() {
        return 2;
    }


    private PopSearchAddress.AddressInterface addressInterface = new PopSearchAddress.AddressInterface() {
        @Override
        public void myLocClick() {

        }

        @Override
        public void addressClick(AddressInfo addressInfo, int isSingle) {
            switch (isSingle) {
                case singleAddress:
                    // Old markers and cloud items are cleared before the new destination is
                    // marked. Every item of myCityCloudItems is then added back and drawn again,
                    // so the city's points stay on the map.
                    clearMarkers();
                    cloudItems.clear();
                    LOG.AMAP("single地址" + addressInfo.getTitle());
                    tvBottomSingle.setText(addressInfo.getTitle());
                    singLLng = new LatLng(addressInfo.getLat(), addressInfo.getLng());
                    endLatlng = new NaviLatLng(singLLng.latitude, singLLng.longitude);
                    //搜索地址后 设置为终点
                    showSearchMarker(singLLng);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(singLLng, zoomLevel()));
                    for (CloudItem item : myCityCloudItems) {
                        cloudItems.add(item);
                        LOG.UGO("有数据" + item.getTitle() + item);
                        setPoint(item);
                    }
                    // Shows the button that starts a route search to this address.
                    tvMapSearch.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back: //返回键
                    onBackPressed();
                    break;
                case R.id.btn_sel_navi: //显示路线途经城市
                    popWindowIsShow(true);
                    // Hands the route popup the city codes and route infos from the last route
                    // result.
                    popShowRoutePlace.setListData(citys, routeInfos);
                    break;
                case R.id.btn_sel_search_marker: //推荐搜索
                    popWindowIsShow(true);
                    // Without a known address, the recommendation popup gets an empty city and
                    // -1.0 for both coordinates.
                    if (AMapUtil.locAddress != null) {
                        popRecommend.show(AMapUtil.locAddress.getCity(),
                                AMapUtil.locAddress.getLatitude(),
                                AMapUtil.locAddress.getLongitude());
                    } else {
                        popRecommend.show("", -1.0, -1.0);
                    }
                    break;
                case R.id.ll_bottom_cut_name: //可选择
                    // Flips the toll setting and calculates again from the start and end lists
                    // left by the last search.
                    routeInfos.clear();
                    clearRoute();
                    isSpeed = !isSpeed;
                    naviStart(isSpeed);
                    break;
                case R.id.ll_bottom_1://cut 布局 1
                    // Each route card clears pointsList and pointTag before selecting its route.
                    pointsList.clear();
                    pointTag.clear();
                    chooseLlMapButton(0);
                    break;

                case R.id.ll_bottom_2: //cut 布局 2
                    pointsList.clear();
                    pointTag.clear();
                    chooseLlMapButton(1);
                    break;
                case R.id.ll_bottom_3: //cut 布局 3
                    pointsList.clear();
                    pointTag.clear();
                    chooseLlMapButton(2);
                    break;
                case R.id.tv_bottom_single: //点击搜索地址
                    popWindowIsShow(true);
                    if (AMapUtil.locAddress != null) {
                        // With a known address, the search is given the user's city; otherwise the
                        // plain search is shown.
                        popSearchAddress.show(singleAddress, true, //搜索地址
                                AMapUtil.locAddress.getCity(),//控制此处是否使用本地城市搜索
                                addressInterface);
                    } else {
                        popSearchAddress.show(singleAddress, addressInterface);
                    }
                    break;
                case R.id.ll_map_tourist_up: //查看详情
                    // The inherited id and clickType come from the last tapped point. An empty id
                    // does nothing, "景区" opens the scenic detail popup, and any other type opens
                    // the shop page with id parsed as a long.
                    if (!id.equals("")) {
                        if (clickType.equals("景区")) {
                            popWindowIsShow(true);
                            popSceneryDetail.getData(id);
                        } else {
                            ShopDetailAct.start(mActivity, Long.parseLong(id), 2);
                        }
                    }
                    break;
                case R.id.ll_sel_search: //推荐搜索
                    popWindowIsShow(true);
                    if (AMapUtil.locAddress != null) {
                        popRecommend.show(AMapUtil.locAddress.getCity(),
                                AMapUtil.locAddress.getLatitude(),
                                AMapUtil.locAddress.getLongitude());
                    } else {
                        popRecommend.show("", -1.0, -1.0);
                    }
                    break;
                case R.id.tv_map_navi: //打开导航页
                    Intent intent = new Intent(getApplicationContext(), NaviAMapViewAct.class);
                    // Passes the current cloudItems to the navigation screen as a parcelable list.
                    intent.putParcelableArrayListExtra("cloudItems", (ArrayList) cloudItems);
                    startActivity(intent);
                    break;
                case R.id.tv_map_search: //路线规划
                    // A destination is required; without one, a toast asks for a full address and
                    // no search runs.
                    if (endLatlng != null) {
                        clearMap();
                        startList.clear();
                        endList.clear();
                        startList.add(startLatlng);
                        endList.add(endLatlng);
                        naviStart(isSpeed);
                    } else {
                        ToastUtil.showToast("请输入完整地址");
                    }
                    break;
                case R.id.v_bottom_back: //返回搜索
                    // Returns to the search panel, removes routes and markers, re-centres on the
                    // current location at zoomLevel() and asks for the location again.
                    vMapBottomNavi.setVisibility(View.GONE);
                    vMapBottomSearch.setVisibility(View.VISIBLE);
                    //删除线
                    //删除marke
                    onCloseMarker();
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AMapUtil.locInfo.getLat(),
                                    AMapUtil.locInfo.getLon()),
                            zoomLevel()));
                    getMyLoc();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 852 carries a chosen point as lat and lng extras, each defaulting to 0 when
        // missing.
        if (requestCode == 852) {
            if (data != null) {
                //获取坐标点
                double lat = data.getDoubleExtra("lat", 0);
                double lng = data.getDoubleExtra("lng", 0);
                // onCloseMarker sets singLLng to null, so it must run before singLLng is assigned
                // here, or the new destination would be wiped.
                onCloseMarker();
                singLLng = new LatLng(lat, lng);

                endLatlng = new NaviLatLng(singLLng.latitude, singLLng.longitude);
                //符合直接导航到此处
                clearMap();
                startList.clear();
                endList.clear();
                startList.add(startLatlng);
                endList.add(endLatlng);
                naviStart(isSpeed);
            }
        }
    }
}
