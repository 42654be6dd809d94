/*
 * Abstract base activity that shows an AMap map, draws cloud-search points on it as markers, and
 * plays a point's audio introduction when the user asks for it. initView binds the views and
 * popups, wires the click handlers, then calls getMyCityPoint, initTts and the subclass hook initV
 * in that order. Points flow from a city-bound cloud search into myCityCloudItems, are copied into
 * cloudItems, and the ones that pass the filters become markers whose snippet holds their
 * cloudItems index; markerClick reads that index back to find the item. Subclasses supply the
 * isBig filter, zoom, map type, the go action and what a point click does. Playback state is
 * shared through mediaPlayerIntroduce, introduceUrl and the type value (0, 1 or 2) of
 * introduceProgress.
 */
package com.zenrino.wir.ugoproject.act;

import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.LatLonPoint;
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

/**
 * Passed as the listener to AMapUtil.getAMap, so the overridden cameraBearing, markerClick and
 * mapClick receive the map's events.
 */
public abstract class AMapAct extends BaseActNetWork implements AMapUtil.AMapInterface,PopupWindow.OnDismissListener {
    protected MyCustomHorizontalProgres introduceProgress;
    protected LinearLayout llBottom,llMapBottomMarker,llMapBottom;
    protected TextView tvMapGo,tvMapSpeak;
    protected ImageView btnMyLoc,ivBearing,ivMapTouristUp;
    protected RelativeLayout rlBase;
    protected PopRecommend popRecommend;
    protected PopSceneryList popSceneryList;
    protected PopCityNearly popCityNearly;
    protected PopSearchAddress popSearchAddress;
    protected PopShowRoutePlace popShowRoutePlace;
    protected PopSceneryDetail popSceneryDetail;
    protected String pointIntroduce;
    /**
     * Markers drawn by setPoint; clearMarkers removes them from the map, and markerClick ignores
     * any marker not held here.
     */
    protected List<Marker> ponitMarkers = new ArrayList<>();
    /**
     * Items currently drawn; a marker's snippet is an index into this list, so it must not change
     * between drawing and a click without redrawing.
     */
    protected List<CloudItem> cloudItems = new ArrayList<>();
    protected List<LatLonPoint> latLonPoints = new ArrayList<>();
    /**
     * Grows with each city search result, skipping items that contains() already finds, so
     * repeated searches add no duplicates.
     */
    protected List<CloudItem> myCityCloudItems = new ArrayList<>();
    /**
     * Selected tags; when non-empty, setPoint draws only items carrying one of them. Cleared in
     * onDestroy.
     */
    protected List<String> pointTag = new ArrayList<>();
    /**
     * Last marker clicked, kept so mapClick can hide its info window.
     */
    Marker currentMarker;
    protected SpeechSynthesizer mTts;
    /**
     * URL of the player created last; startPlayer compares against it to reuse that player instead
     * of preparing it again.
     */
    protected String introduceUrl = "";
    protected UgoMediaPlayer mediaPlayerIntroduce;

    TextureMapView mapView;
    MarkerOptions markerOption;
    AMap aMap;
    /**
     * Set by markerClick: id takes the item's sid or did field, and clickType records which of the
     * two kinds was clicked.
     */
    protected String id,clickType;
    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }
    @Override
    protected void initData() {

    }
    @Override
    protected void initView(Bundle bundle) {
        mapView = ButterKnife.findById(this,R.id.map);
        // The map view must get onCreate before the map is taken from it; its later lifecycle
        // calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(bundle);
        // Creates the map only once, so a second initView keeps the existing instance.
        if (aMap==null){
            aMap = AMapUtil.getAMap(getBaseContext(),mapView,mapType(),this);
        }
        markerOption = new MarkerOptions();
        markerOption.setInfoWindowOffset(0, 30);
        llMapBottomMarker = ButterKnife.findById(mActivity,R.id.ll_map_bottom_marker);
        rlBase = ButterKnife.findById(mActivity,R.id.rl_base);
        llBottom = ButterKnife.findById(mActivity,R.id.ll_bottom);
        llMapBottom = ButterKnife.findById(mActivity,R.id.ll_map_bottom);
        ivMapTouristUp = ButterKnife.findById(mActivity,R.id.iv_map_tourist_up);
        tvMapGo = ButterKnife.findById(mActivity,R.id.tv_map_tourist_go);
        ivBearing = ButterKnife.findById(mActivity,R.id.iv_bearing);
        btnMyLoc = ButterKnife.findById(mActivity,R.id.btn_my_loc);
        tvMapSpeak = ButterKnife.findById(mActivity,R.id.tv_map_speak);
        introduceProgress = ButterKnife.findById(mActivity,R.id.cp_map_progress);
        // Every popup gets the same parent layout and this activity as its callback.
        popRecommend = new PopRecommend(mContext,rlBase,getLayoutInflater(),this);
        popSceneryList = new PopSceneryList(mContext,rlBase,getLayoutInflater(),this);
        popSearchAddress = new PopSearchAddress(mContext,rlBase,getLayoutInflater(),this);
        popSceneryDetail = new PopSceneryDetail(mContext,rlBase,getLayoutInflater(),this);
        popShowRoutePlace = new PopShowRoutePlace(mContext,rlBase,getLayoutInflater(),this);
        popCityNearly = new PopCityNearly(mContext,rlBase,getLayoutInflater(),this);
        // Going swaps the marker detail bar back to the main bottom bar before handing off to the
        // subclass.
        tvMapGo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                llMapBottomMarker.setVisibility(View.GONE);
                llMapBottom.setVisibility(View.VISIBLE);
                mapGo();
            }
        });
        ivBearing.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                aMap.animateCamera(CameraUpdateFactory.changeBearing(0));// 地图朝向归零
                // Rotates the compass icon at once, without waiting for the next cameraBearing
                // callback.
                bearingRotation(0);
            }
        });
        btnMyLoc.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The button stays blue and unclickable until cameraBearing runs after a camera
                // change and restores it. The target comes from AMapUtil.locInfo, which must
                // already hold a position.
                btnMyLoc.setImageResource(R.mipmap.map_loc_blue);
                btnMyLoc.setClickable(false);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AMapUtil.locInfo.getLat(),AMapUtil.locInfo.getLon()), zoomLevel()));
            }
        });
        tvMapSpeak.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The check is a synchronous request; anything other than status 200, including a
                // failed request, counts as missing and falls through to a toast.
                if (checkIfUrlExists("http://api.tourguide.example" + pointIntroduce)) {
                    startPlayer("http://api.tourguide.example" + pointIntroduce);
                } else {
                    // With a connection the file is taken as gone, so the toast says the audio has
                    // expired; without one it asks the user to check network settings.
                    if (BaseAppUtil.isNetworkConnected()){
                        ToastUtil.showToast("该语音已过期");
                    }else {
                        ToastUtil.showToast("请检查网络设置");
                    }

                }
            }
        });
        introduceProgress.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                LOG.UGO("点击了introduceProgress"+introduceProgress.getType());
                try {
                    // Types 0 and 1 are the loading and playing states set during buffering, so
                    // either of them or a playing player means pause and show type 2; any other
                    // case resumes as type 1. A missing player throws, and the catch swallows it.
                    if (introduceProgress.getType() ==1 || introduceProgress.getType() == 0||mediaPlayerIntroduce.isPlaying()){
                        introduceProgress.setType(2);
                        mediaPlayerIntroduce.pause();
                    }else{
                        introduceProgress.setType(1);
                        mediaPlayerIntroduce.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // initV runs last, so subclass setup already sees the bound views, popups and speech
        // synthesizer.
        getMyCityPoint();
        initTts();
        initV(bundle);
    }
    protected void getMyCityPoint() {
        // Without a known address nothing happens: no camera move and no search.
        if (AMapUtil.locAddress != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AMapUtil.locInfo.getLat(), AMapUtil.locInfo.getLon()), zoomLevel()));
            // Empty keyword within the current city's bound; results are merged into
            // myCityCloudItems and then redrawn through getMyLoc.
            AMapUtil.search(mContext, "", new AMapUtil.OnCloudListener() {
                @Override
                public void searchResult(ArrayList<CloudItem> resultLists) {
                    for (CloudItem cloudItem : resultLists) {
                        if (!myCityCloudItems.contains(cloudItem))
                            myCityCloudItems.add(cloudItem);
                    }
                    getMyLoc();
                }
            }, new CloudSearch.SearchBound(AMapUtil.locAddress.getCity()));
        }
    }
    protected void getMyLoc() {
        // Old markers go first, then cloudItems is refilled from the city list so each new
        // marker's index matches its item.
        clearMarkers();
        cloudItems.clear();
        cloudItems.addAll(myCityCloudItems);
        // Subclass hook, empty here, that runs after cloudItems is refilled and before any marker
        // is drawn.
        sceneryPoint();
        for (CloudItem cloudItem : cloudItems) {
            setPoint(cloudItem);
        }
    }
    /**
     * 批量添加marker
     */
    protected void setMultiPoint(List<CloudItem> cloudItems) {
        // A new overlay is added on each call, with items anchored at their center.
        MultiPointOverlayOptions multiPointOverlayOptions = new MultiPointOverlayOptions();
        multiPointOverlayOptions.anchor(0.5f, 0.5f);
        MultiPointOverlay multiPointOverlay = aMap.addMultiPointOverlay(multiPointOverlayOptions);
        List<MultiPointItem> items = new ArrayList<MultiPointItem>();
            for (CloudItem cloudItem : cloudItems) {
                // Any selected tag makes this skip every item, so with tags the overlay gets an
                // empty list.
                if (pointTag != null&&pointTag.size()!=0)
                    continue;
                MultiPointItem item = new MultiPointItem(new LatLng(cloudItem.getLatLonPoint().getLatitude(), cloudItem.getLatLonPoint().getLongitude()));
                    // indexOf uses equals and returns the first match, so the snippet points at
                    // the first equal item in the list.
                    item.setSnippet(cloudItems.indexOf(cloudItem)+"");
                    item.setTitle(cloudItem.getTitle());
                    items.add(item);
            }
        multiPointOverlay.setItems(items);
    }
    @Override
    public void cameraBearing(float bearing) {
        bearingRotation(bearing);
        // Ends the locked state set by the my-location button: any camera change makes it
        // clickable again with its normal icon.
        if (!btnMyLoc.isClickable()) {
            btnMyLoc.setImageResource(R.mipmap.map_loc);
            btnMyLoc.setClickable(true);
        }
    }
    private void initTts() {
        // 替换成申请的科大讯飞appid
        SpeechUtility.createUtility(mContext, "appid=YOUR_APP_ID");
        // 1.创建 SpeechSynthesizer 对象, 第二个参数： 本地合成时传 InitListener
        mTts = SpeechSynthesizer.createSynthesizer(mContext, null);
        // 2.合成参数设置，详见《 MSC Reference Manual》 SpeechSynthesizer 类
        mTts.setParameter("voice_name", "xiaoyan");// 设置发音人
        mTts.setParameter("speed", "55");// 设置语速
        mTts.setParameter("volume", "tts_volume");// 设置音量
        mTts.setParameter("pitch", "tts_pitch");// 设置音调
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tags are cleared so no later redraw uses the old selection.
        pointTag.clear();
        if (mapView!=null){
            mapView.onDestroy();
        }
        if (null != mTts){
            mTts.destroy();
        }
        // The no-argument form releases any player, whatever it is playing.
        stopPlay();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mapView!=null){
            mapView.onResume();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mapView!=null){
            mapView.onPause();
        }
        if (null != mTts){
            // Only speech synthesis is stopped here; the mp3 player keeps its state across a
            // pause.
            mTts.stopSpeaking();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView!=null){
            mapView.onSaveInstanceState(outState);
        }
    }
    protected void popWindowIsShow(boolean isShow){
        if (isShow){
            // INVISIBLE, not GONE, keeps the bar's space so the layout does not shift while a
            // popup is shown.
            llBottom.setVisibility(View.INVISIBLE);
        }else {
            llBottom.setVisibility(View.VISIBLE);
        }

    }
    protected void setPoint(CloudItem cloudItem) {
        // With tags selected, a point is drawn once when any of its comma-separated tags is in
        // pointTag, so an item matching two tags still gets one marker.
        if (pointTag != null&&pointTag.size()!=0) {
            // The field is split on bare commas and compared exactly, so "a, b" yields " b" with a
            // leading space, which matches only a tag that also has one.
            String[] strTags = cloudItem.getCustomfield().get("tags").split(",");
            for (int i=0;i<strTags.length;i++){
                if (pointTag.contains(strTags[i])){
                    LOG.UGO("标签"+cloudItem.getCustomfield().get("tags"));
                    LatLng latLng = new LatLng(cloudItem.getLatLonPoint().getLatitude(), cloudItem.getLatLonPoint().getLongitude());
                    // The shared options object is reused; position is set before the isBig check,
                    // and title, snippet and icon are set again before each addMarker.
                    markerOption.position(latLng);
                    int index = cloudItems.indexOf(cloudItem);
                    LOG.UGO("景区类型"+cloudItem.getCustomfield().get("type"));
                    // isBig() of 2 draws every matching item; otherwise the item's isBig field
                    // must equal isBig() as text, e.g. 1 matches "1", and the item must be in
                    // cloudItems.
                    if (isBig() ==2 ) {
                        markerOption.title(cloudItem.getTitle()).snippet(String.valueOf(index));
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), AMapPointTypeEnum.getImg(cloudItem.getCustomfield().get("type")))));
                        LOG.UGO("添加"+cloudItem.getTitle());
                        ponitMarkers.add(aMap.addMarker(markerOption));
                    }else {
                        if (index!=-1&&cloudItem.getCustomfield().get("isBig").equals(isBig()+"")) {
                            markerOption.title(cloudItem.getTitle()).snippet(String.valueOf(index));
                            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), AMapPointTypeEnum.getImg(cloudItem.getCustomfield().get("type")))));
                            LOG.UGO("添加"+cloudItem.getTitle());
                            ponitMarkers.add(aMap.addMarker(markerOption));
                        }
                    }
                    break;
                }
            }
        }else {
            // With no tags every item goes through the same isBig rule.
            LatLng latLng = new LatLng(cloudItem.getLatLonPoint().getLatitude(), cloudItem.getLatLonPoint().getLongitude());
            markerOption.position(latLng);
            int i = cloudItems.indexOf(cloudItem);
            if (isBig() ==2) {
                markerOption.title(cloudItem.getTitle()).snippet(String.valueOf(i));
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), AMapPointTypeEnum.getImg(cloudItem.getCustomfield().get("type")))));
                ponitMarkers.add(aMap.addMarker(markerOption));
            }else {
                if (i!=-1&&cloudItem.getCustomfield().get("isBig").equals(isBig()+"")) {
                    markerOption.title(cloudItem.getTitle()).snippet(String.valueOf(i));
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), AMapPointTypeEnum.getImg(cloudItem.getCustomfield().get("type")))));
                    ponitMarkers.add(aMap.addMarker(markerOption));
                }
            }
        }
    }
    protected void clearMarkers() {
        for (int i = 0; i < ponitMarkers.size(); i++) {
            ponitMarkers.get(i).remove();
        }
        // Also empties latLonPoints, so its contents last only until the next redraw.
        latLonPoints.clear();
        ponitMarkers.clear();
    }
    @Override
    public void markerClick(Marker marker) {
        // Markers not produced by setPoint, such as other overlays' markers, are ignored.
        if (ponitMarkers.contains(marker)) {
            currentMarker = marker;
            marker.showInfoWindow();
            if (null!=llMapBottom)
            llMapBottom.setVisibility(View.GONE);
            showMarker(true);
            // The snippet is the cloudItems index stored by setPoint, e.g. "3" reads
            // cloudItems.get(3).
            int i = Integer.parseInt(marker.getSnippet());
            CloudItem cloudItem = cloudItems.get(i);
            // The 景区 type carries its id in sid and the other types carry theirs in did; both pass
            // rating 5 and the type as the content argument.
            if (cloudItem.getCustomfield().get("type").equals("景区")){
                pointIntroduce = cloudItem.getCustomfield().get("mp3");
                id=cloudItem.getCustomfield().get("sid");
                clickType = "景区";
                pointClick(cloudItem.getLatLonPoint(),cloudItem.getTitle(),cloudItem.getSnippet(),5,cloudItem.getCustomfield().get("type"),cloudItem.getCustomfield().get("sid"));
            }else {
                pointIntroduce = cloudItem.getCustomfield().get("mp3");
                id = cloudItem.getCustomfield().get("did");
                clickType = "商家";
                pointClick(cloudItem.getLatLonPoint(),cloudItem.getTitle(),cloudItem.getSnippet(),5,cloudItem.getCustomfield().get("type"),cloudItem.getCustomfield().get("did"));
            }
            // Keeps the current audio playing if it is this point's file; otherwise it stops and
            // releases the player.
            stopPlay(pointIntroduce);
            if (!TextUtils.isEmpty(pointIntroduce)){
                showSpeak(true);
            }else {
                showSpeak(false);
            }
        }

    }
    protected void showMarker(boolean show){
        if (null!=llMapBottomMarker) {
            if (show) {
                llMapBottomMarker.setVisibility(View.VISIBLE);
            } else {
                llMapBottomMarker.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void mapClick(LatLng latLng) {
    	// Clicking empty map hides the detail bar and speak button but does not bring back
    	// llMapBottom, unlike the go button.
    	if (currentMarker != null && currentMarker.isInfoWindowShown()) {
            currentMarker.hideInfoWindow();
        }
        if (null!=llMapBottomMarker) {
          llMapBottomMarker.setVisibility(View.GONE);
          showSpeak(false);
        }
    }
    protected void moveCenter(LatLng latLng0,LatLng latLng1){
        // Each end is padded by a third of the span. Example: (30,120) and (30.3,120.6) give v1
        // -0.1 and v2 -0.2, so the bounds run 29.9 to 30.4 in latitude and 119.8 to 120.8 in
        // longitude. Equal points give a zero-size bounds.
        Double v1 =(latLng0.latitude - latLng1.latitude)/3;
        Double v2 = (latLng0.longitude - latLng1.longitude)/3;
        ArrayList<LatLng>latLngs = new ArrayList<>();
        latLngs.add(latLng0);
        latLngs.add(latLng1);
        latLngs.add(new LatLng(latLng0.latitude+v1,latLng0.longitude+v2));
        latLngs.add(new LatLng(latLng0.latitude-v1,latLng0.longitude+v2));
        latLngs.add(new LatLng(latLng0.latitude+v1,latLng0.longitude-v2));
        latLngs.add(new LatLng(latLng0.latitude-v1,latLng0.longitude-v2));
        latLngs.add(new LatLng(latLng1.latitude+v1,latLng1.longitude+v2));
        latLngs.add(new LatLng(latLng1.latitude-v1,latLng1.longitude+v2));
        latLngs.add(new LatLng(latLng1.latitude+v1,latLng1.longitude-v2));
        latLngs.add(new LatLng(latLng1.latitude-v1,latLng1.longitude-v2));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng:latLngs){
            builder = builder.include(latLng);
        }
        LatLngBounds bounds =  builder.build();
        // 10 px padding inside the view around the expanded bounds.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,10));

    }
    protected void showSpeak(boolean show){
        if (show){
            tvMapSpeak.setVisibility(View.VISIBLE);
        }else {
            tvMapSpeak.setVisibility(View.GONE);
        }
    }

    protected void bearingRotation(float bearing) {
        if (ivBearing!=null) {
            ivBearing.setPivotX(ivBearing.getWidth() / 2);
            ivBearing.setPivotY(ivBearing.getHeight() / 2);
            // Negative so the icon turns against the map, keeping north on the map's north; the
            // pivot is the view's center, truncated to whole pixels by the integer division.
            ivBearing.setRotation(-bearing);
        }
    }
    protected void startPlayer(String uri){
        int playable;
        // Same URL with a live player reuses it: listeners are set again and the progress view is
        // reset, but prepareAsync is skipped.
        if(introduceUrl.equals(uri)&&mediaPlayerIntroduce != null){
            playable = 0;
        }else{
            // createNetMp3 returns null when the data source is rejected; nothing plays then.
            mediaPlayerIntroduce = createNetMp3(uri);
            if (mediaPlayerIntroduce == null)
                return;
            playable = 1;
            introduceUrl = uri;
        }
        mediaPlayerIntroduce.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LOG.UGO("onCompletion prepareStatus = " + UgoMediaPlayer.getInstance().getPrepareStatus());
                // Completion is ignored while the prepare status is 12; otherwise the progress
                // view shows type 2.
                if (UgoMediaPlayer.getInstance().getPrepareStatus() == 12){
                    return;
                }

                introduceProgress.setType(2);
            }
        });
        mediaPlayerIntroduce.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                LOG.UGO("BufferingUpdate进度" + percent);
                // Example: at 40 percent while not playing the bar shows 40 and the type stays as
                // it was; at 100 percent while playing it becomes type 1 and replaces the speak
                // button.
                if ((mediaPlayerIntroduce!=null)&&(mediaPlayerIntroduce.getPrepareStatus() == 12)){
                    return;
                }
                introduceProgress.setProgress(percent);
                if (percent < 100) {
                    if (!mp.isPlaying())
                        return;
                    introduceProgress.setType(0);
                }
                if (percent == 100) {
                    if (mp.isPlaying()){
                        introduceProgress.setType(1);
                        tvMapSpeak.setVisibility(View.GONE);
                        introduceProgress.setVisibility(View.VISIBLE);
                    }else
                        introduceProgress.setType(2);
                }
            }
        });
        mediaPlayerIntroduce.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LOG.UGO("mp prepared");
                if(mediaPlayerIntroduce == null)
                    return;
                // Playback starts here only when the prepare status is 12 at this point; otherwise
                // preparing finishes without starting.
                if (mediaPlayerIntroduce.getPrepareStatus() != 12)
                    return;
                mediaPlayerIntroduce.onPrepared();
                mediaPlayerIntroduce.start();
            }
        });
        try {
            tvMapSpeak.setVisibility(View.GONE);
            introduceProgress.setVisibility(View.VISIBLE);
            introduceProgress.setType(0);
            // Only a freshly set data source is prepared; failures are printed and leave the
            // progress view at type 0.
            if (playable != 0)
                mediaPlayerIntroduce.prepareAsync();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    protected void pausePlayer(){
        if (mediaPlayerIntroduce != null)
            mediaPlayerIntroduce.pause();
    }
    //网络请求音频是否存在
    private int getRespStatus(String url) {
        //创建Http客户端对象
        OkHttpClient okHttpClient = new OkHttpClient();
        // Stays -1 when the request throws, which checkIfUrlExists then reads as missing.
        int status = -1;
        //创建请求对象
        Request request = new Request.Builder().url(url).build();
        //创建一个call
        Call call = okHttpClient.newCall(request);
        try {
            // Blocks until the response arrives; a new client is built on each call.
            status = call.execute().code();
            LOG.UGO("status" + status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }
    //网络请求成功, 且音频文件存在
    boolean checkIfUrlExists(String imgUrl) {
        LOG.UGO(imgUrl);
        // Only an exact 200 counts, e.g. 404 or the -1 failure value both return false.
        return getRespStatus(imgUrl) == 200;
    }
    /**
     * Marker filter compared as text with each item's isBig field; 2 means draw regardless.
     */
    protected abstract int isBig();
    /**
     * Zoom used when centering on the user's location.
     */
    protected abstract int zoomLevel();
    /**
     * Passed to AMapUtil.getAMap when the map is first created.
     */
    protected abstract int mapType();
    protected abstract void mapGo();
    /**
     * Receives the clicked item's position, title, snippet, a rating, its type and its sid or did.
     */
    protected abstract void pointClick(LatLonPoint latLonPoint, String title, String snippet, float rating, String content, String id);
    protected void  sceneryPoint(){};
    protected abstract void initV(Bundle bundle);

    /**
     * @param netChunkingMp3Name the url of the mp3 to create a player for.
     */
    public UgoMediaPlayer createNetMp3(String netChunkingMp3Name) {
        // Returns the instance from UgoMediaPlayer.getInstance() after setting the source, not a
        // new player; any of the three exceptions returns null instead.
        UgoMediaPlayer mp = UgoMediaPlayer.getInstance();
        try {
            mp.setDataSource(netChunkingMp3Name);
        } catch (IllegalArgumentException e) {
            return null;
        } catch (IllegalStateException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
        return mp;
    }
    protected void stopPlay(){
        stopPlay(null);
    }
    protected void stopPlay(String url){
        if(mediaPlayerIntroduce != null){
            // A non-empty url whose prefixed form equals the URL now playing leaves playback
            // alone; any other call stops, releases and clears the player.
            if(!TextUtils.isEmpty(url)&& ("http://api.tourguide.example" + url).equals(mediaPlayerIntroduce.getNowPlayUrl()))
                return ;
            mediaPlayerIntroduce.stop();
            mediaPlayerIntroduce.release();
            mediaPlayerIntroduce = null;
            // Restores the speak button and hides the progress view reset to zero for the next
            // start.
            tvMapSpeak.setVisibility(View.VISIBLE);
            introduceProgress.setVisibility(View.GONE);
            introduceProgress.setProgress(0);
        }
    }
}
