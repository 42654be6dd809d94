// Stand-in for the AMap map SDK's com.amap.api.maps.AMap: the map held by a TextureMapView. It keeps the
// markers, lines and multi-point overlays, the camera, the UI settings and the listeners, and calls the
// listeners back: camera change (during and after a move), marker, map and info-window clicks (from the
// view's touch handling or performClick-style calls), and map loaded (on the view's first layout).
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap implements Marker.Owner, Polyline.Owner {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;
    public static final int MAP_TYPE_BUS = 5;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    /** The view side of the map: its size and redrawing. */
    interface Host {
        int mapWidth();

        int mapHeight();

        void redraw();
    }

    private final Host host;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<MultiPointOverlay> multiPointOverlays = new ArrayList<>();
    /** Beijing, zoom 10: where the map looks before the app moves it. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean loaded;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMapLoadedListener onMapLoadedListener;

    AMap(Host host) {
        this.host = host;
        this.uiSettings = new UiSettings(new Runnable() {
            @Override
            public void run() {
                AMap.this.host.redraw();
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        host.redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        host.redraw();
        return polyline;
    }

    public MultiPointOverlay addMultiPointOverlay(MultiPointOverlayOptions options) {
        MultiPointOverlay overlay = new MultiPointOverlay(options, new Runnable() {
            @Override
            public void run() {
                host.redraw();
            }
        });
        multiPointOverlays.add(overlay);
        host.redraw();
        return overlay;
    }

    public List<Marker> getMapScreenMarkers() {
        // Every added marker is returned, on screen or not, unlike the AMap SDK, which returns
        // only the markers inside the visible area of the map.
        return new ArrayList<>(markers);
    }

    List<Polyline> polylines() {
        return polylines;
    }

    List<MultiPointOverlay> multiPointOverlays() {
        return multiPointOverlays;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, host.mapWidth(), host.mapHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        host.redraw();
    }

    public int getMapType() {
        return mapType;
    }

    /** The camera takes the new position at once; the change listener hears of it after this call returns. */
    public void animateCamera(CameraUpdate update) {
        // The camera jumps to the new position in one step instead of moving there over time as in
        // the AMap SDK, so the listener gets just one change call and one finish call, both with
        // the final position.
        final CameraPosition position = update.apply(camera, viewWidth(), viewHeight());
        camera = position;
        host.redraw();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                }
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public void moveCamera(CameraUpdate update) {
        // In the AMap SDK moveCamera moves at once and animateCamera animates; in this stub both
        // take the same instant path, including the listener calls posted to the main thread.
        animateCamera(update);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
        if (loaded && listener != null) {
            listener.onMapLoaded();
        }
    }

    // ---- called by the map view ----

    void restoreCamera(CameraPosition position) {
        camera = position;
        host.redraw();
    }

    void mapLoaded() {
        if (!loaded) {
            loaded = true;
            if (onMapLoadedListener != null) {
                onMapLoadedListener.onMapLoaded();
            }
        }
    }

    /** A gesture moved the camera; finished is true when the finger is lifted. */
    void gestureCamera(CameraPosition position, boolean finished) {
        camera = position;
        host.redraw();
        if (onCameraChangeListener != null) {
            if (finished) {
                onCameraChangeListener.onCameraChangeFinish(position);
            } else {
                onCameraChangeListener.onCameraChange(position);
            }
        }
    }

    /** A tap on a marker: the listener decides; without one (or when it returns false) the info window shows. */
    public void performMarkerClick(Marker marker) {
        boolean handled = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!handled && marker.getTitle() != null) {
            marker.showInfoWindow();
        }
    }

    public void performMapClick(LatLng latLng) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    public void performInfoWindowClick(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    private int viewWidth() {
        return host.mapWidth() > 0 ? host.mapWidth() : 720;
    }

    private int viewHeight() {
        return host.mapHeight() > 0 ? host.mapHeight() : 1280;
    }

    // ---- Marker.Owner / Polyline.Owner ----

    @Override
    public void onMarkerChanged(Marker marker) {
        host.redraw();
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        markers.remove(marker);
        host.redraw();
    }

    @Override
    public void onInfoWindowShown(Marker marker) {
        // One info window at a time, as on the real map.
        for (Marker other : markers) {
            if (other != marker && other.isInfoWindowShown()) {
                other.infoWindowReplaced();
            }
        }
    }

    @Override
    public void onPolylineChanged(Polyline polyline) {
        host.redraw();
    }

    @Override
    public void onPolylineRemoved(Polyline polyline) {
        polylines.remove(polyline);
        host.redraw();
    }
}
