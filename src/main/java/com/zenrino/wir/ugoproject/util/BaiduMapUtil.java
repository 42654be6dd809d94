/*
 * Wraps Baidu location, map setup, reverse geocoding and coordinate conversion in static helpers.
 * getClient lazily builds one shared LocationClient (bd09ll coordinates, GPS on, 5000 ms scan)
 * with a permanent listener that writes each valid fix into the static locInfo. init discards any
 * earlier client and starts a fresh one, and getCurrentLocation adds a one-shot listener to that
 * same client. isFix decides which location types count as fixes for both listeners. getBaiduMap
 * forwards map events to a BaiduMapInterface, and searchPoi runs one reverse geocode with a
 * GeoCoder that it destroys once the answer arrives.
 */
package com.zenrino.wir.ugoproject.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zenrino.wir.ugoproject.data.LocInfo;

/**
 * 百度地图工具类：定位、地图初始化、反地理编码、坐标转换
 */

public class BaiduMapUtil {
    /**
     * 最近一次定位结果（百度坐标 bd09ll）。定位之前为 (0,0)，isLoc() 为 false
     */
    public static LocInfo locInfo = new LocInfo();
    /**
     * The client is shared by init, getClient and getCurrentLocation. getClient is synchronized,
     * so two concurrent calls to it cannot create two clients.
     */
    private static LocationClient locationClient;
    //持续定位的间隔
    private static final int SCAN_SPAN = 5000;

    /**
     * 初始化：开始持续定位，每次定位都更新 locInfo
     */
    public static void init(Application application) {
        // 换了 Application（同一进程里重新创建时）旧的定位停掉，跟着新的走
        if (locationClient != null) {
            // The client is stopped and set to null so that getClient builds a new one bound to
            // the new application. One-shot listeners registered on the old client are dropped
            // along with it.
            locationClient.stop();
            locationClient = null;
        }
        getClient(application).start();
    }

    private static synchronized LocationClient getClient(Context context) {
        if (locationClient == null) {
            // The application context is used, so an Activity passed to getCurrentLocation does
            // not become tied to the long-lived client.
            locationClient = new LocationClient(context.getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");//百度坐标
            option.setOpenGps(true);
            // A span of 5000 ms makes the client report repeatedly rather than only once.
            option.setScanSpan(SCAN_SPAN);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Results that are not fixes are dropped, and locInfo keeps its previous
                    // value.
                    if (location == null || !isFix(location)) {
                        return;
                    }
                    locInfo.setLat(location.getLatitude());
                    locInfo.setLon(location.getLongitude());
                    locInfo.setLoc(true);
                    LOG.BAIDUMAP("定位 lat" + location.getLatitude() + " lon" + location.getLongitude() + " radius" + location.getRadius());
                }
            });
        }
        return locationClient;
    }

    /**
     * 是否为有效定位结果（GPS、网络、缓存或离线定位），其它类型是定位失败
     */
    private static boolean isFix(BDLocation location) {
        // A GPS, network, cache or offline result returns true; any other type, such as a failure
        // code, returns false.
        int type = location.getLocType();
        return type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeCacheLocation || type == BDLocation.TypeOffLineLocation
                || type == BDLocation.TypeOffLineLocationNetworkFail;
    }

    /**
     * 获取当前位置：只回调一次（定位失败的结果不算），之后不再通知 listener
     */
    public static void getCurrentLocation(Context context, final MyLocationListener listener) {
        // This reuses the shared client and creates it if init has not run.
        final LocationClient client = getClient(context);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only a non-null result that is not a fix is skipped. A null location falls
                // through, unregisters this listener and is passed to listener as null.
                if (location != null && !isFix(location)) {
                    return;
                }
                // The listener unregisters itself before reporting, so each call to
                // getCurrentLocation delivers at most one result; here this refers to this
                // anonymous listener.
                client.unRegisterLocationListener(this);
                if (listener != null) {
                    listener.result(location);
                }
            }
        });
        // A running client that already has a location is asked for a fresh one. Otherwise stop
        // followed by start restarts it.
        if (client.isStarted() && client.getLastKnownLocation() != null) {
            client.requestLocation();
        } else {
            // 还没有定位结果（例如 init 时尚未授予定位权限）：重新开始定位
            client.stop();
            client.start();
        }
    }

    /**
     * 初始化地图，并把地图事件转给 BaiduMapInterface
     *
     * @param mapType 地图类型，1 为普通地图
     */
    public static BaiduMap getBaiduMap(Context context, TextureMapView mapView, int mapType, final BaiduMapInterface mapInterface) {
        BaiduMap baiduMap = mapView.getMap();
        baiduMap.setMapType(mapType);
        //显示我的位置
        baiduMap.setMyLocationEnabled(true);
        // The boolean returned by the page decides whether the click is consumed.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return mapInterface.onMarkerClick(marker);
            }
        });
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mapInterface.onMapClick(latLng);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return mapInterface.onMapPoiClick(mapPoi);
            }
        });
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            // Both start events are ignored; only in-progress changes and the finish event are
            // forwarded.
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                mapInterface.onMapStatusChange(mapStatus);
                //地图移动、旋转过程中回调当前角度
                mapInterface.cameraBearing(mapStatus.rotate);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The finish event does not forward a bearing; cameraBearing is called only from
                // onMapStatusChange.
                mapInterface.onMapStatusChangeFinish(mapStatus);
            }
        });
        return baiduMap;
    }

    /**
     * 反地理编码：查询坐标（百度坐标）所在的地址，结果在主线程回调
     */
    public static void searchPoi(Activity activity, double lat, double lon, final OnGetGeoCoderResultListener listener) {
        // A new GeoCoder is created for each call and destroyed in whichever callback fires, after
        // the listener has run.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                listener.onGetGeoCodeResult(geoCodeResult);
                geoCoder.destroy();
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                listener.onGetReverseGeoCodeResult(reverseGeoCodeResult);
                geoCoder.destroy();
            }
        });
        // reverseGeoCode returns false when the request could not be sent. The coder is then
        // destroyed at once and listener gets a null reverse result, so listeners must accept
        // null.
        if (!geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lon)))) {
            LOG.BAIDUMAP("反地理编码失败 lat" + lat + " lon" + lon);
            geoCoder.destroy();
            listener.onGetReverseGeoCodeResult(null);
        }
    }

    /**
     * 高德（火星坐标 GCJ-02）转百度坐标（BD-09）
     */
    public static LatLng bdEncrypt(double lat, double lon) {
        CoordinateConverter converter = new CoordinateConverter();
        // COMMON marks the input as GCJ-02, and convert returns the same point in BD-09.
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(new LatLng(lat, lon));
        return converter.convert();
    }

    public interface MyLocationListener {
        /**
         * Receives the first valid location, or null when the client reports null.
         */
        void result(BDLocation location);
    }

    /**
     * 地图事件回调
     */
    public interface BaiduMapInterface {
        /**
         * Return true to consume the click.
         */
        boolean onMarkerClick(Marker marker);

        void onMapStatusChangeFinish(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        boolean onMapPoiClick(MapPoi mapPoi);

        void onMapClick(LatLng latLng);

        //地图旋转角度
        void cameraBearing(float bearing);
    }
}
