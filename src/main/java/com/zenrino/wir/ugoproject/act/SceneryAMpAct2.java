/*
 * Map screen that shows places with an audio guide (a non-empty "mp3" custom field) as horn
 * markers, lists them, and runs a scrolling announcement banner. onCreate registers for EventBus,
 * initV wires the click handlers and dialog, and initData asks the server for announcements, which
 * httpSuccess hands to setViewSingleLine. sceneryPoint filters, sorts and lists the audio points
 * and shows a count dialog, while setPoint decides which items get a horn marker. Taps on the list
 * and PointClickEvent both go through SceneryClick. SceneryClick moves the camera, fills the
 * bottom card through pointClick, and stores id and clickType, which the card's click handler
 * later reads.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.core.LatLonPoint;
import com.sunsky.marqueeview.MarqueeView;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.SceneryListAdapter;
import com.zenrino.wir.ugoproject.data.CloudItemInfo;
import com.zenrino.wir.ugoproject.data.MapBannerInfo;
import com.zenrino.wir.ugoproject.emu.AMapPointTypeEnum;
import com.zenrino.wir.ugoproject.event.PointClickEvent;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SceneryAMpAct2 extends AMapAct implements SceneryListAdapter.SceneryInterface {


    /**
     * Banner item views handed to the marquee, rebuilt from scratch on every setViewSingleLine
     * call.
     */
    List<View> tvBanner = new ArrayList<>();

    List<String> data = new ArrayList<>();
    List<MapBannerInfo> mapBannerInfos = new ArrayList<>();

    @BindView(R.id.mv_tv_banner)
    MarqueeView mvTvBanner;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_help)
    ImageView btnHelp;
    @BindView(R.id.iv_map_tourist_up)
    ImageView ivMapTouristUp;
    @BindView(R.id.tv_map_tourist_name)
    TextView tvMapTouristName;
    @BindView(R.id.tv_map_tourist_ratingbar)
    RatingBar tvMapTouristRatingbar;
    @BindView(R.id.tv_map_tourist_introduce)
    TextView tvMapTouristIntroduce;
    @BindView(R.id.ll_map_tourist_up)
    RelativeLayout llMapTouristUp;
    @BindView(R.id.rv_scenery_list)
    RecyclerView rvSceneryList;
    @BindView(R.id.ll_list_show)
    RelativeLayout llListShow;
    DoublePromptDialog doublePromptDialog;
    /**
     * One handler shared by the back button, help button, list toggle and bottom card, told apart
     * by view id.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    onBackPressed();
                    break;
                case R.id.ll_list_show:
                    // Toggles the scenery list between shown and gone.
                    if (rvSceneryList.getVisibility() == View.VISIBLE) {
                        rvSceneryList.setVisibility(View.GONE);
                    } else {
                        rvSceneryList.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.ll_map_tourist_up:
                    // id and clickType are set when a point is chosen, so an empty id means
                    // nothing is selected and the tap is ignored. A "景区" point opens the detail
                    // popup and hides the list. Any other point opens ShopDetailAct, so its id
                    // must be a decimal number for Long.parseLong.
                    if(!id.equals("")){
                        if (clickType.equals("景区")) {
                            popWindowIsShow(true);
                            popSceneryDetail.getData(id);
                            rvSceneryList.setVisibility(View.GONE);
                        } else {
                            ShopDetailAct.start(mActivity, Long.parseLong(id));
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
        mColor = 0;
        // The transparent status bar is applied as a side effect of the base class asking for the
        // layout id.
        StatusBarCompat.compatTransStatusBar(this);
        return R.layout.act_scenery_amap2;
    }

    @Override
    protected void mapGo() {

    }

    @Override
    protected void pointClick(LatLonPoint latLonPoint, String name, String content, float ratingBar, String type, String pointId) {
        LOG.HTTP("点击" + name + "ratingBar" + ratingBar);
        tvMapTouristName.setText(name);
        // The rating is cut to a whole number before display, so 4.7 shows as 4 stars.
        tvMapTouristRatingbar.setRating((int) ratingBar);
        tvMapTouristIntroduce.setText(content);
    }

    /**
     * 页面初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void initV(Bundle savedInstanceState) {
        //设置MIUI/Flyme/6.0+的状态栏文字颜色可以修改
        if (!StatusBarCompat.MIUISetStatusBarLightMode(mActivity, true) &&
                !StatusBarCompat.FlymeSetStatusBarLightMode(mActivity, true) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //原生android 6.0以上修改状态栏字体颜色
            StatusBarCompat.setStatusBarLightMode(mActivity);
        }
        // One MarkerOptions is reused by setPoint for every marker added when no tag filter is
        // active, so position, title and icon are overwritten each time.
        markerOption = new MarkerOptions();
        markerOption.setInfoWindowOffset(0, 30);
        btnBack.setOnClickListener(clickListener);
        btnHelp.setOnClickListener(clickListener);
        llMapTouristUp.setOnClickListener(clickListener);
        llListShow.setOnClickListener(clickListener);
        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);


        // The route button provided by the base map screen is hidden on this screen.
        tvMapGo.setVisibility(View.GONE);
    }

    /**
     * 公告滚动条
     */
    private void setViewSingleLine(List<MapBannerInfo> mapBannerInfos) {
        // Cleared first so a repeated response does not double the banner items.
        tvBanner.clear();
        for (int i = 0; i < mapBannerInfos.size(); i++) {
            // The marquee is passed as parent only for layout parameters (attachToRoot false), and
            // the views are attached later by setViews.
            RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_tv_banner, mvTvBanner, false);
            TextView tv1 = (TextView) inflate.findViewById(R.id.tv1);
            tv1.setText(mapBannerInfos.get(i).getContent());
            inflate.setClickable(false);
            tvBanner.add(inflate);
        }
        mvTvBanner.setViews(tvBanner);
        // One listener on the whole marquee, so tapping any announcement opens SearchScenicAct,
        // whichever item is showing.
        mvTvBanner.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SceneryAMpAct2.this, SearchScenicAct.class);
                        startActivity(intent);
                    }
                }
        );
    }

    @Override
    protected void initData() {
        // The base class's own initialisation runs before the announcement request is sent.
        super.initData();
        initdata();
    }

    private void initdata() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Sent with no parameters, and request code 1 routes the reply to case 1 of httpSuccess.
        ActionHelper.request(1, 1, "/publicize/getPublicize.do", map, this);
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject result) {
        switch (requestCode) {
            case 1:
                // The "publicize" array is written back to a JSON string and parsed again into
                // MapBannerInfo objects.
                mapBannerInfos = JSON.parseArray(result.getJSONObject("data").getJSONArray("publicize").toJSONString(), MapBannerInfo.class);
                setViewSingleLine(mapBannerInfos);
                break;
        }
    }

    @Override
    protected void httpFail(int requestCode, JSONObject result) {

    }

    @Override
    protected void sceneryPoint() {
        super.sceneryPoint();
        // Counts the kept items, so it always equals cloudItems2.size() and is the number shown in
        // the dialog.
        int i = 0;
        List<CloudItemInfo> cloudItems2 = new ArrayList<>();
        // With no items, or an empty list, neither the list nor the dialog is shown.
        if (cloudItems != null) {
            if (cloudItems.size() > 0) {
                // isBig() returns 2 in this class, so every item with an mp3 value is kept. The
                // else branch keeps only items whose "isBig" field equals isBig() as text.
                if (isBig() == 2) {
                    for (CloudItem cloudItem : cloudItems) {
                        if (!TextUtils.isEmpty(cloudItem.getCustomfield().get("mp3"))) {
                            i++;
                            cloudItems2.add(new CloudItemInfo(cloudItem));
                        }
                    }
                } else {
                    for (CloudItem cloudItem : cloudItems) {
                        if (cloudItem.getCustomfield().get("isBig").equals(isBig() + "")) {
                            if (!TextUtils.isEmpty(cloudItem.getCustomfield().get("mp3"))) {
                                i++;
                                cloudItems2.add(new CloudItemInfo(cloudItem));
                            }
                        }
                    }
                }
                // The order comes from CloudItemInfo's own comparison, which Collections.sort
                // requires it to define.
                Collections.sort(cloudItems2);
                showSceneryList(cloudItems2);
                // For example, 3 items with audio out of 10 produce "附近共有3个可播报景区". Confirming
                // shows the list and cancelling hides it.
                doublePromptDialog.show("附近共有" + i + "个可播报景区。\n"
                        + "点击地图上绿色小喇叭即可播放",
                        new DoublePromptDialog.OnDialogListener() {
                            @Override
                            public void sure() {
                                rvSceneryList.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void cancel() {
                                rvSceneryList.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    private void showSceneryList(List<CloudItemInfo> cloudItems) {
        // Each call builds a new layout manager and adapter, replacing any earlier list outright.
        rvSceneryList.setLayoutManager(new LinearLayoutManager(mContext));
        SceneryListAdapter adapter = new SceneryListAdapter(mContext);
        rvSceneryList.setAdapter(adapter);
        adapter.setSceneryInterface(this);
        adapter.setNewData(cloudItems);
    }

    @Override
    protected int mapType() {
        return 1;
    }

    @Override
    protected int isBig() {
        return 2;
    }

    @Override
    protected int zoomLevel() {
        // Also used as the zoom when SceneryClick moves the camera to a chosen point.
        return 15;
    }

    /**
     * 关闭popupwindow
     */

    @Override
    public void onDismiss() {
        popWindowIsShow(false);
    }

    @Override
    public void infoWindowClickListener(Marker marker) {

    }

    @Override
    public void mapClick(LatLng latLng) {
        super.mapClick(latLng);
        // A tap on empty map hides the bottom marker panel and, if shown, the scenery list.
        llMapBottomMarker.setVisibility(View.GONE);
        if (rvSceneryList.getVisibility() == View.VISIBLE) {
            rvSceneryList.setVisibility(View.GONE);
        }
    }

    MarkerOptions markerOption;

    @Override
    protected void setPoint(CloudItem item) {
        // Only items with an audio file get a horn marker here, and all others are drawn by the
        // base class.
        if (!TextUtils.isEmpty(item.getCustomfield().get("mp3"))) {
            // A null or empty pointTag means no tag filter is active, so the item is judged on its
            // own.
            if (pointTag == null || pointTag.size() == 0) {
                LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                markerOption.position(latLng);
                // The item's position in cloudItems becomes the marker snippet so the marker can
                // be traced back to its item. The position is -1 if the item is absent, which only
                // the second check tests.
                int index = cloudItems.indexOf(item);
                if (isBig() == 2) {
                    markerOption.title(item.getTitle()).snippet(String.valueOf(index));
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), AMapPointTypeEnum.getImg("小喇叭"))));
                    Marker marker = aMap.addMarker(markerOption);
                    ponitMarkers.add(marker);
                    // Returning here skips the "isBig" match below, so with isBig() at 2 every
                    // audio item gets a marker.
                    return;
                }
                if (index != -1 && item.getCustomfield().get("isBig").equals(isBig() + "")) {
                    markerOption.title(item.getTitle()).snippet(String.valueOf(index));
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), AMapPointTypeEnum.getImg("小喇叭"))));
                    Marker marker = aMap.addMarker(markerOption);
                    ponitMarkers.add(marker);
                }
            } else {
                // Tags are comma separated, and one marker is added when any tag is found in
                // pointTag. With tags "a,b" and both selected, the item still gets one marker.
                String[] split1 = item.getCustomfield().get("tags").split(",");
                for (int i = 0; i < split1.length; i++) {
                    if (pointTag.contains(split1[i])) {
                        LOG.UGO("标签" + item.getCustomfield().get("tags"));
                        LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                        // A fresh MarkerOptions per match, unlike the shared markerOption used
                        // when no tag filter is active.
                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.position(latLng);
                        int index = cloudItems.indexOf(item);
                        LOG.UGO("景区类型" + item.getCustomfield().get("type"));
                        if (isBig() == 2) {
                            markerOption.title(item.getTitle()).snippet(String.valueOf(index));
                            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                    .decodeResource(getResources(), AMapPointTypeEnum.getImg("小喇叭"))));
                            LOG.UGO("添加" + item.getTitle());
                            Marker marker = aMap.addMarker(markerOption);
                            ponitMarkers.add(marker);
                            break;
                        }
                        if (index != -1 && item.getCustomfield().get("isBig").equals(isBig() + "")) {
                            markerOption.title(item.getTitle()).snippet(String.valueOf(index));
                            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                    .decodeResource(getResources(), AMapPointTypeEnum.getImg("小喇叭"))));
                            LOG.UGO("添加" + item.getTitle());
                            Marker marker = aMap.addMarker(markerOption);
                            ponitMarkers.add(marker);
                        }
                        break;
                    }
                }
            }
        } else {
            super.setPoint(item);
        }
    }

    @Override
    public void SceneryClick(CloudItemInfo info) {
        if (info != null) {
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(info.getLatLonPoint().getLatitude(), info.getLatLonPoint().getLongitude()), zoomLevel());
            aMap.animateCamera(cu);
            // Markers are matched by title, so every marker sharing the chosen title opens its
            // info window.
            for (Marker ponitMarker : ponitMarkers) {
                if (ponitMarker.getTitle().equals(info.getTitle())) {
                    ponitMarker.showInfoWindow();
                }
            }
            if (llMapBottom != null) {
                llMapBottom.setVisibility(View.GONE);
            }
            showMarker(true);
            // A "景区" item uses its "sid" as id, and any other type uses "did" with clickType "商家",
            // which makes the card tap open ShopDetailAct. The card always shows a 5-star rating
            // here.
            if(info.getCloudItem().getCustomfield().get("type").equals("景区")){
                pointIntroduce = info.getCloudItem().getCustomfield().get("mp3");
                id = info.getCloudItem().getCustomfield().get("sid");
                clickType = "景区";
                pointClick(info.getLatLonPoint(), info.getTitle(), info.getSnippet(), 5f,
                        info.getCloudItem().getCustomfield().get("type"), info.getCloudItem().getCustomfield().get("sid"));
            }else{
                pointIntroduce = info.getCloudItem().getCustomfield().get("mp3");
                id = info.getCloudItem().getCustomfield().get("did");
                clickType = "商家";
                pointClick(info.getLatLonPoint(), info.getTitle(), info.getSnippet(), 5f,
                        info.getCloudItem().getCustomfield().get("type"), info.getCloudItem().getCustomfield().get("did"));
            }
            stopPlay(pointIntroduce);
            // The speak control is shown only when the chosen point has an audio value.
            if (!TextUtils.isEmpty(pointIntroduce)) {
                showSpeak(true);
            } else {
                showSpeak(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base class tears down, matching the registration in onCreate.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so SceneryClick can change views, and a null CloudItemInfo in
     * the event is ignored there.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PointClickEvent event) {
        CloudItemInfo cloudItemInfo = event.getCloudItemInfo();
        SceneryClick(cloudItemInfo);
    }

}
