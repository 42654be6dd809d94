/*
 * Shows a map of nearby items that carry an audio clip, lists those items in a sorted
 * RecyclerView, and fills a scrolling banner from a server request. The base activity calls the
 * hooks overridden here: initV wires the views, initData starts the banner request whose reply
 * comes back to httpSuccess under code 1, and sceneryPoint and setPoint turn cloudItems into the
 * list and the map markers. An item can be chosen from the list adapter or through a
 * PointClickEvent on the EventBus, and either way goes through SceneryClick, which centres the
 * map, fills the info panel and records id and clickType. A later tap on the info panel reads
 * those two fields to open a detail popup or a shop page.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.core.LatLonPoint;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.sunsky.marqueeview.MarqueeView;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.SceneryListAdapter;
import com.zenrino.wir.ugoproject.data.CloudItemInfo;
import com.zenrino.wir.ugoproject.data.MapBannerInfo;
import com.zenrino.wir.ugoproject.emu.AMapPointTypeEnum;
import com.zenrino.wir.ugoproject.event.PointClickEvent;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BaiduMapUtil;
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
import java.util.Map;

/**
 * 景区播讲地图
 */

public class SceneryBaiduMapAct extends BaiduMapAct implements SceneryListAdapter.SceneryInterface {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_help)
    ImageView btnHelp;
    @BindView(R.id.mv_tv_banner)
    MarqueeView mvTvBanner;
    /**
     * Holds the inflated banner rows that are handed to the marquee; setViewSingleLine rebuilds
     * this list from scratch on each call.
     */
    List<View> tvBanner = new ArrayList<>();
    List<String> data = new ArrayList<>();

    @BindView(R.id.tv_map_tourist_name)
    TextView tvMapTouristName;
    @BindView(R.id.tv_map_tourist_ratingbar)
    RatingBar tvMapTouristRatingbar;
    @BindView(R.id.iv_map_tourist_up)
    ImageView ivMapTouristUp;
    @BindView(R.id.tv_map_tourist_introduce)
    TextView tvMapTouristIntroduce;
    @BindView(R.id.ll_map_tourist_up)
    RelativeLayout llMapTouristUp;
    @BindView(R.id.ll_list_show)
    RelativeLayout llListShow;
    @BindView(R.id.rv_scenery_list)
    RecyclerView rvSceneryList;
    /**
     * setPoint reuses this one options object for untagged markers, overwriting its position,
     * title, extra info and icon before each addOverlay.
     */
    MarkerOptions markerOption;
    DoublePromptDialog doublePromptDialog;
    /**
     * Holds the banner entries from the last successful reply, replaced as a whole rather than
     * merged.
     */
    List<MapBannerInfo> mapBannerInfos = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before anything the base
        // onCreate starts. The isRegistered check prevents a second registration, which greenrobot
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
        // Besides returning the layout, this sets a transparent colour and makes the status bar
        // translucent.
        mColor = Color.TRANSPARENT;
        StatusBarCompat.compatTransStatusBar(this);
        return R.layout.act_scenery_baidu_map;
    }

    @Override
    protected void pointClick(LatLonPoint latLonPoint, String name, String intro, float ratingBar, String label, String id) {
        LOG.HTTP("点击" + name + "ratingBar" + ratingBar);
        tvMapTouristName.setText(name);
        // The int cast drops the fraction before setRating, so a rating of 4.7 shows as 4 stars.
        // SceneryClick passes 5 in both of its branches.
        tvMapTouristRatingbar.setRating((int) ratingBar);
        tvMapTouristIntroduce.setText(intro);
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        // 状态栏字体颜色
        if (!StatusBarCompat.MIUISetStatusBarLightMode(mActivity, true) && !StatusBarCompat.FlymeSetStatusBarLightMode(mActivity, true)) {
            // This is reached only when both vendor-specific light-mode calls report failure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0+
                StatusBarCompat.setStatusBarLightMode(mActivity);
            }
        }

        markerOption = new MarkerOptions();
        // All four views share clickListener, which dispatches on the id of the clicked view.
        btnBack.setOnClickListener(clickListener);
        btnHelp.setOnClickListener(clickListener);
        llMapTouristUp.setOnClickListener(clickListener);
        llListShow.setOnClickListener(clickListener);
        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);
        // The go button stays hidden, and mapGo does nothing in this class.
        tvMapGo.setVisibility(View.GONE);
    }

    private void setViewSingleLine(List<MapBannerInfo> mapBannerInfos) {
        // Clearing first stops a repeated reply from piling new rows onto the old ones; with an
        // empty list the marquee gets no views.
        tvBanner.clear();
        for (int i = 0; i < mapBannerInfos.size(); i++) {
            // The row is inflated against mvTvBanner only for its layout params, with attachToRoot
            // false, so it is not added here; setViews receives it instead.
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_tv_banner, mvTvBanner, false);
            TextView textView = (TextView) layout.findViewById(R.id.tv1);
            textView.setText(mapBannerInfos.get(i).getContent());
            // Rows that are not clickable let taps reach the marquee's own listener, which opens
            // SearchScenicAct whichever row is showing.
            layout.setClickable(false);
            tvBanner.add(layout);
        }
        mvTvBanner.setViews(tvBanner);
        mvTvBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SceneryBaiduMapAct.this, SearchScenicAct.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        initdata();
    }

    private void initdata() {
        Map<String, String> map = new HashMap<>();
        // Sends request code 1 with an empty parameter map, and httpSuccess uses the same code to
        // recognise the reply.
        ActionHelper.request(1, 1, "/publicize/getPublicize.do",
                map, this);
    }

    @Override
    protected void httpSuccess(int t, JSONObject jsonObject) {
        if (t == 1) {
            // Expects the reply body under data.publicize as a JSON array, which is serialised
            // again so fastjson can parse it into MapBannerInfo objects.
            String jsonStr = jsonObject.getJSONObject("data").getJSONArray("publicize").toJSONString();
            mapBannerInfos = JSON.parseArray(jsonStr, MapBannerInfo.class);
            setViewSingleLine(mapBannerInfos);
        }
    }

    @Override
    protected void httpFail(int t, JSONObject jsonObject) {

    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    onBackPressed();
                    break;
                case R.id.ll_list_show:
                    // Toggles the list: VISIBLE becomes GONE, and any other state becomes VISIBLE.
                    if (rvSceneryList.getVisibility() == View.VISIBLE) {
                        rvSceneryList.setVisibility(View.GONE);
                    } else {
                        rvSceneryList.setVisibility(View.VISIBLE);
                    }

                    break;
                case R.id.ll_map_tourist_up:
                    // An empty id means SceneryClick has not yet chosen an item, so a tap on the
                    // panel does nothing.
                    if (!id.equals("")) {
                        // The values come from the last SceneryClick. Items of type 景区 open the
                        // detail popup and hide the list, and every other type is treated as a
                        // shop.
                        if (clickType.equals("景区")) {
                            popWindowIsShow(true);
                            popSceneryDetail.getData(id);
                            rvSceneryList.setVisibility(View.GONE);
                        } else {
                            // The stored did value must parse as a long, or Long.parseLong throws
                            // NumberFormatException.
                            ShopDetailAct.start(mActivity, Long.parseLong(id));
                        }

                    }

                    break;
            }
        }
    };

    @Override
    protected int mapType() {
        return 1;
    }

    @Override
    protected int zoomLevel() {
        // SceneryClick also uses this level when it centres the map on a chosen item.
        return 15;
    }

    @Override
    protected void mapGo() {
    }

    @Override
    protected int isBig() {
        // Returning 2 makes sceneryPoint and setPoint skip the isBig field check and accept every
        // item that has audio.
        return 2;
    }

    @Override
    protected void sceneryPoint() {
        super.sceneryPoint();
        List<CloudItemInfo> cloudItemInfos = new ArrayList<>();
        // With null or empty cloudItems, neither the list nor the prompt dialog appears.
        if (cloudItems != null && cloudItems.size() > 0) {
            // total counts exactly the items added to cloudItemInfos, so it matches that list's
            // size. For example, 5 items of which 3 carry a non-empty mp3 value give total 3 and a
            // list of three rows.
            int total = 0;
            if (isBig() == 2) {
                for (CloudItem cloudItem : cloudItems) {
                    if (!TextUtils.isEmpty(cloudItem.getCustomfield().get("mp3"))) {
                        total++;
                        cloudItemInfos.add(new CloudItemInfo(cloudItem));
                    }

                }
            } else {
                for (CloudItem cloudItem : cloudItems) {
                    // On this path an item's isBig field must equal isBig() as text, for example
                    // "1" when isBig() returns 1. An item without that field makes equals run on
                    // null and throw.
                    if (cloudItem.getCustomfield().get("isBig").equals(isBig() + "")) {
                        if (!TextUtils.isEmpty(cloudItem.getCustomfield().get("mp3"))) {
                            total++;
                            cloudItemInfos.add(new CloudItemInfo(cloudItem));
                        }
                    }
                }
            }
            // The order comes from CloudItemInfo's own compareTo.
            Collections.sort(cloudItemInfos);
            showSceneryList(cloudItemInfos);
            // The dialog reports the count; confirming shows the list and cancelling hides it.
            doublePromptDialog.show("附近共有" + total + "个可播报景区。\n点击地图上绿色小喇叭即可播放", new DoublePromptDialog.OnDialogListener() {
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

    private void showSceneryList(List<CloudItemInfo> cloudItemInfos) {
        // Each call installs a new layout manager and a new adapter, replacing whatever list was
        // there before.
        rvSceneryList.setLayoutManager(new LinearLayoutManager(mContext));
        SceneryListAdapter sceneryListAdapter = new SceneryListAdapter(mContext);
        rvSceneryList.setAdapter(sceneryListAdapter);
        sceneryListAdapter.setSceneryInterface(this);
        sceneryListAdapter.setNewData(cloudItemInfos);
    }

    @Override
    public void onDismiss() {
        popWindowIsShow(false);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on an empty part of the map hides the bottom marker bar and closes the list if it
        // is open.
        llMapBottomMarker.setVisibility(View.GONE);
        if (rvSceneryList.getVisibility() == View.VISIBLE) {
            rvSceneryList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setPoint(CloudItem cloudItem) {
        // Only items with audio are drawn here, and every other item goes to the base setPoint.
        if (!TextUtils.isEmpty(cloudItem.getCustomfield().get("mp3"))) {
            if (pointTag == null || pointTag.size() == 0) {
                LatLng latLng = BaiduMapUtil.bdEncrypt(cloudItem.getLatLonPoint().getLatitude(), cloudItem.getLatLonPoint().getLongitude());
                markerOption.position(latLng);
                // i is the item's position in cloudItems, or -1 if the item is absent, and it is
                // stored as the string extra num; the third item gets "2".
                int i = cloudItems.indexOf(cloudItem);
                if (isBig() == 2) {
                    markerOption.title(cloudItem.getTitle());
                    //传一些额外的信息进infowindow
                    Bundle bundle = new Bundle();
                    bundle.putString("num", String.valueOf(i));
                    markerOption.extraInfo(bundle);
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), AMapPointTypeEnum.getImg("小喇叭"))));
                    ponitMarkers.add((Marker) baiduMap.addOverlay(markerOption));
                } else {
                    // Besides checking the isBig match, this path also skips items that are not
                    // found in cloudItems.
                    if (i != -1 && cloudItem.getCustomfield().get("isBig").equals(isBig() + "")) {
                        markerOption.title(cloudItem.getTitle());
                        //传一些额外的信息进infowindow
                        Bundle bundle = new Bundle();
                        bundle.putString("num", String.valueOf(i));
                        markerOption.extraInfo(bundle);
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), AMapPointTypeEnum.getImg("小喇叭"))));
                        ponitMarkers.add((Marker) baiduMap.addOverlay(markerOption));
                    }
                }
            } else {
                // Throws if the item has no tags field. If several tags match, one marker is added
                // at the first match.
                String[] s = cloudItem.getCustomfield().get("tags").split(",");
                for (int k = 0; k < s.length; k++) {
                    // Tags are split on commas without trimming, so a stored "a, b" yields " b",
                    // which does not match a pointTag entry "b".
                    if (pointTag.contains(s[k])) {
                        LOG.UGO("标签" + cloudItem.getCustomfield().get("tags"));
                        LatLng latLng = BaiduMapUtil.bdEncrypt(cloudItem.getLatLonPoint().getLatitude(), cloudItem.getLatLonPoint().getLongitude());
                        // Each marker here gets its own fresh options object, unlike the untagged
                        // path.
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        int i = cloudItems.indexOf(cloudItem);
                        LOG.UGO("景区类型" + cloudItem.getCustomfield().get("type"));
                        if (isBig() == 2) {
                            markerOptions.title(cloudItem.getTitle());
                            //传一些额外的信息进infowindow
                            Bundle bundle = new Bundle();
                            bundle.putString("num", String.valueOf(i));
                            markerOptions.extraInfo(bundle);
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), AMapPointTypeEnum.getImg("小喇叭"))));
                            LOG.UGO("添加" + cloudItem.getTitle());
                            ponitMarkers.add((Marker) baiduMap.addOverlay(markerOptions));
                        } else {
                            if (i != -1 && cloudItem.getCustomfield().get("isBig").equals(isBig() + "")) {
                                markerOptions.title(cloudItem.getTitle());
                                //传一些额外的信息进infowindow
                                Bundle bundle = new Bundle();
                                bundle.putString("num", String.valueOf(i));
                                markerOptions.extraInfo(bundle);
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), AMapPointTypeEnum.getImg("小喇叭"))));
                                LOG.UGO("添加" + cloudItem.getTitle());
                                ponitMarkers.add((Marker) baiduMap.addOverlay(markerOptions));
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            super.setPoint(cloudItem);
        }
    }

    @Override
    public void SceneryClick(CloudItemInfo cloudItemInfo) {
        // A null payload can arrive through onEvent, and in that case nothing happens.
        if (cloudItemInfo == null) return;
        // The item's coordinates go through bdEncrypt before centring, as in setPoint, at the
        // zoomLevel() value of 15.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(BaiduMapUtil.bdEncrypt(cloudItemInfo.getLatLonPoint().getLatitude(), cloudItemInfo.getLatLonPoint().getLongitude()), zoomLevel()));
        // Markers are matched by title, so every marker that shares the item's title is made
        // visible and gets the map_final info window, offset -20 in y.
        for (int i = 0; i < ponitMarkers.size(); i++) {
            Marker marker = (Marker) ponitMarkers.get(i);
            if (marker.getTitle().equals(cloudItemInfo.getTitle())) {
                marker.setVisible(true);
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), R.mipmap.map_final));
                baiduMap.showInfoWindow(new InfoWindow(mCurrentMarker, new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), -20, null));
            }
        }
        if (llMapBottom != null) {
            llMapBottom.setVisibility(View.GONE);
        }
        showMarker(true);
        // A 景区 item takes its id from sid, and any other type takes did and sets clickType to 商家.
        // The item must carry a type field, or equals runs on null.
        if (cloudItemInfo.getCloudItem().getCustomfield().get("type").equals("景区")) {
            pointIntroduce = cloudItemInfo.getCloudItem().getCustomfield().get("mp3");
            id = cloudItemInfo.getCloudItem().getCustomfield().get("sid");
            clickType = "景区";
            pointClick(cloudItemInfo.getLatLonPoint(), cloudItemInfo.getTitle(), cloudItemInfo.getSnippet(), 5,
                    cloudItemInfo.getCloudItem().getCustomfield().get("type"),
                    cloudItemInfo.getCloudItem().getCustomfield().get("sid"));
        } else {
            pointIntroduce = cloudItemInfo.getCloudItem().getCustomfield().get("mp3");
            id = cloudItemInfo.getCloudItem().getCustomfield().get("did");
            clickType = "商家";
            pointClick(cloudItemInfo.getLatLonPoint(), cloudItemInfo.getTitle(), cloudItemInfo.getSnippet(), 5,
                    cloudItemInfo.getCloudItem().getCustomfield().get("type"),
                    cloudItemInfo.getCloudItem().getCustomfield().get("did"));
        }
        // stopPlay receives the new audio value, and the speak control is then shown only if that
        // value is non-empty.
        stopPlay(pointIntroduce);
        if (!TextUtils.isEmpty(pointIntroduce)) {
            showSpeak(true);
        } else {
            showSpeak(false);
        }
    }

    @Override
    public void onDestroy() {
        // This unregisters to match the registration in onCreate, so no later PointClickEvent
        // reaches a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * MainThread mode delivers the event on the UI thread, so SceneryClick can touch views even
     * when the event was posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PointClickEvent event) {
        CloudItemInfo cloudItemInfo = event.getCloudItemInfo();
        SceneryClick(cloudItemInfo);
    }

}
