/*
 * Shows a group's shared member locations on a map with an avatar strip and money messages, and
 * lets members pick or delete a gather point, ask for help, pay the leader and show the group QR
 * code. Location lists arrive as LocShareEvent posts and flow through setLocShare, which updates
 * shareMarkers and shareAvatarInfos and fills the header view and the adapter. Server calls go
 * through ActionHelper with an integer code that httpSuccess switches on. The gather point lives
 * in pointLat and pointLon, with -1 meaning none, plus gather and gatherMarker, which
 * RewardListener, the picker and the add and delete replies all share.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zenrino.wir.ugoproject.MyApplication;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.AvatarAdapter;
import com.zenrino.wir.ugoproject.adapter.MapMoneyMesAdapter;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.BaseActNetWork;
import com.zenrino.wir.ugoproject.data.GatherInfo;
import com.zenrino.wir.ugoproject.data.GuideInfo;
import com.zenrino.wir.ugoproject.data.LocShareInfo;
import com.zenrino.wir.ugoproject.data.MapMoneyMesInfo;
import com.zenrino.wir.ugoproject.data.QRCodeInfo;
import com.zenrino.wir.ugoproject.data.ShareAvatarInfo;
import com.zenrino.wir.ugoproject.event.CloseRateEvent;
import com.zenrino.wir.ugoproject.event.LocShareEvent;
import com.zenrino.wir.ugoproject.event.RewardInfoEvent;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BaiduMapUtil;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.QRDialogUtil;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.CircularImage;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;
import com.zenrino.wir.ugoproject.widget.NoClickRecycleView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements AvatarAdapter.AvatarInterface so avatar taps reach avatarClick, and
 * BaiduMapUtil.BaiduMapInterface so map bearing changes reach cameraBearing.
 */
public class ShareBaiduMapAct extends BaseActNetWork
        implements AvatarAdapter.AvatarInterface, BaiduMapUtil.BaiduMapInterface {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_bearing)
    ImageView ivBearing;
    @BindView(R.id.btn_menu)
    ImageView btnMenu;
    @BindView(R.id.animation_pay_success)
    ImageView ivPaySuccess;
    @BindView(R.id.rl_pay_success)
    RelativeLayout rlPaySuccess;

    /**
     * Frame animation taken from ivPaySuccess's drawable in onActivityResult; it is reassigned
     * each time a payment result arrives.
     */
    private AnimationDrawable animationPaySuccess;

    /**
     * Gates startLocate so only the first location fix sets the my-location data and recenters the
     * map; later fixes are ignored.
     */
    boolean isFirstLoc = true;

    @BindView(R.id.share_map)
    TextureMapView mapView;

    /**
     * Obtained once from BaiduMapUtil.getBaiduMap after mapView.onCreate; all marker, status and
     * listener calls below go through it.
     */
    BaiduMap baiduMap;

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_share_call)
    ImageView ivShareCall;
    @BindView(R.id.iv_luck_draw)
    ImageView ivLuckDraw;
    @BindView(R.id.iv_share_money)
    ImageView ivShareMoney;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share_point)
    ImageView ivSharePoint;
    @BindView(R.id.iv_share_help)
    ImageView ivShareHelp;
    @BindView(R.id.share_point)
    ImageView sharePoint;
    @BindView(R.id.rv_money_message)
    NoClickRecycleView rvMoneyMess;
    @BindView(R.id.iv_share_guide)
    ImageView ivPayGuide;
    @BindView(R.id.share_tv_bottom_sure)
    TextView tvPointSure;
    @BindView(R.id.share_bottom)
    LinearLayout shareBottom;
    @BindView(R.id.share_ll_bottom)
    LinearLayout shareLlBottom;
    @BindView(R.id.share_ll_bottom_time)
    LinearLayout shareLlBottomTime;
    @BindView(R.id.share_iv_bottom_close)
    ImageView shareIvBottomClose;
    @BindView(R.id.share_bottom_address)
    TextView tvBottomAddress;
    @BindView(R.id.share_tp_bottom_time)
    TimePicker shareTpBottomTime;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;

    @BindView(R.id.iv_share_btn)
    LinearLayout ivShareBtn;

    /**
     * Built from the first location fix in startLocate.
     */
    private MyLocationData locData;

    GuideInfo guideInfo;

    /**
     * Direction passed into the location data; nothing shown here changes it from 0.
     */
    private int mCurrentDirection = 0;
    /**
     * Last marker created by setPoint; the rest of the code reads markers through shareMarkers
     * instead.
     */
    Marker marker;

    /**
     * One marker per other member with a known position, matched by marker title equal to the user
     * id as a string.
     */
    List<Marker> shareMarkers = new ArrayList<>();

    @BindView(R.id.rv_share_people)
    RecyclerView rvSharePeople;
    AvatarAdapter adapter;
    /**
     * Members in server order; index 0 is drawn by initFirstHead and the rest by adapter. Null
     * until the first LocShareEvent arrives.
     */
    List<ShareAvatarInfo> shareAvatarInfos;
    /**
     * Marker currently shown with the orange selected icon, and the member it belongs to, so
     * avatarClick can give it back its normal icon; removeStaleMarkers clears lastSelMarker if
     * that marker is removed.
     */
    Marker lastSelMarker;
    ShareAvatarInfo lastInfo;

    PopupMenu popupMenu;

    /**
     * Gather point coordinates; -1 in both means no point is set or being picked. The
     * iv_share_point click and the second confirm step test this value.
     */
    double pointLat = -1;
    double pointLon = -1;

    /**
     * Filled from the TimePicker's shown time when the time step opens, then updated by it. Stay
     * -1 until that step is reached.
     */
    int gatherHour = -1;
    int gatherMin = -1;
    /**
     * Today's date as yyyy-MM-dd, taken once in initView and prefixed to the time in addGather.
     */
    String gatherdate;
    Date date;

    /**
     * Current gather point; setGatherPoint reads its date for the marker title, so it must be set
     * before that call.
     */
    GatherInfo gather;
    Marker gatherMarker;

    /**
     * Phone and name of the member last picked in avatarClick, used by the call button; an empty
     * tel keeps the call dialog from opening.
     */
    String tel = "";
    String nickName = "";

    /**
     * Extra from start(); the value 1 opens the QR dialog in initData.
     */
    int type;
    /**
     * QR image built in initView from the group number, shown from the popup menu and from
     * initData.
     */
    Bitmap QRBitmap;
    QRDialogUtil qrDialogUtil;


    /**
     * Money messages shown in rvMoneyMess; RewardListener and onActivityResult change this list in
     * place and then call notifyDataSetChanged.
     */
    List<MapMoneyMesInfo> mesInfos = new ArrayList<>();
    MapMoneyMesAdapter mesAdapter;

    /**
     * Message code sent through handler to run the pay-success exit animation.
     */
    private final int PAYSUCCESSLOAD = 222;

    /**
     * Launches the screen with an int type extra; initData reads it back with -1 as the default.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, ShareBaiduMapAct.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        // Sets mColor and a transparent status bar as side effects before returning the layout id.
        mColor = 0;
        StatusBarCompat.compatTransStatusBar(this);
        return R.layout.act_share_baidu_map;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Tries the MIUI, then the Flyme light status bar; only when both return false and the API
        // level is 23 or higher is the standard light mode applied.
        if (!StatusBarCompat.MIUISetStatusBarLightMode(mActivity, true)
                && !StatusBarCompat.FlymeSetStatusBarLightMode(mActivity, true)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                StatusBarCompat.setStatusBarLightMode(mActivity);
            }
        }
        // Registered here and unregistered in onDestroy; LocShareEvent, RewardInfoEvent and
        // CloseRateEvent posts reach the @Subscribe methods only in between.
        EventBus.getDefault().register(this);

        // The map view gets onCreate before BaiduMapUtil builds the BaiduMap from it.
        mapView.onCreate(this, savedInstanceState);
        if (baiduMap == null) {
            baiduMap = BaiduMapUtil.getBaiduMap(mActivity, mapView, 1, ShareBaiduMapAct.this);
        }
        

        // Created here so initData can show the QR dialog right away.
        if (qrDialogUtil == null) {
            qrDialogUtil = new QRDialogUtil(mActivity, mActivity.getLayoutInflater());
        }
        // All these views share clickListener, which switches on the view id.
        ivLuckDraw.setOnClickListener(clickListener);
        btnBack.setOnClickListener(clickListener);
        btnMenu.setOnClickListener(clickListener);
        ivShareCall.setOnClickListener(clickListener);
        ivBearing.setOnClickListener(clickListener);
        ivShareMoney.setOnClickListener(clickListener);
        ivPayGuide.setOnClickListener(clickListener);
        shareIvBottomClose.setOnClickListener(clickListener);
        tvPointSure.setOnClickListener(clickListener);
        ivSharePoint.setOnClickListener(clickListener);
        ivShareHelp.setOnClickListener(clickListener);

        // One confirm dialog is shared by the call button and the gather point delete.
        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);
        // Starts centered at zoom 18 on the location BaiduMapUtil last stored, until the first fix
        // in startLocate animates to a new one.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(BaiduMapUtil.locInfo.getLat(), BaiduMapUtil.locInfo.getLon()), 18f));
        QRBitmap = QRCodeInfo.getJsonStr(1, "" + MyApplication.getInstance().getIsGroupInfo().getGmunber());

        // 24-hour picker; every change updates gatherHour and gatherMin.
        shareTpBottomTime.setIs24HourView(true);
        shareTpBottomTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                gatherHour = hourOfDay;
                gatherMin = minute;
                LOG.UGO("hourOfDay" + hourOfDay + "minute" + minute);
            }
        });
        // The date is taken once when the screen is created, so addGather sends this day together
        // with the picked time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        date = new Date();
        gatherdate = formatter.format(date);

        // Posted so it runs after layout, when llTop has a real height for the toast offset.
        llTop.post(new Runnable() {
            @Override
            public void run() {
                showTeamCodeToast();
            }
        });
        // initRv sets up the adapters that setLocShare and RewardListener use; then startLocate
        // and getUrl begin the location and url requests.
        initRv();
        MainAct.onceGetGroup();
        startLocate();
        getUrl();
    }

    /**
     * Asks BaiduMapUtil for the current location with the application context; the callback acts
     * only on the first non-null fix while mapView is not null.
     */
    private void startLocate() {
        BaiduMapUtil.getCurrentLocation(getApplicationContext(),new BaiduMapUtil.MyLocationListener() {
            @Override
            public void result(BDLocation location) {
                // map view 销毁后不在处理新接收的位置
                if (location == null || mapView == null) {
                    return;
                }
                // isFirstLoc flips before anything else so a later fix never recenters the map.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                            .direction(mCurrentDirection).latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    baiduMap.setMyLocationData(locData);
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(18.0f);
                    Log.e("TAG", "animateMapStatus");
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                }
            }
        });
    }

    /**
     * Shows the group code in a long toast at the top, offset by llTop's height plus 40 px so it
     * sits below the top bar.
     */
    private void showTeamCodeToast() {
        int height = llTop.getHeight();
        Toast toast = Toast.makeText(this, "团队码 " + MyApplication.getInstance().getIsGroupInfo().getGCode(), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, height + 40);
        toast.show();
    }

    /**
     * ButterKnife binding for the ticket button, handled apart from clickListener.
     */
    @OnClick(R.id.rl_airticket)
    void clickToOrder(View view){
        startAct(TicketListAct.class);
    }

    /**
     * Request code 8; httpSuccess shows ivLuckDraw and stores the returned url in its tag, or
     * hides it when the url is null or empty.
     */
    private void getUrl() {
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        ActionHelper.request(1, 8, "/other/getUrl.do", map, this);
    }

    /**
     * Request code 6, sending the group number and pointLat and pointLon as strings; with no point
     * set these are sent as -1.0.
     */
    private void sendSeekHelp() {
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        map.put("gNumber", "" + MyApplication.getInstance().getIsGroupInfo().getGmunber());
        map.put("lat",String.valueOf(pointLat));
        map.put("lng",String.valueOf(pointLon));
        ActionHelper.request(1, 6, "/group/seekhelp.do", map, this);
    }

    /**
     * Request code 7; on success httpSuccess clears the current user's help flag.
     */
    private void revokeSeekHelp() {
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        map.put("gNumber", "" + MyApplication.getInstance().getIsGroupInfo().getGmunber());
        ActionHelper.request(1, 7, "/group/revokeSeekhelp.do", map, this);
    }

    /**
     * Request code 4. The time is sent unpadded: with gatherHour 9 and gatherMin 5 the value is
     * gatherdate followed by " 9:5:00". The caller checks that pointLat and pointLon are not -1
     * first.
     */
    private void addGather() {
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        map.put("gNumber", "" + MyApplication.getInstance().getIsGroupInfo().getGmunber());
        map.put("lat", "" + pointLat);
        map.put("lng", "" + pointLon);
        map.put("gatherdate", gatherdate + " " + gatherHour + ":" + gatherMin + ":00");
        ActionHelper.request(1, 4, "/gather/addGather.do", map, this);
    }

    /**
     * Replaces any existing gather marker with one at pointLat and pointLon; its snippet extra is
     * "gatherMarker" and its title starts with gather.getGatherDate(), so gather must be non-null.
     */
    private void setGatherPoint() {
        if (gatherMarker != null) {
            gatherMarker.remove();
        }
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(pointLat, pointLon));
        Bundle bundle = new Bundle();
        bundle.putString("snippet", "gatherMarker");
        options.extraInfo(bundle);
        options.title(gather.getGatherDate() + "在此集合");
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.share_gather_point));
        gatherMarker = (Marker) baiduMap.addOverlay(options);
    }


    /**
     * Builds a new PopupMenu on each tap: the QR item shows QRBitmap, the news item opens
     * MessageAct with the group number, and the code item repeats the team code toast.
     */
    private void showPopupMenu(View view) {
        popupMenu = new PopupMenu(this, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_share_map, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_qr) {
                    qrDialogUtil.showDialog(QRBitmap);
                } else if (item.getItemId() == R.id.action_news_notify) {
                    Intent intent = new Intent(ShareBaiduMapAct.this, MessageAct.class);
                    intent.putExtra("num", "" + MyApplication.getInstance().getIsGroupInfo().getGmunber());
                    startActivity(intent);
                } else if (item.getItemId() == R.id.action_check_team_code) {
                    showTeamCodeToast();
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Removes the map status listener and resets the point to -1 before sending request code 5;
     * the gather marker and gather object are cleared only when that request succeeds in
     * httpSuccess.
     */
    private void delGroupPoint() {
        baiduMap.setOnMapStatusChangeListener(null);
        pointLat = -1;
        pointLon = -1;
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        map.put("gatherId", "" + gather.getGatherId());
        ActionHelper.request(1, 5, "/gather/delGather.do", map, this);
    }

    /**
     * Enters picking mode: the map center becomes the candidate point, its address is looked up,
     * the normal controls are hidden and the center pin and bottom panel are shown.
     */
    private void createGroupPoint() {
        pointLat = baiduMap.getMapStatus().target.latitude;
        pointLon = baiduMap.getMapStatus().target.longitude;
        // 反Geo搜索
        BaiduMapUtil.searchPoi(mActivity,pointLat,pointLon, new OnGetGeoCoderResultListener() {

            // Only reverse geocoding is acted on; this forward result is ignored in both branches.
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // 位置信息就只用反地理编码就行了
                if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {

                } else {

                }
            }

            @Override
            public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
                // On success the address is shown and the confirm button turns blue and is
                // enabled, posted through runOnUiThread before touching views; on failure only a
                // log line is written.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    Log.e("BaiduMap", "result: " + reverseGeoCodeResult.getAddress());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvBottomAddress.setText(reverseGeoCodeResult.getAddress());
                            tvPointSure.setBackgroundColor(ContextCompat.getColor(mContext, R.color.frameBlue));
                            tvPointSure.setEnabled(true);
                        }
                    });
                } else {
                    Log.e("BaiduMap", "not found");
                }
            }
        });
        Log.e("TAG", "set point view gone");
        ivSharePoint.setVisibility(View.GONE);
        ivShareHelp.setVisibility(View.GONE);
        sharePoint.setVisibility(View.VISIBLE);
        shareBottom.setVisibility(View.VISIBLE);
        ivShareMoney.setVisibility(View.GONE);
        rvMoneyMess.setVisibility(View.GONE);
        ivShareBtn.setVisibility(View.GONE);
        llTop.setVisibility(View.GONE);
        // While picking, every map move reruns the address lookup for the new center; this
        // listener stays until delGroupPoint or the close button sets it to null.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            // During a drag the address is replaced by a loading text and confirm is greyed and
            // disabled, so the point can't be confirmed before the new address arrives.
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                tvBottomAddress.setText("正在获取当前位置...");
                tvPointSure.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tGray));
                tvPointSure.setEnabled(false);
            }

            // When a move ends the center becomes the new point; if the time step was open, the
            // panel goes back to the address step, so the place is confirmed again before a time
            // is chosen.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LOG.BAIDUMAP("中心点lat" + mapStatus.target.latitude + "中心点lon" + mapStatus.target.longitude);
                if (shareLlBottomTime.getVisibility() == View.VISIBLE) {
                    shareLlBottom.setVisibility(View.VISIBLE);
                    shareLlBottomTime.setVisibility(View.GONE);
                }
                pointLat = mapStatus.target.latitude;
                pointLon = mapStatus.target.longitude;
                // 反Geo搜索
                BaiduMapUtil.searchPoi(mActivity,pointLat,pointLon, new OnGetGeoCoderResultListener() {

                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                        // 位置信息就只用反地理编码就行了
                        if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {

                        } else {
                            
                        }
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
                        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                            Log.e("BaiduMap", "result: " + reverseGeoCodeResult.getAddress());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvBottomAddress.setText(reverseGeoCodeResult.getAddress());
                                    tvPointSure.setBackgroundColor(ContextCompat.getColor(mContext, R.color.frameBlue));
                                    tvPointSure.setEnabled(true);
                                }
                            });
                        } else {
                            Log.e("BaiduMap", "not found");
                        }
                    }
                });
            }
        });

    }

    /**
     * Request code 3 with type "1" when the user is the group manager and "2" otherwise; success
     * leaves the group and finishes the screen.
     */
    private void closeGroup() {
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        map.put("gNumber", "" + MyApplication.getInstance().getIsGroupInfo().getGmunber());
        if (MyApplication.getInstance().getIsGroupInfo().getIsGroupManager()) {
            map.put("type", "1");
        } else {
            map.put("type", "2");
        }
        ActionHelper.request(1, 3, "/group/delGroup.do", map, this);
    }

    /**
     * Horizontal strip for members after the first, plus a vertical money list set to reverse
     * layout and stack from end.
     */
    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSharePeople.setLayoutManager(linearLayoutManager);
        adapter = new AvatarAdapter(mContext);
        adapter.setAvatarInterface(this);
        rvSharePeople.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager2.setStackFromEnd(true);
        linearLayoutManager2.setReverseLayout(true);
        rvMoneyMess.setLayoutManager(linearLayoutManager2);
        mesAdapter = new MapMoneyMesAdapter(mContext);
        rvMoneyMess.setAdapter(mesAdapter);
        mesAdapter.setNewData(mesInfos);

    }

    /**
     * Keeps one marker per member, matched by title == markerId. Existing markers are only moved.
     * A new marker is never created for the current user. avatarurl is the 1-based list position,
     * and "1" (the first member) gets the pink icon. Markers of members who leave are removed in
     * setLocShare.
     */
    private void setPoint(String markerId, String avatarurl, LatLng latLng) {
        // The loop has no break, so with duplicate titles the last match is the one moved.
        int index = -1;
        Boolean isOut = false;
        for (int i = 0; i < shareMarkers.size(); i++) {
            if (shareMarkers.get(i).getTitle().equals(markerId)) {
                isOut = true;
                index = i;
            }
        }
        // A found marker keeps its icon and snippet and only its position changes, so a member
        // whose list position changed keeps the color it was created with.
        if (isOut) {
            shareMarkers.get(index).setPosition(latLng);
        } else {
            if (!markerId.equals("" + DataStorageUtils.getUserInfo().getUserid())) {
                MarkerOptions options = new MarkerOptions();
                options.position(latLng);
                Bundle bundle = new Bundle();
                bundle.putString("snippet", avatarurl);
                options.extraInfo(bundle);
                options.title(markerId);
                if (avatarurl.equals("1")) {
                    options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.share_ic_pink));
                } else {
                    options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.share_ic_blue_shallow));
                }
                // addOverlay returns an Overlay; the cast to Marker holds because MarkerOptions
                // was passed in.
                marker = (Marker) baiduMap.addOverlay(options);
                shareMarkers.add(marker);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mapView is null only after onDestroy; until then each lifecycle step is forwarded to it.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Static entry point for delivering location updates; only an instance registered in initView
     * receives them.
     */
    public static void LocShare(LocShareEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Every LocShareEvent rebuilds the markers and avatar lists from the event's group list.
     */
    @Subscribe
    public void LocShareListener(LocShareEvent event) {
        setLocShare(event.getGroup());
    }

    /**
     * Replaces the money messages, then syncs the gather point: a gather in the event sets the
     * point and redraws the marker.
     */
    @Subscribe
    public void RewardListener(RewardInfoEvent event) {
        mesInfos.clear();
        mesInfos.addAll(event.getReward());
        mesAdapter.notifyDataSetChanged();
        if (event.isIsgather()) {
            gather = event.getGather();
            pointLat = gather.getLat();
            pointLon = gather.getLng();
            setGatherPoint();
        } else {
            // With no gather in the event, the local point is dropped only while the picker panel
            // is hidden, so a selection in progress is kept.
            if (shareBottom.getVisibility() != View.VISIBLE) {
                if (gatherMarker != null) {
                    gatherMarker.remove();
                }
                gather = null;
                pointLat = -1;
                pointLon = -1;
            }
        }
        // isShowPoint makes this a one-time choice on the first reward event: the point button
        // shows only when the first member is the current user and is hidden otherwise; later
        // events leave it alone.
        if (isShowPoint && shareAvatarInfos.size() > 0
                && shareAvatarInfos.get(0).getId().equals("" + DataStorageUtils.getUserInfo().getUserid())) {
            ivSharePoint.setVisibility(View.VISIBLE);
            isShowPoint = false;
        } else if (isShowPoint) {
            ivSharePoint.setVisibility(View.GONE);
            Log.e("TAG", "set isShowPoint point view gone");
            isShowPoint = false;
        }
    }

    /**
     * Static entry point that posts a CloseRateEvent to registered instances.
     */
    public static void CloseRate() {
        EventBus.getDefault().post(new CloseRateEvent());
    }

    @Subscribe
    public void CloseRateListener(CloseRateEvent event) {
        // Shows the guide rating entry only when the first member is someone else, is a guide, and
        // DataStorageUtils.isRateGuide() is false; it reads shareAvatarInfos.get(0), so a member
        // list must already exist.
        if (!shareAvatarInfos.get(0).getId().equals("" + DataStorageUtils.getUserInfo().getUserid())
                && shareAvatarInfos.get(0).getIsGuide()
                && !DataStorageUtils.isRateGuide()) {
            ivPayGuide.setVisibility(View.VISIBLE);
        } else {
            ivPayGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps only markers whose title matches a member with nonzero lat and lng, the same members
     * setPoint draws.
     */
    private void removeStaleMarkers(List<LocShareInfo> locShareInfos) {
        List<String> ids = new ArrayList<>();
        for (LocShareInfo info : locShareInfos) {
            if (info.getLat() != 0 && info.getLng() != 0) {
                ids.add(info.getUId() + "");
            }
        }
        // Walks backwards so removing index i doesn't shift entries still to be checked. Example:
        // with markers A, B, C and only B stale, i=2 keeps C, i=1 removes B, i=0 keeps A.
        for (int i = shareMarkers.size() - 1; i >= 0; i--) {
            if (!ids.contains(shareMarkers.get(i).getTitle())) {
                // The selected marker is forgotten before removal so avatarClick won't reset the
                // icon of a removed marker.
                if (shareMarkers.get(i) == lastSelMarker) {
                    lastSelMarker = null;
                }
                shareMarkers.get(i).remove();
                shareMarkers.remove(i);
            }
        }
    }

    private void setLocShare(List<LocShareInfo> locShareInfos) {
        // Order matters: stale markers go first, then each member with a position is moved or
        // added, with the 1-based list index as its icon key.
        removeStaleMarkers(locShareInfos);
        ShareAvatarInfo shareAvatarInfo;
        LocShareInfo info;
        // The first call creates the list with nothing selected.
        if (shareAvatarInfos == null) {
            shareAvatarInfos = new ArrayList<>();
            for (int i = 0; i < locShareInfos.size(); i++) {
                info = locShareInfos.get(i);
                if (info.getLat() != 0 && info.getLng() != 0) {
                    // Markers take bdEncrypt-converted coordinates, while ShareAvatarInfo keeps
                    // the raw ones in an AMap LatLng; avatarClick converts again when centering.
                    setPoint("" + info.getUId(), "" + (i + 1), BaiduMapUtil.bdEncrypt(info.getLat(), info.getLng()));
                }
                shareAvatarInfo = new ShareAvatarInfo("" + info.getUId(), info.getHeadico(),
                        new com.amap.api.maps.model.LatLng(info.getLat(), info.getLng()),
                        info.getNickname(), false, info.getTel(), info.getIsGuide(), info.getIsHelp());
                shareAvatarInfos.add(shareAvatarInfo);
            }
        } else {
            // Later calls remember the selected member's id before clearing and mark the same id
            // selected in the new entries; if that member is gone, nothing is selected.
            String isSel = "";
            for (int i = 0; i < shareAvatarInfos.size(); i++) {
                if (shareAvatarInfos.get(i).getIsSel()) {
                    isSel = shareAvatarInfos.get(i).getId();
                }
            }
            shareAvatarInfos.clear();
            for (int i = 0; i < locShareInfos.size(); i++) {
                info = locShareInfos.get(i);
                if (info.getLat() != 0 && info.getLng() != 0) {
                    setPoint("" + info.getUId(), "" + (i + 1), BaiduMapUtil.bdEncrypt(info.getLat(), info.getLng()));
                }
                if (isSel.equals("" + info.getUId())) {
                    shareAvatarInfo = new ShareAvatarInfo("" + info.getUId(), info.getHeadico(),
                            new com.amap.api.maps.model.LatLng(info.getLat(), info.getLng()),
                            info.getNickname(), true, info.getTel(), info.getIsGuide(), info.getIsHelp());
                } else {
                    shareAvatarInfo = new ShareAvatarInfo("" + info.getUId(), info.getHeadico(),
                            new com.amap.api.maps.model.LatLng(info.getLat(), info.getLng()),
                            info.getNickname(), false, info.getTel(), info.getIsGuide(), info.getIsHelp());
                }
                shareAvatarInfos.add(shareAvatarInfo);
            }
        }

        tvTitle.setText("我的团队" + "  ( " + shareAvatarInfos.size() + "人" + " )");

        // The first member fills the fixed header view and the others go to the adapter as a
        // subList of shareAvatarInfos.
        initFirstHead(shareAvatarInfos.get(0));
        adapter.setNewData(shareAvatarInfos.subList(1, shareAvatarInfos.size()));
        // Guide status is requested only while guideInfo is null, and only for a first member
        // other than the current user who is a guide and not yet rated; a successful code 2 reply
        // sets guideInfo, which stops further requests.
        if (guideInfo == null) {
            if (!shareAvatarInfos.get(0).getId().equals("" + DataStorageUtils.getUserInfo().getUserid())) {
                if (shareAvatarInfos.get(0).getIsGuide() && !DataStorageUtils.isRateGuide()) {
                    isGetguide();
                }
            }
        }
    }


    /**
     * Refills the header on every call: the name shows only when selected, the background is
     * orange when selected, blue for the current user and pink otherwise, and the help and guide
     * badges follow the flags. A tap on ll_base goes through avatarClick like a strip tap.
     */
    private void initFirstHead(final ShareAvatarInfo info) {
        CircularImage headImg = findViewById(R.id.ci_avatar_img);
        BitmapUtil.LoadHeader(this, "http://api.travel-app.example" + info.getAvatarImg(), headImg);
        TextView textView = findViewById(R.id.tv_avatar_name);
        textView.setVisibility(View.INVISIBLE);
        textView.setText(info.getNickName());
        ImageView imageView = findViewById(R.id.seek_help_bg);
        if (info.getIsSel()) {
            textView.setVisibility(View.VISIBLE);
            findViewById(R.id.ci_avatar_bg).setBackgroundResource(R.drawable.iv_avatar_orange);
        } else {
            if (info.getId().equals("" + DataStorageUtils.getUserInfo().getUserid())) {
                findViewById(R.id.ci_avatar_bg).setBackgroundResource(R.drawable.iv_avatar_blue);
            } else {
                findViewById(R.id.ci_avatar_bg).setBackgroundResource(R.drawable.iv_avatar_pink);
            }
        }

        if (info.getIsHelp()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        findViewById(R.id.ll_base).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarClick(info);
            }
        });

        if (info.getIsGuide()) {
            findViewById(R.id.ci_avatar_guide).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ci_avatar_guide).setVisibility(View.GONE);
        }
    }


    /**
     * Request code 2 for the first member's id; isLoginHashMap is called with false here, unlike
     * the other requests.
     */
    private void isGetguide() {
        HashMap<String, String> map = CONSTANT.isLoginHashMap(false);
        map.put("uId", shareAvatarInfos.get(0).getId());
        ActionHelper.request(1, 2, "/guide/isGuide.do", map, this);
    }

    /**
     * Called from the strip adapter and the header. Picks the call target, moves the selection
     * flag, swaps marker icons and centers the map on the member.
     */
    @Override
    public void avatarClick(ShareAvatarInfo info) {
        // Only the current user without a phone number hides the call button; any other member
        // shows it even with an empty tel, and then the call click does nothing.
        if (info.getId().equals("" + DataStorageUtils.getUserInfo().getUserid()) && TextUtils.isEmpty(info.getTel())) {
            ivShareCall.setVisibility(View.GONE);
            tel = "";
            nickName = "";
        } else {
            ivShareCall.setVisibility(View.VISIBLE);
            tel = info.getTel();
            nickName = info.getNickName();
        }
        // Selection compares references, so info must be one of the objects in shareAvatarInfos.
        for (int i = 0; i < shareAvatarInfos.size(); i++) {
            if (shareAvatarInfos.get(i) == info) {
                shareAvatarInfos.get(i).setIsSel(true);
            } else {
                shareAvatarInfos.get(i).setIsSel(false);
            }
        }

        adapter.notifyDataSetChanged();
        // The previously selected marker gets its normal icon back: deep blue when lastInfo is the
        // current user, pink when its snippet is "1", light blue otherwise.
        if (lastSelMarker != null && lastInfo != null) {
            if (lastInfo.getId().equals("" + DataStorageUtils.getUserInfo().getUserid())) {
                lastSelMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.share_ic_blue_deep));
            } else {
                if (lastSelMarker.getExtraInfo().getString("snippet").equals("1")) {
                    lastSelMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.share_ic_pink));
                } else {
                    lastSelMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.share_ic_blue_shallow));
                }
            }
        }
        // The marker whose title equals the member id turns orange; a member without a marker
        // leaves lastSelMarker pointing at the previous one.
        for (int i = 0; i < shareMarkers.size(); i++) {
            if (shareMarkers.get(i).getTitle().equals(info.getId())) {
                lastSelMarker = shareMarkers.get(i);
                lastInfo = info;
                lastSelMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.share_ic_orange));
            }
        }

        // A zero lat or lng means no position; otherwise the raw coordinates are converted with
        // bdEncrypt and the map jumps there at zoom 18.
        if (info.getAvatarLatLng().latitude != 0 && info.getAvatarLatLng().longitude != 0) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(BaiduMapUtil.bdEncrypt(info.getAvatarLatLng().latitude, info.getAvatarLatLng().longitude), 18f));
        } else {
            ToastUtil.showToast("地图上查询不到此人");
        }
    }

    @Override
    protected void initData() {
        // Type 1 shows the QR dialog at once, using qrDialogUtil and QRBitmap from initView, and
        // calls TargetFrg2.showUi.
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            LOG.UGO("显示二维码");
            qrDialogUtil.showDialog(QRBitmap);
            TargetFrg2.showUi();
        }
    }


    /**
     * Dispatches on the code passed to ActionHelper.request: 2 guide status, 3 leave group, 4
     * gather added, 5 gather deleted, 6 and 7 help sent or revoked, 8 luck-draw url.
     */
    @Override
    protected void httpSuccess(int what, JSONObject obj) {
        if (what == 3) {
            ToastUtil.showToast("退出成功");
            MainAct.getGroupLoc("");
            MyApplication.getInstance().getIsGroupInfo().setIsjionGroup(false);
            MyApplication.getInstance().getIsGroupInfo().setIsGroupManager(false);
            TargetFrg2.showUi();
            AcitivityManager.getInstance().finishActivity(ShareBaiduMapAct.class);
        } else if (what == 2) {
            // Shows the rating entry from isGuide and keeps the whole data object as GuideInfo,
            // whose id and intro the iv_share_guide click needs.
            JSONObject data = obj.getJSONObject("data");
            if (data.getBoolean("isGuide")) {
                ivPayGuide.setVisibility(View.VISIBLE);
            } else {
                ivPayGuide.setVisibility(View.GONE);
            }
            guideInfo = JSON.parseObject(data.toJSONString(), GuideInfo.class);
        } else if (what == 4) {
            // The local GatherInfo takes the server's gatherId, the picked point and only the
            // time; then the views go back to normal mode with the point kept, and the marker is
            // drawn.
            gather = new GatherInfo(obj.getJSONObject("data").getInteger("gatherId"), pointLat, pointLon, gatherHour + ":" + gatherMin + ":00");
            sharePoint.setVisibility(View.GONE);
            ivShareMoney.setVisibility(View.VISIBLE);
            rvMoneyMess.setVisibility(View.VISIBLE);
            ivShareBtn.setVisibility(View.VISIBLE);
            shareLlBottom.setVisibility(View.VISIBLE);
            shareLlBottomTime.setVisibility(View.GONE);
            shareBottom.setVisibility(View.GONE);
            ivSharePoint.setVisibility(View.VISIBLE);
            ivShareHelp.setVisibility(View.VISIBLE);
            llTop.setVisibility(View.VISIBLE);
            setGatherPoint();
        } else if (what == 5) {
            // After a successful delete the marker, gather and point are all cleared.
            if (gatherMarker != null) {
                gatherMarker.remove();
            }
            gather = null;
            pointLat = -1;
            pointLon = -1;
        } else if(what == 6) {
            // Sets isHelp on the entry from getShareAvatarInfo and refreshes the strip adapter.
            if (shareAvatarInfos != null && shareAvatarInfos.size() > 0) {
                ShareAvatarInfo info = getShareAvatarInfo();
                LOG.UGO("seek_help info phone = " + info.getTel());
                info.setIsHelp(true);
                adapter.notifyDataSetChanged();
            }
            ToastUtil.showToast(getResources().getString(R.string.send_seek_help_success));
        } else if(what == 7) {
            ShareAvatarInfo info = getShareAvatarInfo();
            LOG.UGO("revoke_seek_help  info phone = " + info.getTel());
            info.setIsHelp(false);
            adapter.notifyDataSetChanged();
            ToastUtil.showToast(getResources().getString(R.string.revoke_seek_help_success));
        } else if(what == 8){
            // The url is kept in the view's tag and read back by the iv_luck_draw click.
            JSONObject data = obj.getJSONObject("data");
            String url = data.getString("url");
            if(url != null && !url.isEmpty()){
                ivLuckDraw.setVisibility(View.VISIBLE);
                ivLuckDraw.setTag(url);
            }else {
                ivLuckDraw.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Linear search for the current user's entry by id. If none matches, the loop ends on the last
     * entry, which is returned; an empty list returns a new empty ShareAvatarInfo.
     */
    private ShareAvatarInfo getShareAvatarInfo() {
        String userId = String.valueOf(DataStorageUtils.getUserInfo().getUserid());
        ShareAvatarInfo shareAvatarInfo = new ShareAvatarInfo();
        for (int i = 0; i < shareAvatarInfos.size(); i++) {
            shareAvatarInfo = shareAvatarInfos.get(i);
            if (userId.equals(shareAvatarInfo.getId())) {
                break;
            }
        }
        return shareAvatarInfo;
    }

    @Override
    protected void httpFail(int what, JSONObject obj) {
        // Only a failed help request shows a message; other failures have no handling here.
        if (what == 6) {
            ToastUtil.showToast(getResources().getString(R.string.send_seek_help_fail));
        }
    }


    @Override
    public void onDestroy() {
        // mapView is destroyed and set to null before super.onDestroy, so the location callback
        // and the lifecycle hooks skip it from then on.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * NoDoubleClickListener filters repeated taps; each handled view id is a case below.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_luck_draw:
                    // Opens WebAct for a result with the url stored in the view's tag by
                    // httpSuccess code 8.
                    WebAct.startForResult(mActivity,(String) v.getTag(),"悠狗旅游","来一场不一样的旅行","/upload/fenxiang.png");
                    break;
                case R.id.iv_share_money:
                    // When the first member is the current user, the payment list opens; otherwise
                    // the pay screen opens for the first member's id, with a result.
                    if (shareAvatarInfos != null && shareAvatarInfos.size() > 0) {
                        if (shareAvatarInfos.get(0).getId().equals("" + DataStorageUtils.getUserInfo().getUserid())) {
                            ShareAMapMoneyListAct.start(ShareBaiduMapAct.this, "" +
                                    MyApplication.getInstance().getIsGroupInfo().getGmunber());
                        } else {
                            ShareAMapMoneyAct.startForResult(ShareBaiduMapAct.this, shareAvatarInfos.get(0).getId(), "" +
                                    MyApplication.getInstance().getIsGroupInfo().getGmunber());
                        }
                    }
                    break;
                case R.id.iv_share_guide:
                    // Uses guideInfo, which is set only after request code 2 succeeds.
                    EvaluationGuideActivity.start(mActivity, shareAvatarInfos.get(0).getAvatarImg(),
                            shareAvatarInfos.get(0).getNickName(), guideInfo.getGId() + "", "" +
                                    MyApplication.getInstance().getIsGroupInfo().getGmunber(), guideInfo.getIntroduce());
                    break;
                case R.id.iv_share_call:
                    // ACTION_DIAL fills in the number in the dialer; the user still places the
                    // call.
                    if (!TextUtils.isEmpty(tel)) {
                        doublePromptDialog.show("是否拨打" + nickName + "电话？", new DoublePromptDialog.OnDialogListener() {
                            @Override
                            public void sure() {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                    break;
                case R.id.iv_bearing:
                    // Resets the map rotation to 0 and the compass icon with it.
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().rotate(0f).build()));
                    bearingRotation(0);
                    break;
                // Two-step confirm. The first tap opens the time step and takes the time the
                // picker shows. The second tap sends the point only when one is set.
                case R.id.share_tv_bottom_sure:
                    if (shareLlBottom.getVisibility() == View.VISIBLE) {
                        shareLlBottom.setVisibility(View.GONE);
                        shareLlBottomTime.setVisibility(View.VISIBLE);
                        // getCurrentHour and getCurrentMinute read what the picker shows, so an
                        // untouched picker still gives a time.
                        gatherHour = shareTpBottomTime.getCurrentHour();
                        gatherMin = shareTpBottomTime.getCurrentMinute();
                        LOG.UGO("Hour" + gatherHour + "Min" + gatherMin);
                    } else if (shareLlBottomTime.getVisibility() == View.VISIBLE) {
                        // Without a point set, this second tap does nothing.
                        if (pointLat != -1 && pointLon != -1) {
                            addGather();
                        }
                    }
                    break;
                case R.id.share_iv_bottom_close:
                    // Leaves picking mode: restores the normal controls, resets the bottom panel
                    // to the address step, drops the map listener and clears the point.
                    sharePoint.setVisibility(View.GONE);
                    shareBottom.setVisibility(View.GONE);
                    ivShareHelp.setVisibility(View.VISIBLE);
                    ivSharePoint.setVisibility(View.VISIBLE);
                    ivShareMoney.setVisibility(View.VISIBLE);
                    rvMoneyMess.setVisibility(View.VISIBLE);
                    ivShareBtn.setVisibility(View.VISIBLE);
                    shareLlBottom.setVisibility(View.VISIBLE);
                    shareLlBottomTime.setVisibility(View.GONE);
                    llTop.setVisibility(View.VISIBLE);
                    baiduMap.setOnMapStatusChangeListener(null);
                    pointLat = -1;
                    pointLon = -1;
                    break;
                case R.id.btn_back:
                    // Finishes through AcitivityManager, as the leave-group reply also does.
                    AcitivityManager.getInstance().finishActivity(ShareBaiduMapAct.class);
                    break;
                case R.id.btn_menu:
                    showPopupMenu(v);
                    break;
                case R.id.iv_share_point:
                    // Both -1 means no gather point, so the tap starts picking; otherwise the user
                    // is asked before deleting.
                    if (pointLat == -1 && pointLon == -1) {
                        createGroupPoint();
                    } else {
                        doublePromptDialog.show("是否删除集合点", new DoublePromptDialog.OnDialogListener() {
                            @Override
                            public void sure() {
                                delGroupPoint();
                            }

                            @Override
                            public void cancel() {

                            }
                        });

                    }
                    break;
                case R.id.iv_share_help:
                     // With no member list yet there is no current user entry to read.
                     if (shareAvatarInfos == null) {
                         break;
                     }
                     AlertDialog.Builder builder = new AlertDialog.Builder(ShareBaiduMapAct.this);
                     // The dialog text and the confirm action both follow the current user's
                     // isHelp as it is when the dialog is built.
                     final ShareAvatarInfo info = getShareAvatarInfo();
                     builder.setMessage(info.getIsHelp() ? getResources().getString(R.string.revoke_help_message) :
                             getResources().getString(R.string.send_help_message));
                     builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                             if (info.getIsHelp()) {
                                 revokeSeekHelp();
                             } else {
                                 sendSeekHelp();
                             }
                         }
                     });
                     builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                             dialog.dismiss();
                         }
                     });
                     AlertDialog alertDialog = builder.create();
                     alertDialog.show();
                    break;
            }
        }
    };

    DoublePromptDialog doublePromptDialog;
    /**
     * True until the first RewardInfoEvent decides the point button's visibility.
     */
    boolean isShowPoint = true;

    /**
     * Turns the compass image by the negative bearing around its center, so a map bearing of 30
     * shows the icon at -30 degrees.
     */
    private void bearingRotation(float rotation) {
        if (ivBearing != null) {
            ivBearing.setPivotX(ivBearing.getWidth() / 2);
            ivBearing.setPivotY(ivBearing.getHeight() / 2);
            ivBearing.setRotation(-rotation);
        }
    }

    /**
     * Called by BaiduMapUtil when the map bearing changes.
     */
    @Override
    public void cameraBearing(float bearing) {
        bearingRotation(bearing);
    }

    /**
     * The other BaiduMapInterface callbacks do nothing here; the picking listener from
     * createGroupPoint is set directly on baiduMap instead.
     */
    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handles only PAYSUCCESSLOAD: shrinks the pay icon toward its center and fades the
            // overlay over 1000 ms, setting both to GONE.
            if (msg.what == PAYSUCCESSLOAD) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(1000);
                ivPaySuccess.startAnimation(scaleAnimation);
                ivPaySuccess.setVisibility(View.GONE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(1000);
                rlPaySuccess.startAnimation(alphaAnimation);
                rlPaySuccess.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 221 with data starts the payment success overlay and adds a money message.
        if (requestCode == 221 && data != null) {
            rlPaySuccess.setVisibility(View.VISIBLE);
            ivPaySuccess.setImageResource(R.drawable.map_share_pay_success);
            // The drawable set just above is cast to AnimationDrawable and started.
            animationPaySuccess = (AnimationDrawable) ivPaySuccess.getDrawable();
            animationPaySuccess.start();
            // After the 250 ms pop-in from 0 to 1.2, this pulse from 1.2 back to 1.0 repeats
            // without end until the icon is dismissed.
            final ScaleAnimation setRepeat = new ScaleAnimation(1.2f, 1.0f,
                    1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            setRepeat.setRepeatCount(Animation.INFINITE);
            setRepeat.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LOG.UGO("动画结束");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.2f, 0, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            //设置动画持续时长
            scaleAnimation.setDuration(250);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ivPaySuccess.startAnimation(setRepeat);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            //设置动画
            ivPaySuccess.startAnimation(scaleAnimation);
            ivPaySuccess.setVisibility(View.VISIBLE);
            // Tapping the icon schedules the exit animation through handler after 525 ms.
            ivPaySuccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessageDelayed(PAYSUCCESSLOAD, 525);
                }
            });
            // The amount comes from the Message extra; an empty or null value adds no message.
            String msg = data.getStringExtra("Message");
            LOG.UGO(DataStorageUtils.getUserInfo().getNickname() + "支付给队长" + msg + "元");
            if (!TextUtils.isEmpty(msg)) {
                mesInfos.add(new MapMoneyMesInfo(DataStorageUtils.getUserInfo().getNickname(), msg, ""));
                mesAdapter.notifyDataSetChanged();
            }
        }
    }

}
