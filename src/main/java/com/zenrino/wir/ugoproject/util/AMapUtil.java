/*
 * Wraps the AMap location, map, cloud-table search, nearby-POI search and weather services in
 * static helpers. init starts a repeating location client whose listener writes each successful
 * fix into the shared static fields locInfo and locAddress. distance reads locInfo and
 * searchWeather reads the city from locAddress, so both depend on init having produced a fix.
 * getAMap forwards map events to an AMapInterface. search pages through cloud results by sending
 * the same query again from its own callback until the page count is reached. In search and
 * searchWeather a failure is only logged and the listener is not called.
 */
package com.zenrino.wir.ugoproject.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.zenrino.wir.ugoproject.data.LocInfo;

import java.util.ArrayList;

/**
 * 高德地图工具类：定位、地图初始化、云图搜索、周边搜索、天气
 */
public class AMapUtil {
    /**
     * 最近一次定位到的经纬度；还没定位成功时是 0,0（isLoc 为 false）
     */
    public static LocInfo locInfo = new LocInfo();
    /**
     * 最近一次定位成功的结果（带城市），还没定位成功时为 null
     */
    public static AMapLocation locAddress;

    // 替换成申请的云图表 id
    private static final String CLOUD_TABLE_ID = "YOUR_CLOUD_TABLE_ID";
    // 云图每页条数（最大 100），有下一页时接着搜，结果分页回调
    private static final int CLOUD_PAGE_SIZE = 100;
    // 周边搜索半径（米）
    private static final int POI_RADIUS = 5000;
    // 定位间隔（毫秒）
    private static final long LOC_INTERVAL = 5000;

    /**
     * One client is shared by the whole process; only init creates or replaces it.
     */
    private static AMapLocationClient locationClient;

    /**
     * 开始定位，持续更新 locInfo 和 locAddress。在 Application.onCreate 里调用
     */
    public static void init(Application application) {
        // 换了 Application（同一进程里重新创建时）旧的定位停掉，跟着新的走
        if (locationClient != null) {
            // The old client is destroyed so that two clients never write updates into the same
            // static fields.
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(application);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High-accuracy mode, with an update every LOC_INTERVAL (5000 ms) and continuous rather
        // than single-shot updates, keeps locInfo refreshing for as long as the client runs.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(LOC_INTERVAL);
        // The address is requested so that locAddress.getCity() has a city for the weather query
        // in searchWeather.
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation == null) {
                    return;
                }
                // An error code of 0 means success. Any other code leaves the previous fix in
                // locInfo and locAddress, so after a failure they hold older data rather than
                // being cleared.
                if (aMapLocation.getErrorCode() == 0) {
                    locAddress = aMapLocation;
                    locInfo.setLat(aMapLocation.getLatitude());
                    locInfo.setLon(aMapLocation.getLongitude());
                    // The flag marks locInfo as a real fix, as opposed to the initial 0,0.
                    locInfo.setLoc(true);
                    LOG.AMAP("定位成功" + aMapLocation.getCity() + aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
                } else {
                    LOG.AMAP("定位失败" + aMapLocation.getErrorCode() + aMapLocation.getErrorInfo());
                }
            }
        });
        // Updates keep arriving until the next init destroys this client.
        locationClient.startLocation();
    }

    /**
     * 初始化地图，地图事件转给 anInterface
     *
     * @param mapType 地图类型（AMap.MAP_TYPE_NORMAL 等）
     */
    public static AMap getAMap(Context context, TextureMapView mapView, int mapType, final AMapInterface anInterface) {
        AMap aMap = mapView.getMap();
        aMap.setMapType(mapType);
        // 定位、缩放按钮用页面自己的
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(true);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                anInterface.markerClick(marker);
                // 信息窗由页面自己决定是否显示
                return true;
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                anInterface.mapClick(latLng);
            }
        });
        // The bearing is forwarded only while the camera moves. Because onCameraChangeFinish does
        // nothing, the last value the page receives is the one from the final onCameraChange.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                anInterface.cameraBearing(cameraPosition.bearing);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                anInterface.infoWindowClickListener(marker);
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                LOG.AMAP("地图加载完成");
            }
        });
        return aMap;
    }

    /**
     * Same as the four-argument version, with the normal map type.
     */
    public static AMap getAMap(Context context, TextureMapView mapView, AMapInterface anInterface) {
        return getAMap(context, mapView, AMap.MAP_TYPE_NORMAL, anInterface);
    }

    /**
     * 云图搜索（景区、商家点）。结果按页回调，每页一次
     *
     * @param keyword 关键字，"" 搜全部
     */
    public static void search(Context context, String keyword, final OnCloudListener listener, CloudSearch.SearchBound bound) {
        // The variable is final so the listener can read and advance the page number of this same
        // query object.
        final CloudSearch.Query query;
        try {
            // The constructor throws AMapException for invalid arguments. In that case the method
            // returns after logging, and listener is never called.
            query = new CloudSearch.Query(CLOUD_TABLE_ID, keyword, bound);
        } catch (AMapException e) {
            LOG.AMAP("云图搜索参数错误" + e.getErrorCode() + e.getMessage());
            return;
        }
        query.setPageSize(CLOUD_PAGE_SIZE);
        // Pages are numbered from 0, and the check in the callback relies on this. With pageCount
        // 3, pages 0, 1 and 2 are fetched; after page 2, 2 + 1 < 3 is false and the loop stops.
        query.setPageNum(0);
        // The same CloudSearch instance is reused for the follow-up pages, so the listener set
        // below stays attached to every request.
        final CloudSearch cloudSearch = new CloudSearch(context);
        cloudSearch.setOnCloudSearchListener(new CloudSearch.OnCloudSearchListener() {
            @Override
            public void onCloudSearched(CloudResult cloudResult, int rCode) {
                // A failed page ends the paging. Pages already delivered stay with the listener,
                // and the listener is not told about the failure.
                if (rCode != AMapException.CODE_AMAP_SUCCESS || cloudResult == null) {
                    LOG.AMAP("云图搜索失败" + rCode);
                    return;
                }
                ArrayList<CloudItem> clouds = cloudResult.getClouds();
                LOG.AMAP("云图搜索第" + query.getPageNum() + "页" + clouds.size() + "条");
                // The listener is called once per page. For example, 250 matches arrive as three
                // calls with 100, 100 and 50 items.
                listener.searchResult(clouds);
                // 还有下一页就接着搜
                if (query.getPageNum() + 1 < cloudResult.getPageCount()) {
                    // Each next request is sent only from inside this callback, so pages arrive
                    // one after another and the shared query is never changed while a request is
                    // running.
                    query.setPageNum(query.getPageNum() + 1);
                    cloudSearch.searchCloudAsyn(query);
                }
            }
        });
        cloudSearch.searchCloudAsyn(query);
    }

    /**
     * 按城市名云图搜索
     */
    public static void search(Context context, String keyword, OnCloudListener listener, String city) {
        search(context, keyword, listener, new CloudSearch.SearchBound(city));
    }

    /**
     * 周边搜索，结果按离该点的距离排序
     */
    public static void searchPoi(Activity activity, double lat, double lon, PoiSearch.OnPoiSearchListener listener) {
        // Empty keyword, type and city strings leave the search limited only by the circular bound
        // set below.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        // Only the first page of up to 20 results is requested. The caller's listener receives the
        // SDK callback directly, including failures.
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(activity, query);
        // The search area is a circle of POI_RADIUS (5000 m) around lat/lon.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), POI_RADIUS));
        poiSearch.setOnPoiSearchListener(listener);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 当前定位城市的实时天气
     */
    public static void searchWeather(Activity activity, final WeatherInterface weatherInterface) {
        // Without a successful fix there is no city to ask about, so the method returns without
        // calling weatherInterface.
        if (locAddress == null) {
            return;
        }
        // The query uses the city name from the last fix and asks for live weather rather than a
        // forecast.
        WeatherSearchQuery query = new WeatherSearchQuery(locAddress.getCity(), WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch weatherSearch = new WeatherSearch(activity);
        weatherSearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode) {
                // The result is read only when the code, the result and its live part are all
                // present; otherwise weatherInterface is not called.
                if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getLiveResult() != null) {
                    LocalWeatherLive live = result.getLiveResult();
                    weatherInterface.searchWeather(live.getWeather(), live.getTemperature());
                } else {
                    LOG.AMAP("天气查询失败" + rCode);
                }
            }
        });
        weatherSearch.setQuery(query);
        weatherSearch.searchWeatherAsyn();
    }

    /**
     * 当前位置到该点的直线距离（米）
     */
    public static double distance(double lat, double lon) {
        // locInfo is used as it stands, so before the first fix the distance is measured from
        // latitude 0, longitude 0.
        return AMapUtils.calculateLineDistance(new LatLng(locInfo.getLat(), locInfo.getLon()), new LatLng(lat, lon));
    }

    /**
     * 地图事件
     */
    public interface AMapInterface {
        void markerClick(Marker marker);

        void mapClick(LatLng latLng);

        /**
         * Receives the camera bearing in degrees while the map rotates or moves.
         */
        void cameraBearing(float bearing);

        void infoWindowClickListener(Marker marker);
    }

    /**
     * 云图搜索结果
     */
    public interface OnCloudListener {
        /**
         * Called once for each page, so one search can call this several times.
         */
        void searchResult(ArrayList<CloudItem> cloudItems);
    }

    /**
     * 天气结果：天气描述、温度（不带单位）
     */
    public interface WeatherInterface {
        void searchWeather(String weather, String temperature);
    }
}
