/*
 * Abstract map activity that centers on the device position, draws scenic-spot and shop markers
 * from a cloud search of the current city, and streams an audio introduction for a tapped marker.
 * initView looks up views, builds popups and click handlers, then calls getMyCityPoint, initTts,
 * the subclass hook initV and startLocate in that order. Search results collect in
 * myCityCloudItems, getMyLoc copies them into cloudItems, and setPoint draws them; each marker
 * stores its cloudItems index so onMarkerClick can find the item again. Subclasses decide the
 * filtering, zoom, map kind, click handling and route start through the abstract methods.
 * Lifecycle methods pass through to the map view and free the player and speech synthesizer.
 */
package com.zenrino.wir.ugoproject.act;

import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.LatLonPoint;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.BaseActNetWork;
import com.zenrino.wir.ugoproject.emu.AMapPointTypeEnum;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.pop.PopCityNearly;
import com.zenrino.wir.ugoproject.pop.PopRecommend;
import com.zenrino.wir.ugoproject.pop.PopSceneryDetail;
import com.zenrino.wir.ugoproject.pop.PopSceneryList;
import com.zenrino.wir.ugoproject.pop.PopSearchAddress;
import com.zenrino.wir.ugoproject.pop.PopShowRoutePlace;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.BaiduMapUtil;
import com.zenrino.wir.ugoproject.util.BaseAppUtil;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.util.UgoMediaPlayer;
import com.zenrino.wir.ugoproject.widget.MyCustomHorizontalProgres;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 百度地图基类Activity
 */

public abstract class BaiduMapAct extends BaseActNetWork implements BaiduMapUtil.BaiduMapInterface, PopupWindow.OnDismissListener {
    /**
     * Set in initView and checked for null in the lifecycle methods and the location listener
     * before use.
     */
    TextureMapView mapView;
    /**
     * Built once in initView by BaiduMapUtil.getBaiduMap. This activity is passed as the
     * BaiduMapInterface, whose methods cameraBearing, onMarkerClick and onMapClick are implemented
     * below.
     */
    BaiduMap baiduMap;
    /**
     * Cleared by the first location fix, so only that fix sets the location dot and moves the
     * camera; later fixes are ignored.
     */
    boolean isFirstLoc = true;
    protected ImageView btnMyLoc;
    private MyLocationData locData;
    protected RelativeLayout rlBase;
    protected LinearLayout llBottom;
    protected LinearLayout llMapBottom;
    protected ImageView ivMapTouristUp;
    protected TextView tvMapGo;
    protected ImageView ivBearing;
    protected LinearLayout llMapBottomMarker;
    protected TextView tvMapSpeak;
    /**
     * Direction sent with the first location fix; nothing in this class changes it from 0.
     */
    private int mCurrentDirection = 0;
    /**
     * Player for the introduction audio. startPlayer sets it, and stopPlay stops it, releases it
     * and sets it back to null.
     */
    protected UgoMediaPlayer mediaPlayerIntroduce;

    protected PopRecommend popRecommend;
    protected PopSceneryList popSceneryList;
    protected PopSearchAddress popSearchAddress;
    protected PopSceneryDetail popSceneryDetail;
    protected PopShowRoutePlace popShowRoutePlace;
    protected PopCityNearly popCityNearly;
    /**
     * Markers currently on the map. onMarkerClick ignores any marker not in this list, and
     * clearMarkers removes every one of them.
     */
    protected List<Marker> ponitMarkers = new ArrayList<>();
    /**
     * One options object is reused for every marker. Position, title, extra info and icon are
     * overwritten for each item, so a field not set for an item keeps the value from the item
     * before it.
     */
    protected MarkerOptions markerOption;
    /**
     * Items whose markers are drawn. Each marker's "num" extra is an index into this list, so the
     * list has to keep its order while those markers remain on the map.
     */
    protected List<CloudItem> cloudItems = new ArrayList<>();
    protected List<LatLonPoint> latLonPoints = new ArrayList<>();
    /**
     * All points found for the user's city. Items are deduplicated with contains, so duplicate
     * detection depends on CloudItem equality.
     */
    protected List<CloudItem> myCityCloudItems = new ArrayList<>();

    // 语音合成对象
    protected SpeechSynthesizer mTts;
    /**
     * Tag filter for setPoint. When it is empty, items are not filtered by tag; otherwise an item
     * needs at least one tag in this list. It is cleared in onDestroy.
     */
    protected List<String> pointTag = new ArrayList<>();
    /**
     * The sid of a scenic spot, or the did of any other item, set by onMarkerClick.
     */
    protected String id;
    /**
     * Either "景区" or "商家", set by onMarkerClick from the clicked item's type.
     */
    protected String clickType;
    /**
     * The clicked item's mp3 path. A fixed address prefix is added before it is checked, played or
     * compared in stopPlay.
     */
    protected String pointIntroduce;

    protected MyCustomHorizontalProgres introduceProgress;

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    /**
     * URL last given to the player. startPlayer reuses the current player when it is asked for the
     * same URL again.
     */
    protected String introduceUrl = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        mapView = (TextureMapView) ButterKnife.findById(this, R.id.map);
        mapView.onCreate(this, savedInstanceState);
        // Builds the map only when none exists yet, passing the subclass's mapType().
        if (baiduMap == null)
            baiduMap = BaiduMapUtil.getBaiduMap(getBaseContext(), mapView, mapType(), BaiduMapAct.this);
        mapView.showZoomControls(false);
        markerOption = new MarkerOptions();
        llMapBottomMarker = (LinearLayout) ButterKnife.findById(mActivity, R.id.ll_map_bottom_marker);
        rlBase = (RelativeLayout) ButterKnife.findById(mActivity, R.id.rl_base);
        llBottom = (LinearLayout) ButterKnife.findById(mActivity, R.id.ll_bottom);
        llMapBottom = (LinearLayout) ButterKnife.findById(mActivity, R.id.ll_map_bottom);
        ivMapTouristUp = (ImageView) ButterKnife.findById(mActivity, R.id.iv_map_tourist_up);
        tvMapGo = (TextView) ButterKnife.findById(mActivity, R.id.tv_map_tourist_go);
        ivBearing = (ImageView) ButterKnife.findById(mActivity, R.id.iv_bearing);
        btnMyLoc = (ImageView) ButterKnife.findById(mActivity, R.id.btn_my_loc);
        tvMapSpeak = (TextView) ButterKnife.findById(mActivity, R.id.tv_map_speak);
        introduceProgress = (MyCustomHorizontalProgres) ButterKnife.findById(mActivity, R.id.cp_map_progress);
        // Every popup is anchored on rlBase and calls back into this activity, so rlBase has to be
        // found before these lines run.
        popRecommend = new PopRecommend(mContext, rlBase, getLayoutInflater(), this);
        popSceneryList = new PopSceneryList(mContext, rlBase, getLayoutInflater(), this);
        popSearchAddress = new PopSearchAddress(mContext, rlBase, getLayoutInflater(), this);
        popSceneryDetail = new PopSceneryDetail(mContext, rlBase, getLayoutInflater(), this);
        popShowRoutePlace = new PopShowRoutePlace(mContext, rlBase, getLayoutInflater(), this);
        popCityNearly = new PopCityNearly(mContext, rlBase, getLayoutInflater(), this);
        //导航
        tvMapGo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                llMapBottomMarker.setVisibility(View.GONE);
                llMapBottom.setVisibility(View.VISIBLE);
                mapGo();
            }
        });
        //恢复地图
        ivBearing.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MapStatus mMapStatus = new MapStatus.Builder()
                        .rotate(0)
                        .build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                        .newMapStatus(mMapStatus);
                // 改变地图状态
                baiduMap.setMapStatus(mMapStatusUpdate);
                bearingRotation(0);
            }
        });
        //重新定位
        btnMyLoc.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Log.e("TAG", "onNoDoubleClick loc button");
                btnMyLoc.setImageResource(R.mipmap.map_loc_blue);
                btnMyLoc.setClickable(false);
                baiduMap.setMapStatus(
                        MapStatusUpdateFactory.newLatLngZoom(
                                new LatLng(BaiduMapUtil.locInfo.getLat(),
                                        BaiduMapUtil.locInfo.getLon()),
                                zoomLevel()));
            }
        });
        //景区讲解
        tvMapSpeak.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //判断音频资源是否存在
                if (checkIfUrlExists("http://api.travelguide.example" + pointIntroduce)) {
                    startPlayer("http://api.travelguide.example" + pointIntroduce);
                } else {
                    if (BaseAppUtil.isNetworkConnected()) {
                        ToastUtil.showToast("该语音已过期");
                    } else {
                        ToastUtil.showToast("请检查网络设置");
                    }
                }
            }
        });
        // The progress widget also works as play/pause. Types 0 and 1, or a player that is
        // playing, pause and set type 2; any other state resumes and sets type 1. Exceptions, such
        // as a null player after stopPlay, are caught and printed.
        introduceProgress.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                LOG.UGO("点击了introduceProgress" + introduceProgress.getType());
                try {
                    if (introduceProgress.getType() == 1 || introduceProgress.getType() == 0 || mediaPlayerIntroduce.isPlaying()) {
                        introduceProgress.setType(2);
                        mediaPlayerIntroduce.pause();
                    } else {
                        introduceProgress.setType(1);
                        mediaPlayerIntroduce.start();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //查询附近景区
        getMyCityPoint();

        //语音合成对象
        initTts();
        // Subclass setup runs after the shared views, popups and speech engine exist, but before
        // location updates begin.
        initV(savedInstanceState);
        startLocate();
    }

    /**
     * 初始化定位
     */
    private void startLocate() {
        BaiduMapUtil.getCurrentLocation(getApplicationContext(), new BaiduMapUtil.MyLocationListener() {

            @Override
            public void result(BDLocation location) {
                //mapView 销毁后不在处理新接收的位置
                if (location == null || mapView == null) {
                    return;
                }
                // Only the first fix gets here. It sets the location dot with the fix's accuracy
                // radius, then animates to zoom 18 on that point; other recentering paths use
                // zoomLevel() instead.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    // 构造定位数据
                    locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                            .direction(mCurrentDirection)
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    // 设置定位数据
                    baiduMap.setMyLocationData(locData);
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(18.0f);
                    //设置地图中心点以及缩放级别
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        });
    }

    /**
     * 查询自己城市所有景区点
     */
    protected void getMyCityPoint() {
        // Does nothing until a city is known. Once one is, it recenters and searches the cloud
        // table within that city with an empty keyword.
        if (AMapUtil.locAddress != null) {
            baiduMap.setMapStatus(
                    MapStatusUpdateFactory.newLatLngZoom(
                            new LatLng(BaiduMapUtil.locInfo.getLat(),
                                    BaiduMapUtil.locInfo.getLon()),
                            zoomLevel()));
            // The callback merges new items into myCityCloudItems and redraws through getMyLoc, so
            // calling this again only adds items that are not already present.
            AMapUtil.search(mContext, "", new AMapUtil.OnCloudListener() {
                @Override
                public void searchResult(ArrayList<CloudItem> items) {
                    for (CloudItem item : items) {
                        if (!myCityCloudItems.contains(item)) {
                            myCityCloudItems.add(item);
                        }
                    }
                    getMyLoc();
                }

            }, new CloudSearch.SearchBound(AMapUtil.locAddress.getCity()));
        }
    }

    /**
     * 把本城景区点放在地图上
     */
    protected void getMyLoc() {
        // The order matters. Old markers go first, then cloudItems is refilled so that indexOf in
        // setPoint, and the "num" extras built from it, match the new list.
        clearMarkers();
        cloudItems.clear();
        cloudItems.addAll(myCityCloudItems);
        sceneryPoint();
        for (CloudItem item : cloudItems) {
            setPoint(item);
        }
    }

    /**
     * Empty hook for subclasses. getMyLoc calls it after refilling cloudItems and before drawing,
     * so it can change the list before markers are made.
     */
    protected void sceneryPoint() {

    }

    /**
     * 讲解语音初始化
     */
    private void initTts() {
        // Sets up the speech SDK's utility before the synthesizer is created from it; the
        // parameters below apply to later speech.
        SpeechUtility.createUtility(mContext, "appid=YOUR_APP_ID");
        mTts = SpeechSynthesizer.createSynthesizer(mContext, null);
        //设置发音人
        mTts.setParameter("voice_name", "xiaoyan");
        //设置语速
        mTts.setParameter("speed", "55");
        //设置音量
        mTts.setParameter("volume", "tts_volume");
        //设置音调
        mTts.setParameter("pitch", "tts_pitch");

    }

    protected abstract void initV(Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        // Teardown clears the tag filter, frees the map view and synthesizer, then stops and
        // releases any player through stopPlay(null).
        super.onDestroy();
        pointTag.clear();
        // 释放资源
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mTts != null) {
            //退出时释放连接
            mTts.destroy();
        }
        stopPlay();

    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Pausing stops only synthesized speech; the streamed introduction player keeps its state
        // until stopPlay or onDestroy.
        if (mTts != null) {
            //  退出时停止语音播放
            mTts.stopSpeaking();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle mapStatus) {
        super.onSaveInstanceState(mapStatus);
        if (mapView != null) {
            mapView.onSaveInstanceState(mapStatus);
        }
    }

    /**
     * Hides the bottom bar while a popup is shown; INVISIBLE keeps its space in the layout.
     */
    protected void popWindowIsShow(boolean isShow) {
        if (isShow) {
            llBottom.setVisibility(View.INVISIBLE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by onMarkerClick with the tapped item. distance is always 5 there, and sid holds the
     * item's sid or did depending on its type.
     */
    protected abstract void pointClick(LatLonPoint latLonPoint, String name, String address, float distance, String type, String sid);


    /**
     * 设置点
     */
    protected void setPoint(CloudItem item) {
        // With no tag filter, an item is always drawn when isBig() is 2. Otherwise it is drawn
        // only if its "isBig" field equals isBig() as text; for example, isBig() 1 draws items
        // whose field is "1".
        if (pointTag == null || pointTag.size() == 0) {
            LatLng point = BaiduMapUtil.bdEncrypt(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
            markerOption.position(point);
            // This index becomes the marker's "num" extra. The isBig() == 2 branch stores it
            // without checking for -1, so items passed here are expected to be in cloudItems.
            int index = cloudItems.indexOf(item);
            if (isBig() == 2) {
                markerOption.title(item.getTitle());
                Bundle b = new Bundle();
                b.putString("num", String.valueOf(index));
                markerOption.extraInfo(b);
                // The icon is chosen by the item's "type" field. -1 means there is no image, and
                // the marker keeps the icon already set on markerOption.
                int img = AMapPointTypeEnum.getImg(item.getCustomfield().get("type"));
                if (img != -1) {
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), img)));
                }
                // addOverlay's result is cast to Marker and kept, so clicks and clearMarkers can
                // find it later.
                ponitMarkers.add((Marker) baiduMap.addOverlay(markerOption));
            } else {
                if (index != -1) {
                    if (item.getCustomfield().get("isBig").equals("" + isBig())) {
                        markerOption.title(item.getTitle());
                        Bundle b = new Bundle();
                        b.putString("num", String.valueOf(index));
                        markerOption.extraInfo(b);
                        int img = AMapPointTypeEnum.getImg(item.getCustomfield().get("type"));
                        if (img != -1) {
                            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), img)));
                        }
                        ponitMarkers.add((Marker) baiduMap.addOverlay(markerOption));
                    }
                }
            }
        } else {
            // The "tags" field is comma-separated. For example, tags "a,b" with pointTag ["b"]
            // skips "a", handles "b", then stops.
            String[] tags = item.getCustomfield().get("tags").split(",");
            // One marker is added at the first tag of the item that appears in pointTag, however
            // many of its tags match.
            for (int i = 0; i < tags.length; i++) {
                if (!pointTag.contains(tags[i])) {
                    continue;
                }
                LOG.UGO("标签" + item.getCustomfield().get("tags"));
                LatLng point = BaiduMapUtil.bdEncrypt(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                markerOption.position(point);
                int index = cloudItems.indexOf(item);
                LOG.UGO("景区类型" + item.getCustomfield().get("type"));
                if (isBig() == 2) {
                    markerOption.title(item.getTitle());
                    Bundle b = new Bundle();
                    b.putString("num", String.valueOf(index));
                    markerOption.extraInfo(b);
                    int img = AMapPointTypeEnum.getImg(item.getCustomfield().get("type"));
                    if (img != -1) {
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), img)));
                    }
                    LOG.UGO("添加" + item.getTitle());
                    ponitMarkers.add((Marker) baiduMap.addOverlay(markerOption));
                } else {
                    if (index != -1) {
                        if (item.getCustomfield().get("isBig").equals("" + isBig())) {
                            markerOption.title(item.getTitle());
                            Bundle b = new Bundle();
                            b.putString("num", String.valueOf(index));
                            markerOption.extraInfo(b);
                            int img = AMapPointTypeEnum.getImg(item.getCustomfield().get("type"));
                            if (img != -1) {
                                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), img)));
                            }
                            LOG.UGO("添加" + item.getTitle());
                            ponitMarkers.add((Marker) baiduMap.addOverlay(markerOption));
                        }
                    }
                }
                // Reached after the first matching tag whatever the isBig check decided, so later
                // tags are never tried for a second marker.
                break;
            }
        }

    }

    /**
     * 2 draws every eligible item; any other value draws only items whose "isBig" field is that
     * number as text.
     */
    protected abstract int isBig();

    /**
     * Removes each marker from the map before emptying the list; clearing only the list would
     * leave markers drawn that clicks no longer match.
     */
    protected void clearMarkers() {
        for (int i = 0; i < ponitMarkers.size(); i++) {
            ponitMarkers.get(i).remove();
        }
        latLonPoints.clear();
        ponitMarkers.clear();
    }

    protected abstract int zoomLevel();

    protected abstract int mapType();

    /**
     * Rotation callback: turns the compass image and, since the camera moved, enables the locate
     * button that its click handler disabled.
     */
    @Override
    public void cameraBearing(float bearing) {
        //地图在旋转过程中回调，如果不为指北则恢复显示指北
        bearingRotation(bearing);
        if (!btnMyLoc.isClickable()) {
            btnMyLoc.setImageResource(R.mipmap.map_loc);
            btnMyLoc.setClickable(true);
        }
    }

    /**
     * Last tapped marker; onMapClick hides it again.
     */
    Marker currentMarker;

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers in ponitMarkers react, but true is returned for every marker.
        if (ponitMarkers.contains(marker)) {
            currentMarker = marker;
            ImageView iv = new ImageView(BaiduMapAct.this);
            iv.setImageResource(R.mipmap.map_final);
            // Shows a fixed image as an info window at the marker's position, with a y offset of
            // -15.
            InfoWindow infoWindow = new InfoWindow(iv, marker.getPosition(), -15);
            baiduMap.showInfoWindow(infoWindow);
            marker.setVisible(true);
            //隐藏底部布局
            if (llMapBottom != null) {
                llMapBottom.setVisibility(View.GONE);
            }
            showMarker(true);
            Bundle extraInfo = marker.getExtraInfo();
            // Finds the item by its stored index, so cloudItems has to be the same list that was
            // used when the markers were drawn.
            CloudItem item = cloudItems.get(Integer.parseInt(extraInfo.getString("num")));
            // A scenic spot is identified by sid and any other type by did. Both branches set
            // pointIntroduce, id and clickType before calling pointClick.
            if (item.getCustomfield().get("type").equals("景区")) {
                pointIntroduce = item.getCustomfield().get("mp3");
                id = item.getCustomfield().get("sid");
                clickType = "景区";
                pointClick(item.getLatLonPoint(), item.getTitle(), item.getSnippet(), 5, item.getCustomfield().get("type"), item.getCustomfield().get("sid"));
            } else {
                pointIntroduce = item.getCustomfield().get("mp3");
                id = item.getCustomfield().get("did");
                clickType = "商家";
                pointClick(item.getLatLonPoint(), item.getTitle(), item.getSnippet(), 5, item.getCustomfield().get("type"), item.getCustomfield().get("did"));
            }
            //一旦点击marker停止前一个播放
            stopPlay(pointIntroduce);
            // stopPlay keeps the player when it already has this item's audio. The speak button is
            // shown only when the item has a non-empty mp3 path.
            if (!TextUtils.isEmpty(pointIntroduce)) {
                showSpeak(true);
            } else {
                showSpeak(false);
            }
        }
        return true;
    }

    protected void showMarker(boolean isShow) {
        if (llMapBottomMarker != null) {
            if (isShow) {
                llMapBottomMarker.setVisibility(View.VISIBLE);
            } else {
                llMapBottomMarker.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    protected abstract void mapGo();

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Log.e("TAG", "onMapClick");
        // Tapping empty map closes the info window, makes the last tapped marker invisible, and
        // hides the marker bar along with the speak button.
        baiduMap.hideInfoWindow();
        if (currentMarker != null) {
            if (currentMarker.isVisible()) {
                currentMarker.setVisible(false);
            }
        }
        if (llMapBottomMarker != null) {
            llMapBottomMarker.setVisibility(View.GONE);
            showSpeak(false);
        }

    }

    /**
     * 移动地图，确保起点和终点能够一起显示在当前地图中
     *
     * @param p1 起点
     * @param p2 终点
     */
    protected void moveCenter(LatLng p1, LatLng p2) {
        // Pads the bounds by a third of the span on each side. Example: p1 (30.0, 120.0) and p2
        // (30.3, 120.6) give offsets 0.1 and 0.2, so the bounds run from latitude 29.9 to 30.4 and
        // longitude 119.8 to 120.8. Equal points give zero offsets and bounds of a single point.
        Double mLat = Math.abs(p1.latitude - p2.latitude) / 3.0;
        Double mLng = Math.abs(p1.longitude - p2.longitude) / 3.0;
        ArrayList<LatLng> mMapPoints = new ArrayList<>();
        mMapPoints.add(p1);
        mMapPoints.add(p2);
        mMapPoints.add(new LatLng(p1.latitude + mLat, p1.longitude + mLng));
        mMapPoints.add(new LatLng(p1.latitude - mLat, p1.longitude + mLng));
        mMapPoints.add(new LatLng(p1.latitude + mLat, p1.longitude - mLng));
        mMapPoints.add(new LatLng(p1.latitude - mLat, p1.longitude - mLng));
        mMapPoints.add(new LatLng(p2.latitude + mLat, p2.longitude + mLng));
        mMapPoints.add(new LatLng(p2.latitude - mLat, p2.longitude + mLng));
        mMapPoints.add(new LatLng(p2.latitude + mLat, p2.longitude - mLng));
        mMapPoints.add(new LatLng(p2.latitude - mLat, p2.longitude - mLng));
        LatLngBounds.Builder build = new LatLngBounds.Builder();
        for (LatLng point : mMapPoints) {
            build = build.include(point);
        }
        LatLngBounds llb = build.build();

        //改变地图状态
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(llb));
    }

    /**
     * 是否显示景区介绍语音图标
     *
     * @param show
     */
    protected void showSpeak(boolean show) {
        if (show) {
            tvMapSpeak.setVisibility(View.VISIBLE);
        } else {
            tvMapSpeak.setVisibility(View.GONE);
        }
    }

    /**
     * The pivot is placed at the view's center from its current size. The image turns by -bearing,
     * opposite to the map's rotation.
     */
    protected void bearingRotation(float bearing) {
        if (ivBearing != null) {
            ivBearing.setPivotX(ivBearing.getWidth() / 2);
            ivBearing.setPivotY(ivBearing.getHeight() / 2);
            ivBearing.setRotation(-bearing);
        }
    }

    /**
     * A live player for the same URL skips prepareAsync and only reattaches listeners and resets
     * the UI. Any other case fetches the shared UgoMediaPlayer with the new source.
     */
    protected void startPlayer(String url) {
        boolean needPrepareAsync = true;
        if (introduceUrl.equals(url)) {
            if (mediaPlayerIntroduce != null) {
                needPrepareAsync = false;
            } else {
                // createNetMp3 returns null when the data source cannot be set; nothing plays then.
                mediaPlayerIntroduce = createNetMp3(url);
            }
        } else {
            // createNetMp3 returns the shared instance, so from here mediaPlayerIntroduce and
            // UgoMediaPlayer.getInstance() are the same object.
            mediaPlayerIntroduce = createNetMp3(url);
        }
        if (mediaPlayerIntroduce == null) {
            return;
        }

        introduceUrl = url;
        mediaPlayerIntroduce.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LOG.UGO("onCompletion prepareStatus = " + UgoMediaPlayer.getInstance().getPrepareStatus());
                // Completion does nothing while the shared player's prepare status is 12;
                // otherwise the widget is set to type 2.
                if (UgoMediaPlayer.getInstance().getPrepareStatus() == 12) {
                    return;
                }
                introduceProgress.setType(2);
            }
        });

        mediaPlayerIntroduce.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                LOG.UGO("BufferingUpdate进度" + percent);
                // Ignored while the prepare status is 12. The progress is set first. Below 100
                // percent, the type becomes 0 only if the player is playing. At 100, a playing
                // player swaps the speak button for the widget at type 1, and a stopped one sets
                // type 2.
                if (mediaPlayerIntroduce != null && mediaPlayerIntroduce.getPrepareStatus() == 12) {
                    return;
                }
                introduceProgress.setProgress(percent);
                if (percent < 100) {
                    if (mp.isPlaying()) {
                        introduceProgress.setType(0);
                    } else {
                        return;
                    }

                }
                if (percent == 100) {
                    if (mp.isPlaying()) {
                        introduceProgress.setType(1);
                        tvMapSpeak.setVisibility(View.GONE);
                        introduceProgress.setVisibility(View.VISIBLE);
                    } else {
                        introduceProgress.setType(2);
                    }
                }
            }
        });

        mediaPlayerIntroduce.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                LOG.UGO("mp prepared");
                if (mediaPlayerIntroduce == null) {
                    return;
                }
                // Starts playback only when the prepare status is 12, calling the player's own
                // onPrepared() before start().
                if (mediaPlayerIntroduce.getPrepareStatus() != 12) {
                    return;
                }
                mediaPlayerIntroduce.onPrepared();
                mediaPlayerIntroduce.start();

            }
        });
        // 进行缓冲
        try {
            // The speak button is replaced by the progress widget at type 0 before preparing. If
            // prepareAsync throws, the exception is only printed and that UI stays shown.
            tvMapSpeak.setVisibility(View.GONE);
            introduceProgress.setVisibility(View.VISIBLE);
            introduceProgress.setType(0);
            if (needPrepareAsync) {
                mediaPlayerIntroduce.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void pausePlayer() {
        if (mediaPlayerIntroduce != null) {

            mediaPlayerIntroduce.pause();
        }
    }

    /**
     * Runs a blocking GET on the calling thread with a new client each time. It returns the HTTP
     * code, or -1 if the request throws.
     */
    private int getRespStatus(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        final Call call = okHttpClient.newCall(request);
        int status = -1;
        try {
            Response response = call.execute();
            status = response.code();
            LOG.UGO("status" + status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 验证讲解资源是否存在
     *
     * @param url 资源Url
     * @return 是否存在
     */
    boolean checkIfUrlExists(String url) {
        LOG.UGO(url);
        int status = getRespStatus(url);
        if (status == 200) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 创建网络播放器
     *
     * @param s
     */
    public UgoMediaPlayer createNetMp3(String s) {

        // Every successful call returns the same shared instance with the new source set. If
        // setDataSource throws any of the three caught exceptions, the result is null.
        UgoMediaPlayer mediaPlayer = UgoMediaPlayer.getInstance();
        try {
            mediaPlayer.setDataSource(s);
        } catch (IllegalArgumentException e) {
            return null;
        } catch (IllegalStateException e) {
            return null;
        } catch (IOException e) {
            return null;
        }

        return mediaPlayer;
    }

    /**
     * Unconditional stop: a null URL skips the same-audio check.
     */
    protected void stopPlay() {
        stopPlay(null);
    }

    /**
     * A non-empty url gets the fixed prefix and is compared with the player's current URL; a match
     * keeps playback going. Otherwise the player is stopped, released and dropped, and the speak
     * button comes back in place of a progress widget reset to 0.
     */
    protected void stopPlay(String url) {
        if (mediaPlayerIntroduce != null) {
            if (!TextUtils.isEmpty(url)){
                if (("http://api.travelguide.example" + url).equals(mediaPlayerIntroduce.getNowPlayUrl())) {
                    return;
                }
            }
            mediaPlayerIntroduce.stop();
            mediaPlayerIntroduce.release();
            mediaPlayerIntroduce = null ;
            tvMapSpeak.setVisibility(View.VISIBLE);
            introduceProgress.setVisibility(View.GONE);
            introduceProgress.setProgress(0);

        }
    }
}
