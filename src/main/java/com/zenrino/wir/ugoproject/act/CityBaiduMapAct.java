/*
 * Lets a user pick a destination on a Baidu map of a city, plan driving routes to it and choose
 * one of up to three. A destination can come from the address search popup, a tapped point marker,
 * a map tap after a search, or a location returned by another screen. Each of these sets the
 * inherited endNode, and naviStart(isSpeed) then requests routes. onCalDrivingRouteListSuccess
 * draws the routes and fills routeInfos. initRoute then fills the bottom buttons and selects route
 * 0 through chooseLlMapButton, which recolours the buttons and calls changeRoute. Before use,
 * picked coordinates are converted from common coordinates into Baidu map coordinates with
 * CoordinateConverter.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.core.LatLonPoint;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.AddressInfo;
import com.zenrino.wir.ugoproject.data.RouteInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.pop.PopSearchAddress;
import com.zenrino.wir.ugoproject.pop.PopShowRoutePlace;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.BaiduMapUtil;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市详情的地图页
 */

public class CityBaiduMapAct extends NaviBaiduMapAct {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_help)
    ImageView btnHelp;
    @BindView(R.id.ll_bottom_single)
    LinearLayout llBottomSingle;
    @BindView(R.id.tv_bottom_single)
    TextView tvBottomSingle;
    @BindView(R.id.tv_map_tourist_name)
    TextView tvMapTouristName;
    @BindView(R.id.tv_map_tourist_ratingbar)
    RatingBar tvMapTouristRatingbar;
    @BindView(R.id.ll_map_tourist_up)
    RelativeLayout llMapTouristUp;
    @BindView(R.id.tv_map_tourist_introduce)
    TextView tvMapTouristIntroduce;
    @BindView(R.id.tv_map_search)
    TextView tvMapSearch;
    @BindView(R.id.ll_bottom_cut_name)
    LinearLayout llBottomCutName;
    @BindView(R.id.tv_bottom_speed)
    TextView tvBottomSpeed;
    @BindView(R.id.v_bottom_speed)
    View vBottomSpeed;
    @BindView(R.id.tv_bottom_nospeed)
    TextView tvBottomNospeed;
    @BindView(R.id.v_bottom_nospeed)
    View vBottomNospeed;
    @BindView(R.id.v_map_bottom_search)
    LinearLayout vMapBottomSearch;
    @BindView(R.id.v_map_bottom_navi)
    LinearLayout vMapBottomNavi;
    @BindView(R.id.ll_sel_search)
    LinearLayout llSearch;
    @BindView(R.id.v_bottom_back)
    ImageView vBottomBack;
    @BindView(R.id.btn_sel_navi)
    RelativeLayout btnSelNavi;
    @BindView(R.id.tv_map_navi)
    TextView tvMapNavi;
    @BindView(R.id.btn_sel_search_marker)
    RelativeLayout btnSelSearchMarker;

    /**
     * Converted position of the last tapped marker, set in pointClick and read by mapGo; it stays
     * null until a marker has been tapped.
     */
    LatLng pointLLng;
    /**
     * Only slots 0 to 2 are filled in initViews; the route buttons are indexed by route number 0,
     * 1 and 2.
     */
    LinearLayout[] llMapBottom = new LinearLayout[4];//首页底部的按钮
    TextView[] tvBottomName = new TextView[4];//底部路线名称
    TextView[] tvBottomFar = new TextView[4];//底部路线距离
    /**
     * Passed to popSearchAddress.show and checked in addressClick, so only picks made for this
     * action set the destination.
     */
    public static final int singleAddress = 3;//地址选择行为枚举值
    /**
     * Flipped by the ll_bottom_cut_name tab and passed to every naviStart call; initRoute
     * highlights the speed tab when it is false and the nospeed tab when it is true.
     */
    boolean isSpeed = false;//是否选中最短路线
    /**
     * Destination chosen by search or returned from another screen, in Baidu coordinates; while it
     * is null, map taps do not change the destination.
     */
    LatLng singLLng;


    @Override
    protected int getViewLayout() {
        mColor =0;
        StatusBarCompat.compatTransStatusBar(this);
        return R.layout.act_city_baidu_map;
    }

    @Override
    protected void initViews() {
        // The three route buttons are looked up by hand rather than through @BindView, so loops
        // can reach them by route index.
        llMapBottom[0] = (LinearLayout) findViewById(R.id.ll_bottom_1);
        llMapBottom[1] = (LinearLayout) findViewById(R.id.ll_bottom_2);
        llMapBottom[2] = (LinearLayout) findViewById(R.id.ll_bottom_3);


        tvBottomName[0] = (TextView) findViewById(R.id.route_tv_name_1);
        tvBottomName[1] = (TextView) findViewById(R.id.route_tv_name_2);
        tvBottomName[2] = (TextView) findViewById(R.id.route_tv_name_3);

        tvBottomFar[0] = (TextView) findViewById(R.id.route_tv_far_1);
        tvBottomFar[1] = (TextView) findViewById(R.id.route_tv_far_2);
        tvBottomFar[2] = (TextView) findViewById(R.id.route_tv_far_3);

        // Every clickable view shares one NoDoubleClickListener, whose switch dispatches on the
        // view id.
        btnBack.setOnClickListener(clickListener);
        btnHelp.setOnClickListener(clickListener);
        tvBottomSingle.setOnClickListener(clickListener);//搜索框。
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

        // Read once here from BaiduMapUtil.locInfo; nothing in this class moves the start node
        // afterwards, so all planned routes start from this point.
        startNode = PlanNode.withLocation(new LatLng(BaiduMapUtil.locInfo.getLat(), BaiduMapUtil.locInfo.getLon()));//修改起点

    }

    @Override
    protected void initData() {
        // The fields used below, tvMapGo and popShowRoutePlace, are inherited from the base class.
        super.initData();

        tvMapGo.setVisibility(View.VISIBLE);

        // All three callbacks follow the same pattern. They log the tags joined with no separator,
        // replace pointTag, and then select that route. The tags copied here stay in pointTag
        // through the selection.
        popShowRoutePlace.setRouteLineInterface(new PopShowRoutePlace.RouteLineInterface() {
            @Override
            public void route0Click(List<String> pointTags) {//路线0点击事件
                StringBuffer sb = new StringBuffer();
                for (String tag : pointTags) {
                    sb.append(tag);
                }
                LOG.UGO("路线标签0" + sb.toString());

                pointTag.clear();
                pointTag.addAll(pointTags);
                chooseLlMapButton(0);
            }

            @Override
            public void route1Click(List<String> pointTags) {
                StringBuffer sb = new StringBuffer();
                for (String tag : pointTags) {
                    sb.append(tag);
                }
                LOG.UGO("路线标签1" + sb.toString());
                pointTag.clear();
                pointTag.addAll(pointTags);
                chooseLlMapButton(1);
            }

            @Override
            public void route2Click(List<String> pointTags) {
                StringBuffer sb = new StringBuffer();
                for (String tag : pointTags) {
                    sb.append(tag);
                }
                LOG.UGO("路线标签2" + sb.toString());
                pointTag.clear();
                pointTag.addAll(pointTags);
                chooseLlMapButton(2);
            }
        });
    }


    /**
     * Resets the search state: clears the map, empties the destination text, and hides the marker
     * panel, the search marker and the search button. It is used when going back to search mode
     * and before applying a location returned from another screen.
     */
    private void onCloseMarker() {
        clearMap();
        tvBottomSingle.setText("");
        showMarkerBottom(false);
        hideSearchMarker();
        tvMapSearch.setVisibility(View.GONE);
    }

    /**
     * All three buttons are hidden first, so a shorter result than last time leaves no stale
     * button showing. For example, with 2 routes, buttons 0 and 1 show "线路1" and "线路2" with their
     * distances, and button 2 stays invisible. A list that is empty or longer than 3 leaves every
     * button hidden and selects nothing.
     */
    private void initRoute(ArrayList<RouteInfo> routeInfos) {
        LOG.AMAP("跳这里");
        for (int i = 0; i < 3; i++) {
            llMapBottom[i].setVisibility(View.INVISIBLE);
        }
        if (routeInfos.size() <= 3 && routeInfos.size() > 0) {
            //到场所的路线
            for (int i = 0; i < routeInfos.size(); i++) {
                tvBottomName[i].setText("线路" + (i + 1));
                // getFar holds kilometres, because onCalDrivingRouteListSuccess divides the metre
                // distance by 1000.0; for example, 12345 m is shown as 12.345公里.
                tvBottomFar[i].setText(routeInfos.get(i).getFar() + "公里");
                llMapBottom[i].setVisibility(View.VISIBLE);
                tvBottomFar[i].setVisibility(View.VISIBLE);
            }

            // Only one of the two tabs is blue with its underline visible; the other is grey with
            // its underline gone.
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
            // Cleared before the default selection, so route 0 is shown without tags left over
            // from an earlier popup pick.
            pointTag.clear();
            chooseLlMapButton(0);//初始选0
        }
    }


    /**
     * 改变底部按钮的颜色
     *
     * @param flag 选中的路线序号
     */
    private void chooseLlMapButton(int flag) {
        // Loops over routeInfos.size() rather than 3, so only filled buttons are recoloured: the
        // chosen one gets the blue card with white text, and the others get a white background
        // with blue text.
        for (int i = 0; i < routeInfos.size(); i++) {
            if (i == flag) {
                llMapBottom[i].setBackgroundResource(R.drawable.card_radio_blue);
                tvBottomFar[i].setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvBottomName[i].setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                llMapBottom[i].setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                tvBottomFar[i].setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
                tvBottomName[i].setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
            }
        }
        LOG.UGO("选择路线" + flag);
        //改变地图上的label颜色
        changeRoute(flag);
    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // Each case is keyed by the id of the clicked view; ids not listed fall to the default
            // and do nothing.
            switch (view.getId()) {
                case R.id.btn_back:
                    onBackPressed();
                    break;
                case R.id.btn_sel_navi:
                    popWindowIsShow(true);
                    break;

                case R.id.btn_sel_search_marker:
                    popWindowIsShow(true);
                    // With a known located address the recommendation popup gets its city and
                    // coordinates; otherwise it is given an empty city and -1.0 for both
                    // coordinates.
                    if (AMapUtil.locAddress != null){
                        popRecommend.show(AMapUtil.locAddress.getCity(), AMapUtil.locAddress.getLatitude(), AMapUtil.locAddress.getLongitude());
                    }else {
                        popRecommend.show("", -1.0, -1.0);
                    }
                    break;
                case R.id.ll_bottom_1:
                    // pointsList and pointTag are emptied before switching, so the chosen route
                    // starts with no points or tags from the previous choice; buttons 1, 2 and 3
                    // map to route indexes 0, 1 and 2.
                    pointsList.clear();
                    pointTag.clear();
                    chooseLlMapButton(0);
                    break;
                case R.id.ll_bottom_2:
                    pointsList.clear();
                    pointTag.clear();
                    chooseLlMapButton(1);
                    break;
                case R.id.ll_bottom_3:
                    pointsList.clear();
                    pointTag.clear();
                    chooseLlMapButton(2);
                    break;

                case R.id.tv_map_navi:
                    // 开启百度导航
                    routeplanToNavi();
                    break;

                case R.id.tv_map_search:
                    // Routing needs a destination: without endNode only a toast is shown, and with
                    // one the old overlays are cleared before the new request.
                    if (null != endNode) {
                        clearMap();
                        naviStart(isSpeed);
                    } else {
                        ToastUtil.showToast("请输入完整地址");
                    }
                    break;
                case R.id.ll_map_tourist_up:
                    // Only a non-empty id is acted on: a scenic spot ("景区") opens the detail
                    // popup, and anything else opens the shop page with id parsed as a long, which
                    // throws NumberFormatException if id is not numeric.
                    if (!id.equals("")) {
                        if (clickType.equals("景区")) {
                            popWindowIsShow(true);
                            popSceneryDetail.getData(id);
                        } else {
                            // 店铺详情
                            ShopDetailAct.start(mActivity, Long.parseLong(id), 2);
                        }
                    }
                    break;

                case R.id.tv_bottom_single:
                    popWindowIsShow(true);
                    // With a located address the search popup is limited to its city; without one
                    // the shorter overload is used. Both pass singleAddress so that addressClick
                    // accepts the pick.
                    if (AMapUtil.locAddress != null){
                        popSearchAddress.show(singleAddress, true, AMapUtil.locAddress.getCity(),addressInterface);
                    }else {
                        popSearchAddress.show(singleAddress, addressInterface);
                    }
                    break;

                case R.id.v_bottom_back://启动搜索设置按钮
                    // Reverses the panel swap made in onCalDrivingRouteListSuccess, then recentres
                    // on AMapUtil.locInfo at zoomLevel.
                    vMapBottomNavi.setVisibility(View.GONE);
                    vMapBottomSearch.setVisibility(View.VISIBLE);
                    onCloseMarker();
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(AMapUtil.locInfo.getLat(), AMapUtil.locInfo.getLon()), zoomLevel()));
                    getMyLoc();
                    break;

                case R.id.ll_sel_search:
                    popWindowIsShow(true);
                    if (AMapUtil.locAddress != null){
                        popRecommend.show(AMapUtil.locAddress.getCity(), AMapUtil.locAddress.getLatitude(), AMapUtil.locAddress.getLongitude());
                    }else {
                        popRecommend.show("", -1.0, -1.0);
                    }
                    break;
                case R.id.ll_bottom_cut_name:
                    // Old routes are dropped before isSpeed flips, and naviStart then requests
                    // routes with the new flag; the results come back through
                    // onCalDrivingRouteListSuccess.
                    routeInfos.clear();
                    clearRoute();
                    isSpeed = !isSpeed;
                    naviStart(isSpeed);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 地址选择
     */
    private PopSearchAddress.AddressInterface addressInterface = new PopSearchAddress.AddressInterface() {
        @Override
        public void addressClick(AddressInfo baseViewInfo, int whichAction) {
            if (whichAction == singleAddress) {
                // Markers and cloudItems are cleared and then refilled from myCityCloudItems, so
                // the city's points are drawn again next to the new search marker.
                clearMarkers();
                cloudItems.clear();
                LOG.AMAP("single地址" + baseViewInfo.getTitle());
                tvBottomSingle.setText(baseViewInfo.getTitle());
                // The picked address is converted from common coordinates into Baidu coordinates
                // before it becomes the marker, the map centre and endNode; pointClick and
                // onActivityResult apply the same conversion.
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.COMMON);
                converter.coord(new LatLng(baseViewInfo.getLat(), baseViewInfo.getLng()));
                singLLng = converter.convert();
                endNode = PlanNode.withLocation(singLLng);
                showSearchMarker(singLLng);
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(singLLng, zoomLevel()));

                for (CloudItem item : myCityCloudItems) {
                    cloudItems.add(item);

                    LOG.UGO("有数据"+item.getTitle()+item);

                    setPoint(item);
                }
                // The search button appears only once a destination exists, which matches the
                // endNode check in the tv_map_search case.
                tvMapSearch.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void myLocClick() {

        }
    };


    // 点击
    @Override
    protected void pointClick(LatLonPoint pointClick, String sName, String sIntroduce, float ratingbar, String sId, String sClickType) {
        // Fills the info card and sets the destination but does not plan a route; routing waits
        // for tv_map_search or mapGo.
        LatLng finishLng;
        LOG.HTTP("点击" + sName + "ratingBar" + ratingbar);
        tvMapTouristName.setText(sName);
        // The rating is cut to a whole number, so 4.5 shows as 4 stars.
        tvMapTouristRatingbar.setRating((int) ratingbar);
        tvMapTouristIntroduce.setText(sIntroduce);


        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(new LatLng( pointClick.getLatitude(),pointClick.getLongitude()));
        finishLng = converter.convert();
        // Keeps the converted point for mapGo's marker, the same one endNode uses.
        pointLLng = finishLng;

        endNode = PlanNode.withLocation(finishLng);

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The tapped LatLng comes from the Baidu map itself, so it is used without conversion; it
        // changes only endNode and does not move the marker or start routing.
        if (singLLng != null) {
            endNode = PlanNode.withLocation(latLng);
        }
    }

    // PopDissmiss
    @Override
    public void onDismiss() {
        // Undoes the popWindowIsShow(true) call made before each popup opens.
        popWindowIsShow(false);

    }

    //点击Marker终点
    @Override
    protected void mapGo() {
        // The old search marker is hidden before a new one is placed at pointLLng from pointClick;
        // the map is then cleared and routes are requested to the endNode that pointClick set.
        hideSearchMarker();
        pointTag.clear();
        showSearchMarker(pointLLng);
        clearMap();
        naviStart(isSpeed);
    }

    @Override
    protected void onCalDrivingRouteListSuccess(List<DrivingRouteLine> routeList) {
        Log.e("BaiduMap", "onCalDrivingRouteListSuccess");
        vMapBottomNavi.setVisibility(View.VISIBLE);
        vMapBottomSearch.setVisibility(View.GONE);
        // Both collections are emptied before drawing, so route i, its overlay entry and
        // routeInfos[i] line up.
        routeOverlays.clear();
        routeInfos.clear();
        // A null or empty list skips initRoute, so the bottom buttons are not refreshed.
        if (null != routeList) {
            LOG.AMAP(routeList.size() + "路线条数");

            if (routeList.size() > 0) {

                for (int i = 0; i < routeList.size(); i++) {

                    int key = i;
                    DrivingRouteLine overlay = routeList.get(i);
                    //绑定Route与label
                    drawRoutes(key, overlay);
                    // The distance comes in metres and is stored in kilometres; for example, 3500
                    // becomes 3.5.
                    double mDistance = overlay.getDistance() / 1000.0;
                    // keyAt(i) assumes that drawRoutes added exactly one overlay entry for each
                    // route, in order.
                    routeInfos.add(new RouteInfo(overlay.getTitle(), isSpeed, routeOverlays.keyAt(i), mDistance));// 数据
                }
                initRoute(routeInfos);
            }
        }
    }


    /**
     * 位置选择页面的返回值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request 852 that come without data are ignored; missing lat or lng extras
        // default to 0. Unlike a search pick, a returned location starts routing at once.
        if (requestCode == 852 && null != data) {
            double myLat = data.getDoubleExtra("lat", 0);
            double myLng = data.getDoubleExtra("lng", 0);
            onCloseMarker();

            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(new LatLng(myLat, myLng));
            singLLng = converter.convert();
            endNode = PlanNode.withLocation(singLLng);

            clearMap();
            naviStart(isSpeed);
        }

    }

    @Override
    protected void httpFail(int sign, JSONObject data) {

    }

    @Override
    protected int isBig() {
        return 2;
    }

    @Override
    protected int zoomLevel() {
        // The zoom used when centring on a picked address or on the user's location.
        return 14;
    }
}
