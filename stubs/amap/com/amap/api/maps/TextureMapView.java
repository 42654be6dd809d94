// Stand-in for the AMap map SDK's com.amap.api.maps.TextureMapView: a plain Android view holding an AMap.
// It draws the lines, points, markers and the open info window on a plain background (no tiles), turns
// touches into camera moves (drag, two-finger zoom and turn) and clicks (marker, info window, map), keeps
// the camera across onSaveInstanceState/onCreate, and tells the map it is loaded on its first layout.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class TextureMapView extends FrameLayout {
    private static final String STATE_KEY = "com.amap.api.maps.camera";
    private static final int PIN_SIZE = 36;

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private boolean resumed;
    private boolean destroyed;

    // gesture state
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private boolean multiTouch;
    private double lastSpan;
    private double lastAngle;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BitmapDescriptorFactory.init(context);
        setWillNotDraw(false);
        setClickable(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        map = new AMap(new AMap.Host() {
            @Override
            public int mapWidth() {
                return getWidth();
            }

            @Override
            public int mapHeight() {
                return getHeight();
            }

            @Override
            public void redraw() {
                invalidate();
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
        if (savedInstanceState != null) {
            double[] state = savedInstanceState.getDoubleArray(STATE_KEY);
            if (state != null && state.length == 4) {
                map.restoreCamera(new CameraPosition(new LatLng(state[0], state[1]), (float) state[2], 0f, (float) state[3]));
            }
        }
    }

    public void onResume() {
        // Drawing and touch handling here do not depend on this flag, while the AMap SDK's view
        // stops rendering between onPause and onResume.
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        destroyed = true;
        resumed = false;
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(STATE_KEY, new double[]{c.target.latitude, c.target.longitude, c.zoom, c.bearing});
    }

    public boolean isResumed() {
        return resumed;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With no tiles to fetch, the map counts as loaded at its first non-empty layout, whereas
        // the AMap SDK calls its loaded listener only once the map has finished loading.
        if (!destroyed && right - left > 0 && bottom - top > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    map.mapLoaded();
                }
            });
        }
    }

    // ---------------- drawing ----------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a flat colour stands in for the base map, where the AMap SDK's view draws map
        // tiles, so the map type changes nothing but this colour.
        canvas.drawColor(backgroundColor());
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        List<Polyline> lines = new ArrayList<>(map.polylines());
        java.util.Collections.sort(lines, new java.util.Comparator<Polyline>() {
            @Override
            public int compare(Polyline a, Polyline b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        for (Polyline line : lines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Path path = new Path();
            boolean first = true;
            for (LatLng latLng : line.getPoints()) {
                double[] p = projection.toScreen(latLng);
                if (first) {
                    path.moveTo((float) p[0], (float) p[1]);
                    first = false;
                } else {
                    path.lineTo((float) p[0], (float) p[1]);
                }
            }
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff3d8bff);
        for (MultiPointOverlay overlay : map.multiPointOverlays()) {
            for (MultiPointItem item : overlay.getItems()) {
                double[] p = projection.toScreen(item.getLatLng());
                canvas.drawCircle((float) p[0], (float) p[1], 8, paint);
            }
        }
        Marker open = null;
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            RectF r = iconRect(projection, marker);
            Bitmap bitmap = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, r, null);
            } else {
                paint.setColor(0xffe8453c);
                canvas.drawCircle(r.centerX(), r.top + r.width() / 2, r.width() / 2, paint);
            }
            if (marker.isInfoWindowShown()) {
                open = marker;
            }
        }
        if (open != null) {
            RectF box = infoWindowRect(projection, open);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(box, 8, 8, paint);
            textPaint.setColor(Color.BLACK);
            float y = box.top + textPaint.getTextSize() + 8;
            canvas.drawText(text(open.getTitle()), box.left + 12, y, textPaint);
            if (open.getSnippet() != null) {
                textPaint.setColor(Color.DKGRAY);
                canvas.drawText(open.getSnippet(), box.left + 12, y + textPaint.getTextSize() + 4, textPaint);
            }
        }
        if (map.getUiSettings().isZoomControlsEnabled()) {
            RectF plus = zoomInRect();
            RectF minus = zoomOutRect();
            paint.setColor(Color.WHITE);
            canvas.drawRect(plus, paint);
            canvas.drawRect(minus, paint);
            textPaint.setColor(Color.BLACK);
            canvas.drawText("+", plus.centerX() - textPaint.measureText("+") / 2, plus.centerY() + textPaint.getTextSize() / 3, textPaint);
            canvas.drawText("-", minus.centerX() - textPaint.measureText("-") / 2, minus.centerY() + textPaint.getTextSize() / 3, textPaint);
        }
    }

    private int backgroundColor() {
        switch (map.getMapType()) {
            case AMap.MAP_TYPE_SATELLITE:
                return 0xff3b4a32;
            case AMap.MAP_TYPE_NIGHT:
                return 0xff1f2633;
            default:
                return 0xfff2efe9;
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** Marker icons hang from their position (anchor bottom centre). */
    private RectF iconRect(Projection projection, Marker marker) {
        double[] p = projection.toScreen(marker.getPosition());
        Bitmap bitmap = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
        float w = bitmap != null ? bitmap.getWidth() : PIN_SIZE;
        float h = bitmap != null ? bitmap.getHeight() : PIN_SIZE;
        if (w <= 0 || h <= 0) {
            w = PIN_SIZE;
            h = PIN_SIZE;
        }
        return new RectF((float) p[0] - w / 2, (float) p[1] - h, (float) p[0] + w / 2, (float) p[1]);
    }

    private RectF infoWindowRect(Projection projection, Marker marker) {
        RectF icon = iconRect(projection, marker);
        float width = Math.max(textPaint.measureText(text(marker.getTitle())),
                marker.getSnippet() != null ? textPaint.measureText(marker.getSnippet()) : 0) + 24;
        float height = textPaint.getTextSize() * (marker.getSnippet() != null ? 2 : 1) + 24;
        float cx = icon.centerX() + marker.getInfoWindowOffsetX();
        float bottom = icon.top - 4 + marker.getInfoWindowOffsetY() - 30;
        return new RectF(cx - width / 2, bottom - height, cx + width / 2, bottom);
    }

    private RectF zoomInRect() {
        float s = 40 * getResources().getDisplayMetrics().density;
        return new RectF(getWidth() - s - 16, getHeight() / 2f - s, getWidth() - 16, getHeight() / 2f);
    }

    private RectF zoomOutRect() {
        float s = 40 * getResources().getDisplayMetrics().density;
        return new RectF(getWidth() - s - 16, getHeight() / 2f, getWidth() - 16, getHeight() / 2f + s);
    }

    // ---------------- touch ----------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        UiSettings ui = map.getUiSettings();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                multiTouch = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    multiTouch = true;
                    lastSpan = span(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (multiTouch && event.getPointerCount() >= 2) {
                    CameraPosition c = map.getCameraPosition();
                    double s = span(event);
                    double a = angle(event);
                    float zoom = c.zoom;
                    float bearing = c.bearing;
                    if (ui.isZoomGesturesEnabled() && lastSpan > 0 && s > 0) {
                        zoom = Projection.clampZoom((float) (zoom + Math.log(s / lastSpan) / Math.log(2)));
                    }
                    if (ui.isRotateGesturesEnabled()) {
                        bearing = Projection.normalizeBearing((float) (bearing - (a - lastAngle)));
                    }
                    lastSpan = s;
                    lastAngle = a;
                    map.gestureCamera(new CameraPosition(c.target, zoom, c.tilt, bearing), false);
                    return true;
                }
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && !multiTouch && ui.isScrollGesturesEnabled()) {
                    Projection projection = map.getProjection();
                    LatLng target = projection.fromScreen(getWidth() / 2.0 - (event.getX() - lastX),
                            getHeight() / 2.0 - (event.getY() - lastY));
                    CameraPosition c = map.getCameraPosition();
                    map.gestureCamera(new CameraPosition(target, c.zoom, c.tilt, c.bearing), false);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging || multiTouch) {
                    map.gestureCamera(map.getCameraPosition(), true);
                } else {
                    tap(event.getX(), event.getY());
                }
                dragging = false;
                multiTouch = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging || multiTouch) {
                    map.gestureCamera(map.getCameraPosition(), true);
                }
                dragging = false;
                multiTouch = false;
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y) {
        Projection projection = map.getProjection();
        if (map.getUiSettings().isZoomControlsEnabled()) {
            if (zoomInRect().contains(x, y) || zoomOutRect().contains(x, y)) {
                float step = zoomInRect().contains(x, y) ? 1 : -1;
                CameraPosition c = map.getCameraPosition();
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(c.target, c.zoom + step));
                return;
            }
        }
        List<Marker> markers = map.getMapScreenMarkers();
        for (Marker marker : markers) {
            if (marker.isInfoWindowShown() && marker.getPosition() != null && infoWindowRect(projection, marker).contains(x, y)) {
                map.performInfoWindowClick(marker);
                return;
            }
        }
        // Topmost (last added) marker first.
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() != null && iconRect(projection, marker).contains(x, y)) {
                map.performMarkerClick(marker);
                return;
            }
        }
        map.performMapClick(projection.fromScreen(x, y));
    }

    private static double span(MotionEvent e) {
        return Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static double angle(MotionEvent e) {
        return Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
