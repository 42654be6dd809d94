/*
 * Runs a self-drive route planner on an AMap map, either opened empty or with a destination to
 * plan toward at once. Start and end points arrive from the address popup, a tapped map point, the
 * current location or an activity result; each path sets a LatLng for map markers and a NaviLatLng
 * for the inherited start and end lists. Planning is started by posting SELFSTARTNAVI to mHandler
 * or by calling naviStart directly. The result comes back through calculateRouteSuccess, which
 * draws the paths, builds routeInfos and citys, and fills the three route tabs. Tabs and the route
 * popup then switch routes through chooseLlMapButton.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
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
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.zenrino.wir.ugoproject.MyApplication;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.AddressInfo;
import com.zenrino.wir.ugoproject.data.RouteInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.pop.PopSearchAddress;
import com.zenrino.wir.ugoproject.pop.PopShowRoutePlace;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelfDAMapAct extends NaviAMapAct implements PopupWindow.OnDismissListener, INaviInfoCallback {

    /**
     * Message code for mHandler; posting it with a delay runs the same destination-marker, list
     * reset and naviStart sequence from every entry point.
     */
    private static final int SELFSTARTNAVI = 411;
    @BindView(R.id.ll_bottom_cut_name)
    LinearLayout llBottomCutName;
    @BindView(R.id.tv_map_navi)
    TextView tvMapNavi;
    @BindView(R.id.ll_bottom_start)
    LinearLayout llBottomStart;
    @BindView(R.id.tv_bottom_start)
    TextView tvBottomStart;
    @BindView(R.id.ll_bottom_end)
    LinearLayout llBottomEnd;
    @BindView(R.id.tv_bottom_end)
    TextView tvBottomEnd;
    @BindView(R.id.tv_bottom_speed)
    TextView tvBottomSpeed;
    @BindView(R.id.v_bottom_speed)
    View vBottomSpeed;
    @BindView(R.id.tv_bottom_nospeed)
    TextView tvBottomNospeed;
    @BindView(R.id.v_bottom_nospeed)
    View vBottomNospeed;

    @BindView(R.id.tv1_map_navi)
    TextView tv1MapNavi;
    @BindView(R.id.tv2_map_navi)
    TextView tv2MapNavi;
    @BindView(R.id.tv1_map_search)
    TextView tv1MapSearch;
    @BindView(R.id.tv2_map_search)
    TextView tv2MapSearch;

    @BindView(R.id.tv_map_search)
    TextView tvMapSearch;
    @BindView(R.id.v_map_bottom_search)
    LinearLayout vMapBottomSearch;
    @BindView(R.id.v_map_bottom_navi)
    LinearLayout vMapBottomNavi;
    @BindView(R.id.btn_sel_navi)
    RelativeLayout btnSelNavi;
    @BindView(R.id.btn_sel_search)
    RelativeLayout btnSelSearch;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_sel_search_marker)
    RelativeLayout btnSelSearchMarker;

    @BindView(R.id.v_bottom_back)
    ImageView vBottomBack;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Map-side start point, kept in step with the inherited startLatlng, which holds the same
     * coordinates for the navigation lists.
     */
    LatLng satrtLLng;
    /**
     * Map-side destination, kept in step with endLatlng; the SELFSTARTNAVI handler shows its
     * marker, so it must be set before that message is posted.
     */
    LatLng endLLng;
    @BindView(R.id.ll_map_tourist_up)
    RelativeLayout llMapTouristUp;
    @BindView(R.id.tv_map_tourist_name)
    TextView tvMapTouristName;
    @BindView(R.id.tv_map_tourist_ratingbar)
    RatingBar tvMapTouristRatingbar;
    @BindView(R.id.tv_map_tourist_introduce)
    TextView tvMapTouristIntroduce;
    /**
     * Only indexes 0 to 2 are filled in initViews, which matches the cap of three routes in
     * initRoute.
     */
    LinearLayout[] llMapBottom = new LinearLayout[4];
    TextView[] tvBottomName = new TextView[4];
    TextView[] tvBottomFar = new TextView[4];
    /**
     * One entry per drawn route that had guide data, rebuilt on each calculateRouteSuccess; its
     * size bounds the loop in chooseLlMapButton.
     */
    ArrayList<RouteInfo> routeInfos = new ArrayList<>();
    /**
     * City code arrays, one per drawn route, handed to the route popup together with routeInfos.
     */
    ArrayList<int[]> citys = new ArrayList<>();
    /**
     * Passed to every naviStart call; the cut-name button flips it and plans again.
     */
    boolean isSpeed = false;

    /**
     * Launch mode from the intent: 2 plans to a passed destination at once, 1 opens with no
     * destination, -1 if the extra is absent.
     */
    int type;

    /**
     * A Handler built without a Looper binds to the thread that creates it, here the activity's
     * main thread, so the planning steps run on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELFSTARTNAVI:
                    showSearchMarker(endLLng);
                    // The end list is reset to the single current endLatlng, so an earlier
                    // destination never stays in the plan.
                    endList.clear();
                    endList.add(endLatlng);
                    clearMap();
                    naviStart(isSpeed);
                    break;
                default:
                    Log.i("ContentValues", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Opens the planner with a destination as type 2, so initData posts planning at once; when
     * MyApplication.isCN is false the same extras go to SelfDBaiduMapAct.
     */
    public static void start(Activity activity, LatLng latLng) {
        if (MyApplication.isCN) {
            Intent intent = new Intent(activity, SelfDAMapAct.class);
            intent.putExtra("lat", latLng.latitude);
            intent.putExtra("lon", latLng.longitude);
            intent.putExtra("type", 2);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, SelfDBaiduMapAct.class);
            intent.putExtra("lat", latLng.latitude);
            intent.putExtra("lon", latLng.longitude);
            intent.putExtra("type", 2);
            activity.startActivity(intent);
        }

    }

    /**
     * Opens the planner with no destination as type 1; the isCN flag picks between this activity
     * and SelfDBaiduMapAct.
     */
    public static void start(Activity activity) {
        if (MyApplication.isCN) {
            Intent intent = new Intent(activity, SelfDAMapAct.class);
            intent.putExtra("type", 1);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, SelfDBaiduMapAct.class);
            intent.putExtra("type", 1);
            activity.startActivity(intent);
        }

    }

    @Override
    protected void initViews() {
        // The route tab views are looked up by hand into arrays so the tab code can index them by
        // route number.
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

        // tvMapGo is inherited; making it visible lets the user reach mapGo.
        tvMapGo.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all three tabs first, then shows one tab per route with its label and distance, so
     * tabs from an earlier plan never linger.
     */
    private void initRoute(ArrayList<RouteInfo> routeInfos) {
        for (int i = 0; i < 3; i++) {
            llMapBottom[i].setVisibility(View.INVISIBLE);
        }
        // An empty list or one with more than three routes leaves every tab hidden and skips the
        // speed labels and the default selection.
        if (routeInfos.size() > 3 || routeInfos.size() <= 0) {
            return;
        }
        for (int i = 0; i < routeInfos.size(); i++) {
            tvBottomName[i].setText("线路" + (i + 1));
            //给底部路线标签赋值 距离
            tvBottomFar[i].setText(routeInfos.get(i).getFar() + "公里");
            llMapBottom[i].setVisibility(View.VISIBLE);
            tvBottomFar[i].setVisibility(View.VISIBLE);
        }
        // The speed and no-speed labels swap their blue and grey colours and their underline views
        // depending on isSpeed.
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
        // The first route is selected by default each time the tabs are rebuilt.
        chooseLlMapButton(0);
    }

    @Override
    protected void mapGo() {
//        和导航路线有关的内容全部清除
        tvBottomEnd.setText("");
        tvBottomStart.setText("");
        hideSearchMarker();
        pointTag.clear();
//        延时后开始导航
        mHandler.sendEmptyMessageDelayed(SELFSTARTNAVI, 200);
    }

    @Override
    protected void initData() {
        // The parent runs first; initMyLoc then sets the start to the current location before any
        // planning message can fire.
        super.initData();
        initMyLoc();
        type = getIntent().getIntExtra("type", -1);
        // Only type 2 posts planning at once; missing lat or lon extras default to -1.
        if (type == 2) {
            Intent intent = getIntent();
            double lat = intent.getDoubleExtra("lat", -1);
            double lon = intent.getDoubleExtra("lon", -1);
            endLLng = new LatLng(lat, lon);
            endLatlng = new NaviLatLng(lat, lon);
            mHandler.sendEmptyMessageDelayed(SELFSTARTNAVI, 200);
        }
//        路线弹窗 点击路线后 用返回的字符串作为标签并切换到该路线
        popShowRoutePlace.setRouteLineInterface(new PopShowRoutePlace.RouteLineInterface() {
            // Each popup callback copies the route's tags into the inherited pointTag and selects
            // the matching tab; the three callbacks differ only in the tab index.
            @Override
            public void route0Click(List<String> pointTag) {
                StringBuffer stringBuffer = new StringBuffer();
                for (String s : pointTag) {
                    stringBuffer.append(s);
                }
                LOG.UGO("路线标签0" + stringBuffer.toString());
                // Clear then addAll replaces the tags in place, keeping the same list object that
                // the rest of the activity reads.
                SelfDAMapAct.this.pointTag.clear();
                SelfDAMapAct.this.pointTag.addAll(pointTag);
                chooseLlMapButton(0);
            }

            @Override
            public void route1Click(List<String> pointTag) {
                StringBuffer stringBuffer = new StringBuffer();
                for (String s : pointTag) {
                    stringBuffer.append(s);
                }
                LOG.UGO("路线标签1" + stringBuffer.toString());
                SelfDAMapAct.this.pointTag.clear();
                SelfDAMapAct.this.pointTag.addAll(pointTag);
                chooseLlMapButton(1);
            }

            @Override
            public void route2Click(List<String> pointTag) {
                StringBuffer stringBuffer = new StringBuffer();
                for (String s : pointTag) {
                    stringBuffer.append(s);
                }
                LOG.UGO("路线标签2" + stringBuffer.toString());
                SelfDAMapAct.this.pointTag.clear();
                SelfDAMapAct.this.pointTag.addAll(pointTag);
                chooseLlMapButton(2);
            }
        });
    }

    /**
     * 初始化开始导航获取当前位置
     */
    private void initMyLoc() {
        // Reads the last fix from AMapUtil.locInfo and resets startList to hold only that point,
        // so the plan always starts from one origin.
        satrtLLng = new LatLng(AMapUtil.locInfo.getLat(), AMapUtil.locInfo.getLon());
        startLatlng = new NaviLatLng(AMapUtil.locInfo.getLat(), AMapUtil.locInfo.getLon());
        startList.clear();
        startList.add(startLatlng);
        tvBottomStart.setText("当前位置");
    }

    @Override
    protected void calculateRouteSuccess(int[] ints) {
        vMapBottomNavi.setVisibility(View.VISIBLE);
        vMapBottomSearch.setVisibility(View.GONE);
        routeOverlays.clear();
        routeInfos.clear();
        HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();
        // ints holds path ids for getNaviPaths; an id with no path is skipped and not drawn.
        for (int i = 0; i < ints.length; i++) {
            AMapNaviPath path = paths.get(ints[i]);
            if (path != null) {
// 在地图上显示线路
                drawRoutes(i, path);
            }
        }
        LOG.AMAP(routeOverlays.size() + "路线条数");
        citys.clear();
        for (int i = 0; i < routeOverlays.size(); i++) {
            // Each route must be selected before getNaviPath and getNaviGuideList return data for
            // it.
            mAMapNavi.selectRouteId(ints[i]);//选中某条路径
            LOG.AMAP(mAMapNavi.getNaviPath().getLabels() + "描述");
            LOG.AMAP(mAMapNavi.getNaviPath().getAllLength() + "长度");
            // Length in metres becomes kilometres: 12345 gives 12.345, which initRoute shows as
            // the distance label.
            double far = mAMapNavi.getNaviPath().getAllLength() / 1000.0;
            List<AMapNaviStep> steps = mAMapNavi.getNaviPath().getSteps();
            List<AMapNaviGuide> naviGuideList = mAMapNavi.getNaviGuideList();
            int[] cityCodes = mAMapNavi.getNaviPath().getCityAdcodeList();
            citys.add(cityCodes);
            // A route with an empty guide list still adds its city codes but gets no RouteInfo and
            // so no tab.
            if (naviGuideList.size() > 0) {
                boolean isFast = false;
                for (int j = 0; j < steps.size(); j++) {
                    List<AMapNaviLink> links = steps.get(j).getLinks();
                    for (AMapNaviLink link : links) {
                        // Any link with road class 0 on any step marks the route as isFast.
                        if (link.getRoadClass() == 0) {
                            isFast = true;
                            break;
                        }
                    }
                }
                // The RouteInfo keeps the overlay key at index i, which chooseLlMapButton and the
                // popup use to match a tab to its drawn route.
                routeInfos.add(new RouteInfo(mAMapNavi.getNaviPath().getLabels(), isFast, routeOverlays.keyAt(i), far));
            }
        }
        // Camera bounds are framed from the current location to the destination, not from a chosen
        // custom start.
        moveCenter(new LatLng(AMapUtil.locInfo.getLat(), AMapUtil.locInfo.getLon()), new LatLng(endLatlng.getLatitude(), endLatlng.getLongitude()));
        initRoute(routeInfos);
    }

    @Override
    protected void pointClick(LatLonPoint point, String china, String title, float ratingBar, String tag, String clickTag) {
        LOG.HTTP("点击" + china + "ratingBar" + ratingBar);
        tvMapTouristName.setText(china);
        // The cast drops the fraction, so a rating of 4.7 shows as 4 stars.
        tvMapTouristRatingbar.setRating((int) ratingBar);
        tvMapTouristIntroduce.setText(title);
        endLLng = new LatLng(point.getLatitude(), point.getLongitude());
        endLatlng = new NaviLatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Highlights tab `which` with the blue card and white text, resets the rest to white with blue
     * text, then hands the index to changeRoute.
     */
    private void chooseLlMapButton(int which) {
        for (int i = 0; i < routeInfos.size(); i++) {
            if (i == which) {
                llMapBottom[i].setBackgroundResource(R.drawable.card_radio_blue);
                tvBottomFar[i].setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvBottomName[i].setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                llMapBottom[i].setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                tvBottomFar[i].setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
                tvBottomName[i].setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
            }
        }
        changeRoute(which);
    }

    /**
     * 关闭景点标签详情
     */
    private void onCloseMarker() {
        // Returns the map to a blank state by removing markers, the drawn route and both address
        // labels.
        clearMarkers();
        clearRoute();
        tvBottomEnd.setText("");
        tvBottomStart.setText("");
        hideSearchMarker();
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        // Only the inherited calculateSuccess flag is reset; the tabs and panels keep what they
        // last showed.
        calculateSuccess = false;
    }

    @Override
    public void onDismiss() {
        // Shared by every popup opened here, so each one's dismissal restores the screen's
        // non-popup state.
        popWindowIsShow(false);
    }

    @Override
    protected void httpSuccess(int code, JSONObject data) {
        super.httpSuccess(code, data);
    }

    /**
     * Failed requests are ignored on this screen.
     */
    @Override
    protected void httpFail(int code, JSONObject data) {
    }

    @Override
    protected int isBig() {
        return 2;
    }

    @Override
    protected int zoomLevel() {
        return 14;
    }

    /**
     * The navigation info callbacks from here to hideModeCross have empty bodies.
     */
    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    /**
     * Clicks pass through NoDoubleClickListener before they reach this switch.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back:
                    onBackPressed();
                    break;
                case R.id.ll_bottom_1:
                    // Clearing pointsList and pointTag before switching means a tab tap drops any
                    // waypoints picked from the route popup.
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
                case R.id.btn_sel_navi:
                    popWindowIsShow(true);
                    // The popup is shown first and then given the city codes and routes from the
                    // last calculateRouteSuccess.
                    popShowRoutePlace.setListData(citys, routeInfos);
                    break;
                case R.id.v_bottom_back:
                    // Returns from the route panel to the search panel, clears the map and
                    // recentres on the current location.
                    vMapBottomNavi.setVisibility(View.GONE);
                    vMapBottomSearch.setVisibility(View.VISIBLE);
                    onCloseMarker();
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AMapUtil.locInfo.getLat(), AMapUtil.locInfo.getLon()), zoomLevel()));
                    getMyLoc();
                    break;
                case R.id.btn_sel_search:
                    popWindowIsShow(true);
                    // Without a known address the recommend popup gets an empty city and -1 for
                    // both coordinates.
                    if (AMapUtil.locAddress != null) {
                        popRecommend.show(AMapUtil.locAddress.getCity(), AMapUtil.locAddress.getLatitude(), AMapUtil.locAddress.getLongitude());
                    } else {
                        popRecommend.show("", -1, -1);
                    }
                    break;
                case R.id.btn_sel_search_marker:
                    popWindowIsShow(true);
                    if (AMapUtil.locAddress != null) {
                        popRecommend.show(AMapUtil.locAddress.getCity(), AMapUtil.locAddress.getLatitude(), AMapUtil.locAddress.getLongitude());
                    } else {
                        popRecommend.show("", -1, -1);
                    }
                    break;
                case R.id.tv_map_search:
                    // Both labels must hold text; the current location counts as text because
                    // initMyLoc and myLocClick write a label.
                    if (TextUtils.isEmpty(tvBottomStart.getText().toString()) || TextUtils.isEmpty(tvBottomEnd.getText().toString())) {
                        ToastUtil.showToast("请输入完整地址");
                        return;
                    }
                    pointTag.clear();
                    // Old tags, cloud items, markers and route are cleared so the new plan starts
                    // from an empty map.
                    cloudItems.clear();
                    clearMarkers();
                    clearRoute();
                    naviStart(isSpeed);
                    break;
                case R.id.tv_map_navi:
                    Intent intent = new Intent(getApplicationContext(), NaviAMapViewAct.class);
                    // The inherited cloudItems are passed as a parcelable list to the full
                    // navigation screen.
                    intent.putParcelableArrayListExtra("cloudItems", (ArrayList<? extends Parcelable>) cloudItems);
                    startActivity(intent);
                    break;
                case R.id.ll_bottom_start:
                    popWindowIsShow(true);
                    // Index 0 makes the address popup call back into addressClick as a start
                    // point, and 1 as an end point.
                    popSearchAddress.show(0, addressInterface);
                    break;
                case R.id.ll_bottom_end:
                    popWindowIsShow(true);
                    popSearchAddress.show(1, addressInterface);
                    break;
                case R.id.ll_bottom_cut_name:
                    clearRoute();
                    // Flips the speed preference and plans again at once with the new value.
                    isSpeed = !isSpeed;
                    naviStart(isSpeed);
                    break;
                case R.id.ll_map_tourist_up:
                    // An empty id means no point has been tapped, so nothing opens.
                    if (id.equals("")) return;
                    LOG.UGO("景区ID" + id);
                    // The clickType 景区 opens the scenery detail popup; any other type opens the
                    // shop screen, which needs id to parse as a long or Long.parseLong throws.
                    if (clickType.equals("景区")) {
                        popWindowIsShow(true);
                        popSceneryDetail.getData(id);
                    } else {
                        ShopDetailAct.start(mActivity, Long.parseLong(id), 2);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getViewLayout() {
        return R.layout.act_self_amap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 852 with data resets the start to the current location, makes the returned
        // coordinates the destination, and plans after 200 ms; lat and lng default to 0.
        if (requestCode == 852 && data != null) {
            initMyLoc();
            showMarkerBottom(false);
            double lat = data.getDoubleExtra("lat", 0);
            double lng = data.getDoubleExtra("lng", 0);
            onCloseMarker();
            endLLng = new LatLng(lat, lng);
            endLatlng =new NaviLatLng(lat,lng);
            mHandler.sendEmptyMessageDelayed(SELFSTARTNAVI, 200);
        }
    }

    private PopSearchAddress.AddressInterface addressInterface = new PopSearchAddress.AddressInterface() {
        @Override
        public void addressClick(AddressInfo addressInfo, int type) {
            // Type 0 sets the start and 1 sets the end; each updates both coordinate forms, the
            // label, the marker, the single-entry list and the camera, and other values are
            // ignored.
            switch (type) {
                case 0:
                    satrtLLng = new LatLng(addressInfo.getLat(), addressInfo.getLng());
                    LOG.AMAP("开始地址" + addressInfo.getTitle());
                    tvBottomStart.setText(addressInfo.getTitle());
                    startLatlng = new NaviLatLng(addressInfo.getLat(), addressInfo.getLng());
                    showSearchMarker(satrtLLng);
                    startList.clear();
                    startList.add(startLatlng);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(satrtLLng, zoomLevel()));
                    break;
                case 1:
                    endLLng = new LatLng(addressInfo.getLat(), addressInfo.getLng());
                    LOG.AMAP("结束地址" + addressInfo.getTitle());
                    tvBottomEnd.setText(addressInfo.getTitle());
                    endLatlng = new NaviLatLng(addressInfo.getLat(), addressInfo.getLng());
                    showSearchMarker(endLLng);
                    endList.clear();
                    endList.add(endLatlng);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(endLLng, zoomLevel()));
                    break;
            }
        }

        /**
         * 点击当前位置，开始地址选择当前位置
         */
        @Override
        public void myLocClick() {
//            显示当前位置
            satrtLLng = new LatLng(AMapUtil.locInfo.getLat(), AMapUtil.locInfo.getLon());
            LOG.AMAP("开始地址当前位置");
            tvBottomStart.setText("当前位置");
            startLatlng = new NaviLatLng(AMapUtil.locInfo.getLat(), AMapUtil.locInfo.getLon());
            showSearchMarker(satrtLLng);
            startList.clear();
            startList.add(startLatlng);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(satrtLLng, 18));
        }
    };
}
