/*
 * Runs a self-drive route screen on a Baidu map. The user sets a start and an end through the
 * current location, address search popups, a tapped map point, the launch intent or an activity
 * result. Points from searches, taps, intents and results are converted from COMMON coordinates
 * into Baidu coordinates; the current location is used as it is. Each point is stored both as a
 * LatLng and as the inherited startNode or endNode. Planning starts through naviStart(isSpeed),
 * often by way of a 200 ms delayed SELFSTARTNAVI message, and the result arrives in
 * onCalDrivingRouteListSuccess, which draws each line, records a RouteInfo per line and fills up
 * to three route cards. Picking a card or a popup route re-highlights the cards and calls
 * changeRoute, while the static start methods pick this activity or SelfDAMapAct by
 * MyApplication.isCN.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zenrino.wir.ugoproject.MyApplication;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.AddressInfo;
import com.zenrino.wir.ugoproject.data.RouteInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.pop.PopSearchAddress;
import com.zenrino.wir.ugoproject.pop.PopShowRoutePlace;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.BaiduMapUtil;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import static android.content.ContentValues.TAG;

/**
 * 自驾模式
 */

public class SelfDBaiduMapAct extends NaviBaiduMapAct implements PopupWindow.OnDismissListener {
    /**
     * What code of the delayed message that mHandler turns into an end marker, a map clear and a
     * new naviStart call; mapGo, initData and onActivityResult each post it.
     */
    private static final int SELFSTARTNAVI = 411;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_sel_navi)
    RelativeLayout btnSelNavi;
    @BindView(R.id.btn_sel_search)
    RelativeLayout btnSelSearch;
    @BindView(R.id.btn_sel_search_marker)
    RelativeLayout btnSelSearchMarker;
    @BindView(R.id.ll_bottom_end)
    LinearLayout llBottomEnd;
    @BindView(R.id.ll_bottom_start)
    LinearLayout llBottomStart;
    @BindView(R.id.v_map_bottom_navi)
    LinearLayout vMapBottomNavi;
    @BindView(R.id.v_map_bottom_search)
    LinearLayout vMapBottomSearch;
    @BindView(R.id.tv_map_search)
    TextView tvMapSearch;
    @BindView(R.id.tv_map_navi)
    TextView tvMapNavi;
    @BindView(R.id.tv1_map_search)
    TextView tv1MapSearch;
    @BindView(R.id.tv2_map_search)
    TextView tv2MapSearch;
    @BindView(R.id.tv1_map_navi)
    TextView tv1MapNavi;
    @BindView(R.id.tv2_map_navi)
    TextView tv2MapNavi;
    @BindView(R.id.ll_bottom_cut_name)
    LinearLayout llBottomCutName;
    @BindView(R.id.tv_bottom_start)
    TextView tvBottomStart;
    @BindView(R.id.tv_bottom_end)
    TextView tvBottomEnd;
    @BindView(R.id.tv_map_tourist_name)
    TextView tvMapTouristName;
    @BindView(R.id.tv_map_tourist_ratingbar)
    RatingBar tvMapTouristRatingbar;
    @BindView(R.id.tv_map_tourist_introduce)
    TextView tvMapTouristIntroduce;
    @BindView(R.id.ll_map_tourist_up)
    RelativeLayout llMapTouristUp;
    @BindView(R.id.v_bottom_nospeed)
    View vBottomNospeed;
    @BindView(R.id.v_bottom_speed)
    View vBottomSpeed;
    @BindView(R.id.tv_bottom_speed)
    TextView tvBottomSpeed;
    @BindView(R.id.tv_bottom_nospeed)
    TextView tvBottomNospeed;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.v_bottom_back)
    ImageView vBottomBack;

    /**
     * Each assignment to these is followed by building startNode or endNode from the same value,
     * so each LatLng and its PlanNode stay in step.
     */
    LatLng satrtLLng,endLLng;

    /**
     * Route cards with their name and distance labels; initViews fills only indices 0 to 2,
     * matching the three ll_bottom buttons.
     */
    LinearLayout[] llMapBottom = new LinearLayout[4];
    TextView[] tvBottomName = new TextView[4];
    TextView[] tvBottomFar = new TextView[4];
    /**
     * Launch mode from the intent extra: the start methods send 1 or 2, only 2 (a destination
     * given as lat and lon) plans at once, and a missing extra gives -1.
     */
    int type;
    /**
     * One entry per route line of the latest plan, in the order returned; its size bounds the loop
     * in chooseLlMapButton.
     */
    ArrayList<RouteInfo> routeInfos = new ArrayList<>();
    /**
     * Handed with routeInfos to popShowRoutePlace when the navi button is tapped.
     */
    ArrayList<int[]> citys = new ArrayList<>();
    /**
     * Route preference passed to naviStart and stored in each RouteInfo; the cut-name button flips
     * it and replans, and initRoute highlights the matching tab.
     */
    boolean isSpeed = false;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread
     * creating the activity and delayed messages run there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELFSTARTNAVI:
                    showSearchMarker(endLLng);
                    clearMap();
                    naviStart(isSpeed);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
    /**
     * One listener serves every clickable view wired in initViews; the case is chosen by view id.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    onBackPressed();
                    break;
                case R.id.btn_sel_search:
                    popWindowIsShow(true);
                    // Without a known location the recommendation popup gets an empty city and -1
                    // for both coordinates; the marker search button below does the same.
                    if (null != AMapUtil.locAddress) {
                        popRecommend.show(AMapUtil.locAddress.getCity(), AMapUtil.locAddress.getLatitude(), AMapUtil.locAddress.getLongitude());
                    } else {
                        popRecommend.show("", -1, -1);
                    }
                    break;
                case R.id.tv_map_navi:
                    routeplanToNavi();
                    break;
                case R.id.btn_sel_navi:
                    popWindowIsShow(true);
                    // Opens the route-place popup with the current route list; picks come back
                    // through the RouteLineInterface set in initData.
                    popShowRoutePlace.setListData(citys, routeInfos);
                    break;
                case R.id.btn_sel_search_marker:
                    popWindowIsShow(true);
                    if (null != AMapUtil.locAddress) {
                        popRecommend.show(AMapUtil.locAddress.getCity(), AMapUtil.locAddress.getLatitude(), AMapUtil.locAddress.getLongitude());
                    } else {
                        popRecommend.show("", -1, -1);
                    }
                    break;
                case R.id.ll_bottom_start:
                    popWindowIsShow(true);
                    // Flag 0 asks the address popup for a start point and 1 for an end point; the
                    // same flag comes back in addressClick.
                    popSearchAddress.show(0, addressInterface);
                    break;
                case R.id.ll_bottom_end:
                    popWindowIsShow(true);
                    popSearchAddress.show(1, addressInterface);
                    break;
                case R.id.ll_map_tourist_up:
                    //景区/商铺详情
                    if (!id.equals("")) {
                        LOG.UGO("景区ID" + id);
                        if (clickType.equals("景区")) {
                            popWindowIsShow(true);
                            popSceneryDetail.getData(id);
                        } else {
                            ShopDetailAct.start(mActivity, Long.parseLong(id),2);
                        }
                    }
                    break;
                case R.id.ll_bottom_1:
                    // The tag filter is emptied before a card is picked here, whereas the popup
                    // route picks in initData replace it with the chosen tags.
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
                case R.id.ll_bottom_cut_name:
                    clearRoute();
                    // Flipping the preference clears the drawn route first and replans at once,
                    // without the 200 ms delay.
                    isSpeed=!isSpeed;
                    naviStart(isSpeed);
                    break;
                case R.id.tv_map_search:
                    // Label text, not startNode or endNode, decides whether a search may run;
                    // mapGo and onCloseMarker blank both labels, so new points must be picked
                    // first.
                    if (TextUtils.isEmpty(tvBottomStart.getText().toString()) || TextUtils.isEmpty(tvBottomEnd.getText().toString())) {
                        ToastUtil.showToast("请输入完整地址");
                    } else {
                        pointTag.clear();
                        cloudItems.clear();
                        clearMarkers();
                        clearRoute();
                        naviStart(isSpeed);
                    }
                    break;
                case R.id.v_bottom_back:
                    vMapBottomNavi.setVisibility(View.GONE);
                    vMapBottomSearch.setVisibility(View.VISIBLE);
                    onCloseMarker();
                    // Recenters on AMapUtil.locInfo at zoomLevel() after onCloseMarker has removed
                    // markers and route and blanked both labels.
                    baiduMap.setMapStatus(MapStatusUpdateFactory
                            .newLatLngZoom(new LatLng(AMapUtil.locInfo.getLat(), AMapUtil.locInfo.getLon()), zoomLevel()));
                    getMyLoc();
                default:
                    break;
            }
        }
    };

    private PopSearchAddress.AddressInterface addressInterface = new PopSearchAddress.AddressInterface() {

        @Override
        public void addressClick(AddressInfo info, int flag) {
            // Both flags convert the picked point from COMMON coordinates into Baidu coordinates
            // before use; any other flag leaves points, labels and map unchanged.
            CoordinateConverter converter = new CoordinateConverter();
            switch (flag) {
                case 0:
                    converter.from(CoordinateConverter.CoordType.COMMON);
                    converter.coord(new LatLng(info.getLat(), info.getLng()));
                    satrtLLng = converter.convert();
                    //起点坐标
                    startNode=PlanNode.withLocation(satrtLLng);
                    LOG.AMAP("开始地址" + info.getTitle());
                    tvBottomStart.setText(info.getTitle());
                    showSearchMarker(satrtLLng);
                    // Centers the map on the new start at zoomLevel(), which is 14 in this class.
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(satrtLLng,zoomLevel()));
                    break;
                case 1:
                    converter.from(CoordinateConverter.CoordType.COMMON);
                    converter.coord(new LatLng(info.getLat(), info.getLng()));
                    endLLng = converter.convert();
                    //终点坐标
                    endNode=PlanNode.withLocation(endLLng);
                    LOG.AMAP("结束地址" + info.getTitle());
                    tvBottomEnd.setText(info.getTitle());
                    showSearchMarker(endLLng);
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(endLLng,zoomLevel()));
                    break;

            }
        }

        @Override
        public void myLocClick() {
            LOG.AMAP("开始地址当前位置");
            tvBottomStart.setText("当前位置");
            // The current location from BaiduMapUtil.locInfo is used without conversion and shown
            // at zoom 18, closer than zoomLevel().
            satrtLLng = new LatLng(BaiduMapUtil.locInfo.getLat(), BaiduMapUtil.locInfo.getLon());
            //起点坐标
            startNode=PlanNode.withLocation(satrtLLng);
            showSearchMarker(satrtLLng);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(satrtLLng, 18));
        }
    };

    @Override
    protected int getViewLayout() {
        return R.layout.act_self_drive_baidu_map;
    }

    @Override
    protected void initViews() {
        llMapBottom[0] = (LinearLayout) findViewById(R.id.ll_bottom_1);
        llMapBottom[1] = (LinearLayout) findViewById(R.id.ll_bottom_2);
        llMapBottom[2] = (LinearLayout) findViewById(R.id.ll_bottom_3);
        tvBottomName[0] = (TextView) findViewById(R.id.route_tv_name_1);
        tvBottomName[1] = (TextView) findViewById(R.id.route_tv_name_2);
        tvBottomName[2] = (TextView) findViewById(R.id.route_tv_name_3);
        tvBottomFar[0] = (TextView) findViewById(R.id.route_tv_far_1);
        tvBottomFar[1] = (TextView) findViewById(R.id.route_tv_far_2);
        tvBottomFar[2] = (TextView) findViewById(R.id.route_tv_far_3);
        llBottomEnd.setOnClickListener(clickListener);
        llBottomStart.setOnClickListener(clickListener);
        tvMapSearch.setOnClickListener(clickListener);
        tvMapNavi.setOnClickListener(clickListener);
        btnSelNavi.setOnClickListener(clickListener);
        btnSelSearch.setOnClickListener(clickListener);
        btnSelSearchMarker.setOnClickListener(clickListener);
        vBottomBack.setOnClickListener(clickListener);
        llMapBottom[0].setOnClickListener(clickListener);
        llMapBottom[1].setOnClickListener(clickListener);
        llMapBottom[2].setOnClickListener(clickListener);
        llBottomCutName.setOnClickListener(clickListener);
        btnBack.setOnClickListener(clickListener);
        llMapTouristUp.setOnClickListener(clickListener);
        tvMapGo.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all three cards, then shows one card per route only for one to three routes; with none
     * or more than three every card stays hidden and no route is selected. A distance of 12.3
     * shows as 12.3公里, and the first route is selected at the end.
     */
    private void initRoute(ArrayList<RouteInfo> routeInfos) {
        for (int i = 0; i < 3; i++) {
            llMapBottom[i].setVisibility(View.INVISIBLE);
        }
        if (routeInfos.size() <= 3 && routeInfos.size() > 0) {
            for (int i = 0; i < routeInfos.size(); i++) {
                tvBottomName[i].setText("线路" + (i + 1));
                tvBottomFar[i].setText(routeInfos.get(i).getFar() + "公里");
                llMapBottom[i].setVisibility(View.VISIBLE);
                tvBottomFar[i].setVisibility(View.VISIBLE);
            }
            // isSpeed true colors the nospeed label blue and shows vBottomNospeed while graying
            // the speed label; false does the reverse.
            if(isSpeed){
                tvBottomSpeed.setTextColor(ContextCompat.getColor(mContext,R.color.tGrayDeep));
                vBottomSpeed.setVisibility(View.GONE);
                tvBottomNospeed.setTextColor(ContextCompat.getColor(mContext,R.color.frameBlue));
                vBottomNospeed.setVisibility(View.VISIBLE);
            }else {
                tvBottomSpeed.setTextColor(ContextCompat.getColor(mContext,R.color.frameBlue));
                vBottomSpeed.setVisibility(View.VISIBLE);
                tvBottomNospeed.setTextColor(ContextCompat.getColor(mContext,R.color.tGrayDeep));
                vBottomNospeed.setVisibility(View.GONE);
            }
            chooseLlMapButton(0);
        }
    }

    @Override
    protected void mapGo() {
        clearRoute();
        tvBottomEnd.setText("");
        tvBottomStart.setText("");
        hideSearchMarker();
        pointTag.clear();
        mHandler.sendEmptyMessageDelayed(SELFSTARTNAVI, 200);
    }

    @Override
    protected void initData() {
        super.initData();
        // The start defaults to the current location before the intent is read, so a type 2 launch
        // plans from here to the passed destination.
        initMyLoc();
        type = getIntent().getIntExtra("type", -1);
        if (type == 2) {
            Intent intent = getIntent();
            // Missing lat or lon fall back to -1 and are still converted and used.
            double lat = intent.getDoubleExtra("lat", -1);
            double lng = intent.getDoubleExtra("lon", -1);
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(new LatLng(lat, lng));
            endLLng = converter.convert();
            //终点坐标
            endNode=PlanNode.withLocation(endLLng);
            mHandler.sendEmptyMessageDelayed(SELFSTARTNAVI, 200);
        }
        // All three callbacks log the joined tags, replace pointTag with them and select the
        // matching route card by index.
        popShowRoutePlace.setRouteLineInterface(new PopShowRoutePlace.RouteLineInterface() {
            @Override
            public void route0Click(List<String> strings) {
                StringBuffer stringBuffer = new StringBuffer();
                for (String tag : strings) {
                    stringBuffer.append(tag);
                }
                LOG.UGO("路线标签0" + stringBuffer.toString());
                pointTag.clear();
                pointTag.addAll(strings);
                chooseLlMapButton(0);
            }

            @Override
            public void route1Click(List<String> strings) {
                StringBuffer stringBuffer = new StringBuffer();
                for (String tag : strings) {
                    stringBuffer.append(tag);
                }
                LOG.UGO("路线标签1" + stringBuffer.toString());
                pointTag.clear();
                pointTag.addAll(strings);
                chooseLlMapButton(1);
            }

            @Override
            public void route2Click(List<String> strings) {
                StringBuffer stringBuffer = new StringBuffer();
                for (String tag : strings) {
                    stringBuffer.append(tag);
                }
                LOG.UGO("路线标签2" + stringBuffer.toString());
                pointTag.clear();
                pointTag.addAll(strings);
                chooseLlMapButton(2);
            }
        });
    }

    private void initMyLoc() {
        // Reads the current location from BaiduMapUtil.locInfo with no conversion and labels the
        // start as the current position.
        satrtLLng = new LatLng(BaiduMapUtil.locInfo.getLat(), BaiduMapUtil.locInfo.getLon());
        //起点坐标
        startNode=PlanNode.withLocation(satrtLLng);
        tvBottomStart.setText("当前位置");
    }

    @Override
    public void onDismiss() {
        popWindowIsShow(false);
    }

    @Override
    protected void onCalDrivingRouteListSuccess(List<DrivingRouteLine> paths) {
        Log.e("BaiduMap", "onCalDrivingRouteListSuccess");
        vMapBottomNavi.setVisibility(View.VISIBLE);
        vMapBottomSearch.setVisibility(View.GONE);
        routeOverlays.clear();
        routeInfos.clear();
        if (null != paths) {
            LOG.AMAP(paths.size() + "路线条数");
            if (paths.size() > 0) {
                for (int i = 0; i < paths.size(); i++) {
                    DrivingRouteLine drivingRouteLine = paths.get(i);
                    drawRoutes(i, drivingRouteLine);
                    // Distance arrives in meters; 12345 becomes 12.345 kilometers.
                    double route = drivingRouteLine.getDistance() / 1000.0;
                    // routeOverlays was cleared above, so keyAt(i) reads the i-th overlay key of
                    // this result only.
                    routeInfos.add(new RouteInfo(drivingRouteLine.getTitle(), isSpeed, routeOverlays.keyAt(i), route));
                }
                initRoute(routeInfos);
            }
        }
    }

    @Override
    protected void pointClick(LatLonPoint latLonPoint, String name, String label, float ratingBar, String wxCode, String id) {
        LOG.HTTP("点击" + name + "ratingBar" + ratingBar);
        tvMapTouristName.setText(name);
        // The rating is cut to a whole number, so 3.7 shows as 3.
        tvMapTouristRatingbar.setRating((int) ratingBar);
        tvMapTouristIntroduce.setText(label);
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
        endLLng = converter.convert();
        //终点坐标
        endNode=PlanNode.withLocation(endLLng);
    }

    /**
     * The parameter shadows the field type. Gives card type the blue drawable and white text,
     * resets every other card to white with blue text, then passes the index to changeRoute.
     */
    private void chooseLlMapButton(int type) {
        for (int i = 0; i < routeInfos.size(); i++) {
            if (i == type) {
                llMapBottom[i].setBackgroundResource(R.drawable.card_radio_blue);
                tvBottomFar[i].setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvBottomName[i].setTextColor(ContextCompat.getColor(mContext,R.color.white));
            } else {
                llMapBottom[i].setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
                tvBottomFar[i].setTextColor(ContextCompat.getColor(mContext,R.color.frameBlue));
                tvBottomName[i].setTextColor(ContextCompat.getColor(mContext,R.color.frameBlue));

            }

        }
        changeRoute(type);
    }

    /**
     * Shared reset for the back button and onActivityResult: removes markers and route, blanks
     * both labels and hides the search marker, leaving startNode and endNode set.
     */
    private void onCloseMarker() {
        clearMarkers();
        clearRoute();
        tvBottomEnd.setText("");
        tvBottomStart.setText("");
        hideSearchMarker();
    }

    @Override
    protected void httpSuccess(int flag, JSONObject jsonObject) {
        super.httpSuccess(flag, jsonObject);
    }

    @Override
    protected void httpFail(int flag, JSONObject jsonObject) {

    }

    @Override
    protected int isBig() {
        return 2;
    }

    /**
     * Zoom used when centering on a picked start or end and when returning to the current
     * location.
     */
    @Override
    protected int zoomLevel() {
        return 14;
    }

    /**
     * Both start methods open SelfDAMapAct when MyApplication.isCN is true and this activity
     * otherwise; this one passes the destination as lat and lon with type 2, which initData reads
     * to plan at once.
     */
    public static void start(Activity mActivity, LatLng endLLng) {
        if(MyApplication.isCN){
            Intent intent = new Intent(mActivity, SelfDAMapAct.class);
            intent.putExtra("lat", endLLng.latitude);
            intent.putExtra("lon", endLLng.longitude);
            intent.putExtra("type", 2);
            mActivity.startActivity(intent);
        }else {
            Intent intent = new Intent(mActivity, SelfDBaiduMapAct.class);
            intent.putExtra("lat", endLLng.latitude);
            intent.putExtra("lon", endLLng.longitude);
            intent.putExtra("type", 2);
            mActivity.startActivity(intent);
        }
    }
    /**
     * Type 1 opens without a destination, so initData plans nothing on launch.
     */
    public static void start(Activity mActivity) {
        if(MyApplication.isCN){
            Intent intent = new Intent(mActivity, SelfDAMapAct.class);
            intent.putExtra("type", 1);
            mActivity.startActivity(intent);
        }else {
            Intent intent = new Intent(mActivity, SelfDBaiduMapAct.class);
            intent.putExtra("type", 1);
            mActivity.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 852:
                // Without data, nothing changes.
                if (null == data) return;
                // initMyLoc sets the start to the current location; onCloseMarker below blanks its
                // label again but keeps startNode.
                initMyLoc();
                showMarkerBottom(false);
                // Missing extras default to 0 and are still converted.
                double lat = data.getDoubleExtra("lat", 0);
                double lng = data.getDoubleExtra("lng", 0);
                onCloseMarker();
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.COMMON);
                converter.coord(new LatLng(lat, lng));
                endLLng = converter.convert();
                //终点坐标
                endNode=PlanNode.withLocation(endLLng);
                // Planning is deferred as in mapGo, after the marker card is hidden and the map
                // cleared.
                mHandler.sendEmptyMessageDelayed(SELFSTARTNAVI, 200);
                break;
            default:
                break;
        }
    }

}
