// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BaiduMap: the map controller of a
// TextureMapView. It keeps the overlays, the info window, the user's location dot, the map status
// and the listeners, and calls the listeners back for taps and camera changes.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
    /** 普通地图 */
    public static final int MAP_TYPE_NORMAL = 1;
    /** 卫星地图 */
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final TextureMapView view;
    /** 地图默认中心：天安门 (BD-09) */
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f, 0f);
    private final List<Overlay> overlays = new ArrayList<>();
    private InfoWindow infoWindow;
    private MyLocationData locationData;
    private boolean myLocationEnabled;
    private int mapType = MAP_TYPE_NORMAL;

    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public interface OnMapStatusChangeListener {
        /** 手势操作地图 */
        int REASON_GESTURE = 1;
        /** 开发者调用接口改变地图 */
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    /**
     * Only stored and redrawn: this stub draws no base map at all, so the normal and satellite
     * types look the same, unlike the SDK, which switches the base imagery.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
        redraw();
    }

    public int getMapType() {
        return mapType;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /**
     * Moves the camera at once; the status listener gets a start and a finish call.
     */
    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) return;
        status = clamp(update.apply(status, view.getWidth(), view.getHeight()));
        redraw();
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    /**
     * The stand-in draws no animation frames: the camera lands on the new status as with setMapStatus.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        redraw();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        redraw();
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) return null;
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        redraw();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        redraw();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    // ---- used by TextureMapView ----

    void redraw() {
        view.invalidate();
    }

    void destroy() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        infoWindow = null;
        statusListener = null;
        markerClickListener = null;
        mapClickListener = null;
    }

    void restoreStatus(MapStatus saved) {
        status = clamp(saved);
    }

    /** a tap at a screen point: info window, then the topmost marker, else the map itself */
    void tap(float x, float y) {
        if (infoWindow != null && infoWindow.listener != null && infoWindow.hit(x, y)) {
            infoWindow.listener.onInfoWindowClick();
            return;
        }
        List<Overlay> sorted = sortedOverlays();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Overlay o = sorted.get(i);
            if (o instanceof Marker && ((Marker) o).hit(x, y, view, status)) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick((Marker) o);
                }
                return;
            }
        }
        // Any tap that misses the info window and the markers becomes onMapClick here, and
        // onMapPoiClick is never called, unlike the SDK, which reports taps on base-map places
        // through it.
        if (mapClickListener != null) {
            mapClickListener.onMapClick(Projection.fromScreen(x, y, status, view.getWidth(), view.getHeight()));
        }
    }

    void dragStart() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_GESTURE);
        }
    }

    /** moves the map content by a finger movement of (dx, dy) pixels */
    void dragBy(float dx, float dy) {
        LatLng target = Projection.fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy,
                status, view.getWidth(), view.getHeight());
        status = clamp(new MapStatus(target, status.zoom, status.rotate));
        redraw();
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
        }
    }

    void dragEnd() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    void draw(Canvas canvas) {
        for (Overlay o : sortedOverlays()) {
            if (o.visible) {
                o.draw(canvas, view, status);
            }
        }
        // The dot ignores locationData.direction in this stub, while the SDK shows the heading
        // with its location icon.
        if (myLocationEnabled && locationData != null) {
            PointF p = Projection.toScreen(new LatLng(locationData.latitude, locationData.longitude),
                    status, view.getWidth(), view.getHeight());
            float density = view.getResources().getDisplayMetrics().density;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            float accuracyPx = (float) (locationData.accuracy / Projection.metresPerPixel(locationData.latitude, status.zoom));
            if (accuracyPx > 8 * density) {
                paint.setColor(0x332196F3);
                canvas.drawCircle(p.x, p.y, accuracyPx, paint);
            }
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(p.x, p.y, 8 * density, paint);
            paint.setColor(0xFF2196F3);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
        if (infoWindow != null) {
            infoWindow.draw(canvas, view, status);
        }
    }

    private List<Overlay> sortedOverlays() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        // 线在下、标记在上；同类按 zIndex，再按添加顺序
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                int ka = a instanceof Marker ? 1 : 0;
                int kb = b instanceof Marker ? 1 : 0;
                if (ka != kb) return ka - kb;
                return a.zIndex - b.zIndex;
            }
        });
        return sorted;
    }

    private static MapStatus clamp(MapStatus s) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, s.zoom));
        float rotate = s.rotate % 360f;
        if (rotate < 0) rotate += 360f;
        return new MapStatus(s.target, zoom, rotate);
    }
}
