/*
 * Shows a team's shared map: one marker per other member with a known position, a strip of member
 * avatars, a gathering point with a time, help requests, calls, rewards, guide rating and a feed
 * of payment messages. Member positions arrive as a LocShareEvent and go through setLocShare,
 * which rebuilds shareAvatarInfos and the markers; RewardInfoEvent carries the payment messages
 * and the current gathering point; HTTP replies come back to httpSuccess or httpFail keyed by the
 * action id given to ActionHelper.request. pointLat and pointLon are shared state: -1 in both
 * means no gathering point is set or being picked, and the flag button, the confirm button and the
 * event handlers all branch on that. Element 0 of shareAvatarInfos is drawn in a fixed header by
 * initFirstHead and checked by several handlers; the rest go to the avatar adapter. The map view's
 * lifecycle calls are forwarded from the activity's own lifecycle methods.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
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
import com.zenrino.wir.ugoproject.util.AMapUtil;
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
 * 共享地图页
 */
public class ShareAMapAct extends BaseActNetWork implements AMapUtil.AMapInterface, AvatarAdapter.AvatarInterface {
    /**
     * Action ids for the help requests, matched again in httpSuccess and httpFail. Other requests
     * use the literal ids 2, 3, 4, 5 and 8, so a new id must not reuse any of these.
     */
    public static final int ACTION_ID_SEEK_HELP = 6;
    public static final int ACTION_ID_REVOKE_SEEK_HELP = 7;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_menu)
    ImageView btnMenu;
    @BindView(R.id.iv_bearing)
    ImageView ivBearing;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_share_people)
    RecyclerView rvSharePeople;
    @BindView(R.id.rv_money_message)
    NoClickRecycleView rvMoneyMess;
    @BindView(R.id.share_bottom_address)
    TextView tvBottomAddress;
    @BindView(R.id.share_map)
    TextureMapView mapView;
    @BindView(R.id.iv_share_money)
    ImageView ivShareMoney;
    @BindView(R.id.iv_share_help)
    ImageView ivShareHelp;
    @BindView(R.id.iv_share_call)
    ImageView ivShareCall;
    @BindView(R.id.iv_share_point)
    ImageView ivSharePoint;
    @BindView(R.id.share_point)
    ImageView sharePoint;
    @BindView(R.id.share_bottom)
    LinearLayout shareBottom;
    @BindView(R.id.share_ll_bottom)
    LinearLayout shareLlBottom;
    @BindView(R.id.share_iv_bottom_close)
    ImageView shareIvBottomClose;
    @BindView(R.id.share_tv_bottom_sure)
    TextView tvPointSure;
    @BindView(R.id.share_ll_bottom_time)
    LinearLayout shareLlBottomTime;
    @BindView(R.id.share_tp_bottom_time)
    TimePicker shareTpBottomTime;
    @BindView(R.id.iv_share_btn)
    LinearLayout ivShareBtn;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_luck_draw)
    ImageView ivLuckDraw;

    //向导页面
    @BindView(R.id.iv_share_guide)
    ImageView ivPayGuide;

    AMap aMap;
    List<ShareAvatarInfo> shareAvatarInfos;
    /**
     * One-shot flag: the first RewardInfoEvent decides whether the gathering flag button is shown,
     * then clears this so later events leave the button alone.
     */
    boolean isShowPoint = true;

    /**
     * Marker most recently created by setPoint; shareMarkers holds all of them.
     */
    Marker marker;
    /**
     * The single gathering-point marker; setGatherPoint removes the old one before adding a new
     * one, so at most one is on the map.
     */
    Marker gatherMarker;
    /**
     * Marker and avatar highlighted orange by the last avatarClick, kept so the next selection can
     * restore the marker's normal icon; removeStaleMarkers nulls lastSelMarker when that marker is
     * removed.
     */
    Marker lastSelMarker;
    ShareAvatarInfo lastInfo;
    QRDialogUtil qrDialogUtil;
    /**
     * Member markers: each marker's title is the member's user id and its snippet is the member's
     * 1-based position in the location list at creation. setPoint never adds one for the current
     * user.
     */
    List<Marker> shareMarkers = new ArrayList<>();
    AvatarAdapter adapter;
    PopupMenu popupMenu;
    /**
     * QR image built in initView from the group number; shown from the menu or when the activity
     * starts with type 1.
     */
    Bitmap QRBitmap;
    DoublePromptDialog doublePromptDialog;

    /**
     * -1 in both coordinates means no gathering point. After a point is added, or adopted from a
     * RewardInfoEvent, they hold its coordinates, which makes the flag button offer deletion
     * instead of creation.
     */
    double pointLat = -1;
    double pointLon = -1;
    /**
     * Date part of the gathering time, formatted once in initView as yyyy-MM-dd; addGather appends
     * the chosen hour and minute to it.
     */
    Date date;
    String gatherdate;
    /**
     * -1 until the time picker is read by the confirm button or reports a change.
     */
    int gatherHour = -1;
    int gatherMin = -1;
    /**
     * Phone and name of the member picked last in avatarClick; the call button opens a dialog only
     * while tel is non-empty.
     */
    String tel = "";
    String nickName = "";
    /**
     * Current gathering point, set from an add reply or a RewardInfoEvent and set to null after
     * deletion; setGatherPoint and delGroupPoint read it.
     */
    GatherInfo gather;
    /**
     * Start mode from the "type" extra; -1 when absent, and 1 opens the QR dialog in initData.
     */
    int type;
    /**
     * This list object is handed to mesAdapter in initRv, so RewardListener and onActivityResult
     * change it in place and then only notify the adapter.
     */
    List<MapMoneyMesInfo> mesInfos = new ArrayList<>();
    MapMoneyMesAdapter mesAdapter;


    private AnimationDrawable animationPaySuccess;
    private final int PAYSUCCESSLOAD = 222;
    /**
     * Runs the close of the payment-success overlay: the icon scales to nothing around its centre
     * and the container fades out, both over 1000 ms, and both views are set GONE right after
     * their animation starts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PAYSUCCESSLOAD) {
                //动画效果：缩小，透明度变小
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
    @BindView(R.id.animation_pay_success)
    ImageView ivPaySuccess;
    @BindView(R.id.rl_pay_success)
    RelativeLayout rlPaySuccess;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;

    /**
     * Picks the map screen by MyApplication.isCN: this AMap screen when true, ShareBaiduMapAct
     * otherwise. Both get the "type" extra that initData reads.
     */
    public static void start(Activity activity, int type) {
        if (MyApplication.isCN) {
            Intent intent = new Intent(activity, ShareAMapAct.class);
            intent.putExtra("type", type);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, ShareBaiduMapAct.class);
            intent.putExtra("type", type);
            activity.startActivity(intent);
        }

    }

    /**
     * Besides returning the layout, sets mColor to 0 and makes the status bar transparent before
     * the layout is used.
     */
    @Override
    protected int getContentViewLayoutID() {
        mColor = 0;
        StatusBarCompat.compatTransStatusBar(this);
        return R.layout.act_map_share;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Tries MIUI light status bar first and Flyme only if that returns false; the generic call
        // runs only when both fail and the API level is at least 23.
        if (!StatusBarCompat.MIUISetStatusBarLightMode(mActivity, true)
                && !StatusBarCompat.FlymeSetStatusBarLightMode(mActivity, true)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarLightMode(mActivity);
        }
        // Registration lets the @Subscribe handlers below receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The map view must get onCreate with the saved state before the AMap object is taken from
        // it.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            // Passing this as the AMapInterface routes camera bearing changes to cameraBearing;
            // the compass is then set to the starting bearing.
            aMap = AMapUtil.getAMap(this.getBaseContext(), mapView, this);
            float bearing = aMap.getCameraPosition().bearing;
            bearingRotation(bearing);
        }
        if (qrDialogUtil == null) {
            qrDialogUtil = new QRDialogUtil(mActivity, mActivity.getLayoutInflater());
        }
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

        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);


        // Centres the map on AMapUtil.locInfo at zoom 18.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AMapUtil.locInfo.getLat(), AMapUtil.locInfo.getLon()), 18));
        QRBitmap = QRCodeInfo.getJsonStr(1, MyApplication.getInstance().getIsGroupInfo().getGmunber() + "");

        shareTpBottomTime.setIs24HourView(true);
        // Keeps gatherHour and gatherMin in step with the picker whenever the user turns it.
        shareTpBottomTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                gatherHour = hourOfDay;
                gatherMin = minute;
                LOG.UGO("hourOfDay" + hourOfDay + "minute" + minute);
            }
        });


        SimpleDateFormat sDataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);//格式化时间

        date = new Date();
        gatherdate = sDataFormat.format(date);
        // Posted to llTop so it runs after layout, when getHeight returns the measured height used
        // to place the toast.
        llTop.post(new Runnable() {
            @Override
            public void run() {
                showTeamCodeToast();
            }
        });
        // Creates both adapters, which setLocShare and RewardListener dereference, then asks
        // MainAct for group data and requests the lottery address (action 8).
        initRv();
        MainAct.onceGetGroup();
        getUrl();
    }

    private void showTeamCodeToast() {
        // Places the toast just under the top bar: a bar 120 px high gives a downward offset of
        // 160 px.
        int height = llTop.getHeight();
        Toast toast = Toast.makeText(ShareAMapAct.this, "团队码 " + MyApplication.getInstance().getIsGroupInfo().getGCode(), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, height + 40);
        toast.show();
    }

    /**
     * Bound through ButterKnife rather than clickListener.
     */
    @OnClick(R.id.ll_route_order)
    void clickToOrder(View v) {
        startAct(TicketListAct.class);
    }

    /**
     * Action 8; httpSuccess shows ivLuckDraw with the returned url as its tag, or hides it when
     * the url is empty.
     */
    private void getUrl() {
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        ActionHelper.request(1, 8, "/other/getUrl.do", hashMap, this);
    }

    /**
     * 发送求救信息
     */
    private void sendSeekHelp() {
        // Sends pointLat and pointLon as they stand at call time with the group number; the reply
        // is handled under ACTION_ID_SEEK_HELP.
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("gNumber", MyApplication.getInstance().getIsGroupInfo().getGmunber() + "");
        hashMap.put("lat", String.valueOf(pointLat));
        hashMap.put("lng", String.valueOf(pointLon));
        ActionHelper.request(1, ACTION_ID_SEEK_HELP, "/group/seekhelp.do", hashMap, this);
    }

    /**
     * 撤销求救信息
     */
    private void revokeSeekHelp() {
        // Needs only the group number; success clears the user's help state in httpSuccess.
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("gNumber", MyApplication.getInstance().getIsGroupInfo().getGmunber() + "");
        ActionHelper.request(1, ACTION_ID_REVOKE_SEEK_HELP, "/group/revokeSeekhelp.do", hashMap, this);
    }

    /**
     * 添加集合点
     */
    private void addGather() {
        // Reached only from the second press of the confirm button, after the picker has been
        // read, so hour and minute are set. Values are not zero-padded: hour 9 and minute 5 give
        // the date followed by " 9:5:00".
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("gNumber", MyApplication.getInstance().getIsGroupInfo().getGmunber() + "");
        hashMap.put("lat", pointLat + "");
        hashMap.put("lng", pointLon + "");
        hashMap.put("gatherdate", gatherdate + " " + gatherHour + ":" + gatherMin + ":00");
        ActionHelper.request(1, 4, "/gather/addGather.do", hashMap, this);
    }


    /**
     * 设置集合点
     */
    private void setGatherPoint() {
        // Removes the earlier marker so only one gathering point is shown. Position comes from
        // pointLat and pointLon, not from gather, so callers set those first, and gather must be
        // non-null for the snippet.
        if (gatherMarker != null) {
            gatherMarker.remove();
        }
        MarkerOptions gatherMarkerOption = new MarkerOptions();
        gatherMarkerOption.position(new LatLng(pointLat, pointLon));
        gatherMarkerOption.title("gatherMarker");
        gatherMarkerOption.snippet(gather.getGatherDate() + "在此集合");
        gatherMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.share_gather_point));
        gatherMarker = aMap.addMarker(gatherMarkerOption);
        // Opens the info window at once so the snippet with the gathering time is visible without
        // a tap.
        gatherMarker.showInfoWindow();
    }

    /**
     * 更多选择菜单
     */
    private void showPopupMenu(View view) {
        // 这里的view代表popupMenu需要依附的view
        popupMenu = new PopupMenu(ShareAMapAct.this, view);
        // 获取布局文件
        popupMenu.getMenuInflater().inflate(R.menu.menu_share_map, popupMenu.getMenu());
        // A new menu and listener are built on each press; returning false leaves the click
        // unconsumed.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // 控件每一个item的点击事件
                if (item.getItemId() == R.id.action_qr) {
                    qrDialogUtil.showDialog(QRBitmap);
                } else if (item.getItemId() == R.id.action_news_notify) {
                    Intent notification = new Intent(ShareAMapAct.this, MessageAct.class);
                    notification.putExtra("num", MyApplication.getInstance().getIsGroupInfo().getGmunber() + "");
                    startActivity(notification);
                } else if (item.getItemId() == R.id.action_check_team_code) {
                    //显示团队码
                    showTeamCodeToast();
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * 删除集合点
     */
    private void delGroupPoint() {
        // Stops tracking the camera and resets the point to -1 before the server replies; the
        // action 5 reply then removes the marker and clears gather. gather must be non-null here.
        aMap.setOnCameraChangeListener(null);
        pointLat = -1;
        pointLon = -1;
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("gatherId", gather.getGatherId() + "");
        ActionHelper.request(1, 5, "/gather/delGather.do", hashMap, this);

    }

    /**
     * 显示集合点选择布局
     */
    private void createGroupPoint() {
        // Takes the current camera target as the first candidate point and reverse-searches it so
        // the address text and confirm button are filled before the map is moved.
        pointLat = aMap.getCameraPosition().target.latitude;
        pointLon = aMap.getCameraPosition().target.longitude;
        AMapUtil.searchPoi(mActivity, pointLat, pointLon, new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // An empty or missing result returns early, leaving the address text and the
                // confirm button as they were.
                if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().isEmpty()) {
                    return;
                }
                ArrayList<PoiItem> pois = poiResult.getPois();
                LOG.AMAP("poi result: " + pois.size());
                for (PoiItem item : pois) {
                    LOG.AMAP("poi: " + item.toString());
                }
                final String address = poiResult.getPois().get(0).toString();
                LOG.AMAP("poiResult " + address);
                // View changes are posted to the UI thread from the search callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvBottomAddress.setText(address);
                        tvPointSure.setBackgroundColor(ContextCompat.getColor(mContext, R.color.frameBlue));
                        tvPointSure.setEnabled(true);
                    }
                });
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });

        // Enters pick mode: the normal controls and top bar are hidden and the centre pin and
        // bottom panel are shown.
        ivSharePoint.setVisibility(View.GONE);
        ivShareHelp.setVisibility(View.GONE);
        sharePoint.setVisibility(View.VISIBLE);
        shareBottom.setVisibility(View.VISIBLE);
        ivShareMoney.setVisibility(View.GONE);
        rvMoneyMess.setVisibility(View.GONE);
        ivShareBtn.setVisibility(View.GONE);
        llTop.setVisibility(View.GONE);

        // While the map moves the address reads as loading and confirm is grey and disabled; when
        // movement ends the centre becomes the new candidate and is searched again.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                tvBottomAddress.setText("正在获取当前位置...");
                tvPointSure.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tGray));
                tvPointSure.setEnabled(false);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LOG.AMAP("中心点lat" + cameraPosition.target.latitude + "中心点lon" + cameraPosition.target.longitude);
                // Moving the map during the time step returns the panel to the address step, so
                // the new point has to be confirmed before a time is chosen.
                if (shareLlBottomTime.getVisibility() == View.VISIBLE) {
                    shareLlBottom.setVisibility(View.VISIBLE);
                    shareLlBottomTime.setVisibility(View.GONE);
                }
                pointLat = cameraPosition.target.latitude;
                pointLon = cameraPosition.target.longitude;
                AMapUtil.searchPoi(mActivity, pointLat, pointLon, new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int i) {
                        if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().isEmpty()) {
                            return;
                        }
                        final String address = poiResult.getPois().get(0).toString();
                        LOG.AMAP("poiResult" + address);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvBottomAddress.setText(address);
                                tvPointSure.setBackgroundColor(ContextCompat.getColor(mContext, R.color.frameBlue));
                                tvPointSure.setEnabled(true);
                            }
                        });

                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {

                    }
                });
            }
        });
    }

    /**
     * 退出团队
     */
    private void closeGroup() {
        // Leaves the team (action 3): type "1" is sent for the team manager and "2" for a member;
        // success finishes this screen.
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("gNumber", MyApplication.getInstance().getIsGroupInfo().getGmunber() + "");
        if (MyApplication.getInstance().getIsGroupInfo().getIsGroupManager()) {
            //队长
            hashMap.put("type", "1");
        } else {
            //队员
            hashMap.put("type", "2");
        }
        ActionHelper.request(1, 3, "/group/delGroup.do", hashMap, this);
    }

    /**
     * 初始化团队成员列表
     */
    private void initRv() {
        //团队成员
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Horizontal strip of members other than the first, who is drawn separately by
        // initFirstHead.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSharePeople.setLayoutManager(manager);
        adapter = new AvatarAdapter(mContext);
        adapter.setAvatarInterface(this);
        rvSharePeople.setAdapter(adapter);

        //支付信息
        LinearLayoutManager mesManager = new LinearLayoutManager(mContext);
        mesManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Both flags are set together on the message list and decide where its messages are
        // anchored and in which order they appear.
        mesManager.setStackFromEnd(true);
        mesManager.setReverseLayout(true);
        rvMoneyMess.setLayoutManager(mesManager);
        mesAdapter = new MapMoneyMesAdapter(mContext);
        rvMoneyMess.setAdapter(mesAdapter);
        // Hands over the shared mesInfos list that later updates change in place.
        mesAdapter.setNewData(mesInfos);
    }

    /**
     * 地址图标的新增替换更新
     */
    private void setPoint(String id, String snippet, LatLng latLng) {
        // Looks for a marker whose title equals id without breaking, so the last match wins; with
        // one marker per id there is only one match.
        Boolean haveId = false;
        int index = -1;
        for (int i = 0; i < shareMarkers.size(); i++) {
            if (shareMarkers.get(i).getTitle().equals(id)) {
                haveId = true;
                index = i;
            }
        }
        if (haveId) {
            // An existing marker only moves; its snippet, and so its colour, stays as it was when
            // it was created.
            shareMarkers.get(index).setPosition(latLng);
        } else {
            //不添加自己的新点
            if (!id.equals(DataStorageUtils.getUserInfo().getUserid() + "")) {
                MarkerOptions mMarkerOption = new MarkerOptions();
                mMarkerOption.position(latLng);
                mMarkerOption.snippet(snippet);
                mMarkerOption.title(id);
                // Snippet "1", the first member in the list, gets the pink icon; any other
                // position gets light blue. Member at index 2 gets snippet "3" and is blue.
                if (snippet.equals("1")) {
                    mMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.share_ic_pink));
                } else {
                    mMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.share_ic_blue_shallow));
                }
                marker = aMap.addMarker(mMarkerOption);
                shareMarkers.add(marker);
            }
        }
    }


    /**
     * Handles every button click in one switch on the view id.
     */
    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    AcitivityManager.getInstance().finishActivity(ShareAMapAct.class);
                    break;
                case R.id.btn_menu:
                    //更多选择
                    showPopupMenu(v);
                    break;
                case R.id.iv_luck_draw:
                    // The url comes from the tag set by the action 8 reply.
                    String url = (String) v.getTag();
                    WebAct.startForResult(mActivity, url, "快乐出行", "来一场不一样的旅行", "/upload/fenxiang.png");
                    break;
                case R.id.iv_share_call:
                    //拨打电话
                    if (!TextUtils.isEmpty(tel)) {
                        // Dials the number set by avatarClick after confirmation; the dial intent
                        // only opens the dialer.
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
                    //指南针
                    aMap.animateCamera(CameraUpdateFactory.changeBearing(0));
                    bearingRotation(0);
                    break;
                case R.id.iv_share_money:
                    //点赞打赏
                    if (shareAvatarInfos != null && shareAvatarInfos.size() > 0) {
                        if (shareAvatarInfos.get(0).getId().equals(DataStorageUtils.getUserInfo().getUserid() + "")) {
                            ShareAMapMoneyListAct.start(ShareAMapAct.this, MyApplication.getInstance().getIsGroupInfo().getGmunber() + "");
                        } else {
                            ShareAMapMoneyAct.startForResult(ShareAMapAct.this, shareAvatarInfos.get(0).getId(), MyApplication.getInstance().getIsGroupInfo().getGmunber() + "");
                        }
                    }
                    break;


                case R.id.iv_share_guide:
                    // Uses the first member's avatar and name and guideInfo from the action 2
                    // reply to open the guide evaluation.
                    EvaluationGuideActivity.start(mActivity, shareAvatarInfos.get(0).getAvatarImg(), shareAvatarInfos.get(0).getNickName(), guideInfo.getGId() + "", MyApplication.getInstance().getIsGroupInfo().getGmunber() + "", guideInfo.getIntroduce());
                    break;

                case R.id.share_iv_bottom_close:
                    //小红点  关闭按钮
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
                    aMap.setOnCameraChangeListener(null);
                    pointLat = -1;
                    pointLon = -1;
                    break;
                case R.id.share_tv_bottom_sure:
                    //小红点   确定按钮
                    if (shareLlBottom.getVisibility() == View.VISIBLE) {
                        shareLlBottom.setVisibility(View.GONE);
                        shareLlBottomTime.setVisibility(View.VISIBLE);
                        LOG.UGO("Hour" + date.getHours() + "Min" + date.getMinutes());
                        gatherHour = shareTpBottomTime.getCurrentHour();
                        gatherMin = shareTpBottomTime.getCurrentMinute();
                    } else if (shareLlBottomTime.getVisibility() == View.VISIBLE && pointLat != -1 && pointLon != -1) {
                        addGather();
                    }
                    break;
                case R.id.iv_share_point:
                    //小红旗
                    if (pointLat == -1 && pointLon == -1) {
                        //显示小红旗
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
                    //小红点
                    if (shareAvatarInfos == null) {
                        break;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShareAMapAct.this);
                    // The user's own entry; its help state picks both the dialog text and which
                    // request confirm sends.
                    final ShareAvatarInfo info = getShareAvatarInfo();
                    builder.setMessage(info.getIsHelp() ? getResources().getString(R.string.revoke_help_message)
                            : getResources().getString(R.string.send_help_message));
                    builder.setPositiveButton(getResources().getString(R.string.confirm), new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (info.getIsHelp()) {
                                        revokeSeekHelp();
                                    } else {
                                        sendSeekHelp();
                                    }
                                }
                            });
                    builder.setNegativeButton(getResources().getString(R.string.cancel), new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                    break;
            }
        }
    };


    /**
     * 指南针
     */
    private void bearingRotation(float bearing) {
        // Rotates the compass opposite to the map around its centre: bearing 30 gives a rotation
        // of -30 degrees. Skipped while the view is absent.
        if (ivBearing != null) {
            ivBearing.setPivotX(ivBearing.getWidth() / 2);
            ivBearing.setPivotY(ivBearing.getHeight() / 2);
            ivBearing.setRotation(-bearing);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the map view, which needs each of these calls.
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

    @Override
    protected void initData() {
        // Runs with qrDialogUtil and QRBitmap, both created in initView; type 1 also calls
        // TargetFrg2.showUi.
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            LOG.UGO("显示二维码");
            qrDialogUtil.showDialog(QRBitmap);
            TargetFrg2.showUi();
        }
    }


    @Override
    protected void httpSuccess(int actionId, JSONObject data) {
        // Leaving the team: clears the group location and the joined and manager flags, refreshes
        // TargetFrg2, then finishes this screen.
        if (actionId == 3) {
            //删除团队
            ToastUtil.showToast("退出成功");
            MainAct.getGroupLoc("");
            MyApplication.getInstance().getIsGroupInfo().setIsjionGroup(false);
            MyApplication.getInstance().getIsGroupInfo().setIsGroupManager(false);
            TargetFrg2.showUi();
            AcitivityManager.getInstance().finishActivity(ShareAMapAct.class);
        } else if (actionId == 2) {
            JSONObject jsonObject = data.getJSONObject("data");
            // The same data object sets the guide button's visibility and fills guideInfo; a
            // non-null guideInfo stops setLocShare from asking again.
            if (jsonObject.getBoolean("isGuide")) {
                //是向导
                ivPayGuide.setVisibility(View.VISIBLE);
            } else {
                ivPayGuide.setVisibility(View.GONE);
            }
            guideInfo = JSON.parseObject(jsonObject.toJSONString(), GuideInfo.class);
        } else if (actionId == 4) {
            //添加集合点
            gather = new GatherInfo(data.getJSONObject("data").getInteger("gatherId"), pointLat, pointLon, gatherHour + ":" + gatherMin + ":00");
            // Leaves pick mode the same way the close button does, but keeps the point.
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
        } else if (actionId == 5) {
            //删除集合点
            if (gatherMarker != null) {
                // The coordinates were already reset in delGroupPoint; this clears them again with
                // the marker and gather.
                gatherMarker.remove();
            }
            gather = null;
            pointLat = -1;
            pointLon = -1;
        } else if (actionId == ACTION_ID_SEEK_HELP) {
            // Marks the user's own entry as asking for help and redraws the avatars; the success
            // toast shows even when the list is empty.
            if (shareAvatarInfos != null && shareAvatarInfos.size() > 0) {
                ShareAvatarInfo info = getShareAvatarInfo();
                LOG.UGO("seek_help info phone = " + info.getTel());
                info.setIsHelp(true);
                adapter.notifyDataSetChanged();
            }
            ToastUtil.showToast(getResources().getString(R.string.send_seek_help_success));
        } else if (actionId == ACTION_ID_REVOKE_SEEK_HELP) {
            // Clears the user's help state; getShareAvatarInfo reads shareAvatarInfos here without
            // a null check.
            ShareAvatarInfo info = getShareAvatarInfo();
            LOG.UGO("revoke_seek_help  info phone = " + info.getTel());
            info.setIsHelp(false);
            adapter.notifyDataSetChanged();
            ToastUtil.showToast(getResources().getString(R.string.revoke_seek_help_success));
        } else if (actionId == 8) {
            // A null or empty url hides the lottery button; otherwise the url is kept as its tag
            // for the click handler.
            String url = data.getJSONObject("data").getString("url");
            if (url == null || url.isEmpty()) {
                ivLuckDraw.setVisibility(View.GONE);
            } else {
                ivLuckDraw.setVisibility(View.VISIBLE);
                ivLuckDraw.setTag(url);
            }
        }
    }

    /**
     * Linear search by the user's id. With no match it returns the last entry scanned (for list
     * [A, B] and user C it returns B), and a new empty ShareAvatarInfo for an empty list.
     */
    private ShareAvatarInfo getShareAvatarInfo() {
        String id = String.valueOf(DataStorageUtils.getUserInfo().getUserid());
        ShareAvatarInfo info = new ShareAvatarInfo();
        for (int i = 0; i < shareAvatarInfos.size(); i++) {
            info = shareAvatarInfos.get(i);
            if (id.equals(info.getId())) {
                break;
            }
        }
        return info;
    }

    @Override
    protected void httpFail(int actionId, JSONObject data) {
        // Only a failed help request is reported; other failures are silent here.
        if (actionId == ACTION_ID_SEEK_HELP) {
            ToastUtil.showToast(getResources().getString(R.string.send_seek_help_fail));
        }
    }

    @Override
    public void onDestroy() {
        // The map view is destroyed before the base class, and the bus registration is dropped
        // afterwards.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Required by AMapUtil.AMapInterface; map, marker and info-window taps do nothing here.
     */
    @Override
    public void markerClick(Marker marker) {

    }

    @Override
    public void mapClick(LatLng latLng) {

    }

    @Override
    public void infoWindowClickListener(Marker marker) {

    }

    @Override
    public void cameraBearing(float bearing) {
        // Keeps the compass in step as the map rotates.
        bearingRotation(bearing);
    }


    /**
     * Posts to the default bus, so each registered instance receives it through LocShareListener.
     */
    public static void LocShare(LocShareEvent event) {
        EventBus.getDefault().post(event);
    }

    @Subscribe
    public void LocShareListener(LocShareEvent event) {
        setLocShare(event.getGroup());
    }

    @Subscribe
    public void RewardListener(RewardInfoEvent event) {
        // Replaces the message feed with the event's rewards in the list shared with the adapter.
        mesInfos.clear();
        mesInfos.addAll(event.getReward());
        mesAdapter.notifyDataSetChanged();
        // Adopts the server's gathering point and redraws its marker from the stored coordinates.
        if (event.isIsgather()) {
            gather = event.getGather();
            pointLat = gather.getLat();
            pointLon = gather.getLng();
            setGatherPoint();
        } else {
            // With no point on the server, clears the local one, except while the pick panel is
            // open so a point being chosen is not lost.
            if (shareBottom.getVisibility() != View.VISIBLE) {
                if (gatherMarker != null) {
                    gatherMarker.remove();
                }
                gather = null;
                pointLat = -1;
                pointLon = -1;
            }
        }
        // First event only: the flag button shows when the first member is the current user and
        // hides otherwise. Needs shareAvatarInfos to be filled by a location event first.
        if (isShowPoint && shareAvatarInfos.get(0).getId().equals(DataStorageUtils.getUserInfo().getUserid() + "")) {
            //显示小红旗
            ivSharePoint.setVisibility(View.VISIBLE);
            isShowPoint = false;
        } else if (isShowPoint) {
            //隐藏小红旗
            ivSharePoint.setVisibility(View.GONE);
            isShowPoint = false;
        }
    }

    /**
     * Posts a CloseRateEvent so the registered screen refreshes the guide rating button.
     */
    public static void CloseRate() {
        EventBus.getDefault().post(new CloseRateEvent());
    }


    @Subscribe
    public void CloseRateListener(CloseRateEvent event) {
        // Shows the rating button only when the first member is someone else, is a guide, and
        // DataStorageUtils.isRateGuide returns false.
        if (!shareAvatarInfos.get(0).getId().equals(DataStorageUtils.getUserInfo().getUserid() + "") && shareAvatarInfos.get(0).getIsGuide() && !DataStorageUtils.isRateGuide()) {
            //显示向导评价
            ivPayGuide.setVisibility(View.VISIBLE);
        } else {
            ivPayGuide.setVisibility(View.GONE);
        }
    }


    private void removeStaleMarkers(List<LocShareInfo> locShareInfos) {
        // Only members with non-zero coordinates keep a marker; others are treated as absent.
        List<String> ids = new ArrayList<>();
        for (LocShareInfo info : locShareInfos) {
            if (info.getLat() != 0 && info.getLng() != 0) {
                ids.add(info.getUId() + "");
            }
        }
        // Walks backwards so removing an entry does not shift ones not yet visited: markers [A, B,
        // C] with A and C still located leaves [A, C].
        for (int i = shareMarkers.size() - 1; i >= 0; i--) {
            if (!ids.contains(shareMarkers.get(i).getTitle())) {
                if (shareMarkers.get(i) == lastSelMarker) {
                    lastSelMarker = null;
                }
                shareMarkers.get(i).remove();
                shareMarkers.remove(i);
            }
        }
    }

    private void setLocShare(List<LocShareInfo> locShareInfos) {
        // Stale markers go first, so setPoint below only moves or adds.
        removeStaleMarkers(locShareInfos);
        // First event builds the list with nothing selected; later events rebuild it.
        if (shareAvatarInfos == null) {
            shareAvatarInfos = new ArrayList<>();
            for (int i = 0; i < locShareInfos.size(); i++) {
                LocShareInfo info = locShareInfos.get(i);
                if (info.getLat() != 0 && info.getLng() != 0) {
                    setPoint(info.getUId() + "", (i + 1) + "", new LatLng(info.getLat(), info.getLng()));
                }
                ShareAvatarInfo avatarInfo = new ShareAvatarInfo(info.getUId() + "", info.getHeadico(), new LatLng(info.getLat(), info.getLng()), info.getNickname(), false, info.getTel(), info.getIsGuide(), info.getIsHelp());
                shareAvatarInfos.add(avatarInfo);
            }
        } else {
            //旧的集合（记住是否被选中）
            String selId = "";
            for (int i = 0; i < shareAvatarInfos.size(); i++) {
                if (shareAvatarInfos.get(i).getIsSel()) {
                    selId = shareAvatarInfos.get(i).getId();
                }
            }
            ShareAvatarInfo avatarInfo;
            shareAvatarInfos.clear();
            //新的集合，保留之前的选中状态
            for (int i = 0; i < locShareInfos.size(); i++) {
                LocShareInfo info = locShareInfos.get(i);
                if (info.getLat() != 0 && info.getLng() != 0) {
                    setPoint(info.getUId() + "", (i + 1) + "", new LatLng(info.getLat(), info.getLng()));
                }
                if (selId.equals(info.getUId() + "")) {
                    avatarInfo = new ShareAvatarInfo(info.getUId() + "", info.getHeadico(), new LatLng(info.getLat(), info.getLng()), info.getNickname(), true, info.getTel(), info.getIsGuide(), info.getIsHelp());
                } else {
                    avatarInfo = new ShareAvatarInfo(info.getUId() + "", info.getHeadico(), new LatLng(info.getLat(), info.getLng()), info.getNickname(), false, info.getTel(), info.getIsGuide(), info.getIsHelp());
                }
                shareAvatarInfos.add(avatarInfo);
            }
        }
        // Title counts every member, including those with no position; element 0 goes to the
        // header and the rest to the adapter. The event list must not be empty, since element 0 is
        // read.
        tvTitle.setText("我的团队  ( " + shareAvatarInfos.size() + "人 )");
        initFirstHead(shareAvatarInfos.get(0));
        // subList is a view backed by shareAvatarInfos, so the adapter sees the clear and rebuild
        // of the next event.
        adapter.setNewData(shareAvatarInfos.subList(1, shareAvatarInfos.size()));

        // Asks once whether the first member is a guide, only while guideInfo is null and the
        // first member is someone else, a guide, and not yet rated.
        if (guideInfo == null && !shareAvatarInfos.get(0).getId().equals(DataStorageUtils.getUserInfo().getUserid() + "") && shareAvatarInfos.get(0).getIsGuide() && !DataStorageUtils.isRateGuide()) {
            isGetguide();
        }
    }


    private void initFirstHead(final ShareAvatarInfo info) {
        // Draws the first member in the fixed header outside the RecyclerView; the avatar path is
        // joined to a fixed base address.
        CircularImage iv = (CircularImage) findViewById(R.id.ci_avatar_img);
        BitmapUtil.LoadHeader(ShareAMapAct.this, "http://api.travel.example" + info.getAvatarImg(), iv);
        final TextView tvName = (TextView) findViewById(R.id.tv_avatar_name);
        tvName.setVisibility(View.INVISIBLE);
        tvName.setText(info.getNickName());
        final ImageView ivSeekHelp = (ImageView) findViewById(R.id.seek_help_bg);
        // Selected shows orange with the name; otherwise blue for the user and pink for others,
        // with the name hidden.
        if (info.getIsSel()) {
            tvName.setVisibility(View.VISIBLE);
            findViewById(R.id.ci_avatar_bg).setBackgroundResource(R.drawable.iv_avatar_orange);
        } else {
            if (info.getId().equals(DataStorageUtils.getUserInfo().getUserid() + "")) {
                findViewById(R.id.ci_avatar_bg).setBackgroundResource(R.drawable.iv_avatar_blue);
            } else {
                findViewById(R.id.ci_avatar_bg).setBackgroundResource(R.drawable.iv_avatar_pink);
            }
        }
        if (info.getIsHelp()) {
            ivSeekHelp.setVisibility(View.VISIBLE);
        } else {
            ivSeekHelp.setVisibility(View.GONE);
        }
        // Header taps go through avatarClick, like taps in the strip.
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

    private void isGetguide() {
        // Action 2 for the first member's id; the reply sets the guide button and guideInfo.
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(false);
        hashMap.put("uId", shareAvatarInfos.get(0).getId());
        ActionHelper.request(1, 2, "/guide/isGuide.do", hashMap, this);
    }

    /**
     * Null until the action 2 reply arrives.
     */
    GuideInfo guideInfo;

    @Override
    public void avatarClick(final ShareAvatarInfo info) {
        //自己且没有电话时隐藏拨号
        if (info.getId().equals(DataStorageUtils.getUserInfo().getUserid() + "") && TextUtils.isEmpty(info.getTel())) {
            ivShareCall.setVisibility(View.GONE);
            tel = "";
            nickName = "";
        } else {
            ivShareCall.setVisibility(View.VISIBLE);
            tel = info.getTel();
            nickName = info.getNickName();
        }
        // Exactly one entry ends up selected, matched by reference.
        for (int i = 0; i < shareAvatarInfos.size(); i++) {
            if (shareAvatarInfos.get(i) == info) {
                shareAvatarInfos.get(i).setIsSel(true);
            } else {
                shareAvatarInfos.get(i).setIsSel(false);
            }
        }
        adapter.notifyDataSetChanged();
        // Restores the previously highlighted marker: deep blue for the user, otherwise pink for
        // snippet "1" and light blue for other snippets.
        if (lastSelMarker != null && lastInfo != null) {
            if (lastInfo.getId().equals(DataStorageUtils.getUserInfo().getUserid() + "")) {
                lastSelMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.share_ic_blue_deep));
            } else {
                if (lastSelMarker.getSnippet().equals("1")) {
                    lastSelMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.share_ic_pink));
                } else {
                    lastSelMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.share_ic_blue_shallow));
                }
            }
        }
        // Highlights this member's marker in orange and remembers it for the next selection;
        // members without a marker leave the old references in place.
        for (int j = 0; j < shareMarkers.size(); j++) {
            if (shareMarkers.get(j).getTitle().equals(info.getId())) {
                lastSelMarker = shareMarkers.get(j);
                lastInfo = info;
                lastSelMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.share_ic_orange));
            }
        }
        // Zero coordinates mean no known position, so the map only moves, at zoom 18, for located
        // members.
        if (info.getAvatarLatLng().latitude != 0 && info.getAvatarLatLng().longitude != 0) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(info.getAvatarLatLng(), 18));
        } else {
            ToastUtil.showToast("地图上查询不到此人");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 221 with result data is treated as a finished payment.
        if (requestCode == 221 && data != null) {

            rlPaySuccess.setVisibility(View.VISIBLE);
            ivPaySuccess.setImageResource(R.drawable.map_share_pay_success);
            // The image is a frame animation and is started before the scale animations.
            animationPaySuccess = (AnimationDrawable) ivPaySuccess.getDrawable();
            animationPaySuccess.start();

            // Pulse from 1.2 back to 1.0 that repeats without end, started once the pop-in ends.
            final ScaleAnimation scaleBigAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleBigAnimation.setRepeatCount(Animation.INFINITE);
            scaleBigAnimation.setAnimationListener(new Animation.AnimationListener() {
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

            // Pop-in from nothing to 1.2 over 250 ms, then hands over to the pulse.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.2f, 0, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(250);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ivPaySuccess.startAnimation(scaleBigAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            ivPaySuccess.startAnimation(scaleAnimation);

            ivPaySuccess.setVisibility(View.VISIBLE);
            ivPaySuccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap schedules the close animation in handler after 750 - 225 = 525 ms.
                    handler.sendEmptyMessageDelayed(PAYSUCCESSLOAD, 750 - 225);
                }
            });

            // The paid amount comes back in the "Message" extra; when non-empty it is added to the
            // feed under the user's nickname.
            String message = data.getStringExtra("Message");
            LOG.UGO(DataStorageUtils.getUserInfo().getNickname() + "支付给队长" + message + "元");
            if (!TextUtils.isEmpty(message)) {
                mesInfos.add(new MapMoneyMesInfo(DataStorageUtils.getUserInfo().getNickname(), message, ""));
                mesAdapter.notifyDataSetChanged();
            }
        }
    }
}
