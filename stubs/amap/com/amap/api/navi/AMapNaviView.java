// Stand-in for the AMap navigation SDK's com.amap.api.navi.AMapNaviView: the navigation screen as a plain view.
// It shows a map with the route being navigated and the car, the last spoken guidance, and two buttons:
// "退出导航" (tells the listener onNaviCancel) and "返回" (onNaviBackClick). It follows AMapNavi while
// created, and tells the listener onNaviViewLoaded once laid out.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;

public class AMapNaviView extends FrameLayout {
    private final TextureMapView mapView;
    private final TextView guideText;
    private AMapNaviViewListener viewListener;
    private RouteOverLay routeOverLay;
    private Marker carMarker;
    private boolean layoutSeen;
    private boolean loaded;
    private AMapNavi navi;

    private final AMapNaviListener naviListener = new AMapNaviListener() {
        @Override
        public void onInitNaviFailure() {
        }

        @Override
        public void onInitNaviSuccess() {
        }

        @Override
        public void onStartNavi(int type) {
            showRoute();
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            LatLng here = new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
            if (carMarker == null) {
                carMarker = mapView.getMap().addMarker(new MarkerOptions().position(here));
            } else {
                carMarker.setPosition(here);
            }
            mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(here, 16));
        }

        @Override
        public void onGetNavigationText(String text) {
            guideText.setText(text);
        }

        @Override
        public void onEndEmulatorNavi() {
        }

        @Override
        public void onArriveDestination() {
        }

        @Override
        public void onCalculateRouteSuccess(int[] routeIds) {
        }

        @Override
        public void onCalculateRouteFailure(int errorInfo) {
        }

        @Override
        public void onReCalculateRouteForYaw() {
            showRoute();
        }

        @Override
        public void onArrivedWayPoint(int wayId) {
        }

        // Empty here, so this view never shows a junction model; the real AMapNaviView draws the
        // junction model itself unless its view options turn that display off.
        @Override
        public void showModeCross(AMapModelCross modelCross) {
        }

        @Override
        public void hideModeCross() {
        }
    };

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapView = new TextureMapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(0xcc000000);
        guideText = new TextView(context);
        guideText.setTextColor(Color.WHITE);
        guideText.setTextSize(18);
        guideText.setPadding(24, 24, 24, 24);
        bar.addView(guideText);
        LinearLayout buttons = new LinearLayout(context);
        TextView back = button(context, "返回");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onNaviBackClick();
                }
            }
        });
        TextView cancel = button(context, "退出导航");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onNaviCancel();
                }
            }
        });
        buttons.addView(back);
        buttons.addView(cancel);
        bar.addView(buttons);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(24, 16, 24, 24);
        return button;
    }

    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        navi = AMapNavi.getInstance(getContext());
        navi.addAMapNaviListener(naviListener);
        showRoute();
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onDestroy() {
        if (navi != null) {
            navi.removeAMapNaviListener(naviListener);
        }
        mapView.onDestroy();
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.viewListener = listener;
        if (loaded && listener != null) {
            listener.onNaviViewLoaded();
        }
    }

    public TextView getGuideTextView() {
        return guideText;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!layoutSeen && right - left > 0) {
            layoutSeen = true;
            post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    if (viewListener != null) {
                        viewListener.onNaviViewLoaded();
                    }
                }
            });
        }
    }

    private void showRoute() {
        if (navi == null) {
            return;
        }
        AMapNaviPath path = navi.getNaviPath();
        if (routeOverLay != null) {
            routeOverLay.removeFromMap();
            routeOverLay = null;
        }
        if (path != null) {
            routeOverLay = new RouteOverLay(mapView.getMap(), path, getContext());
            routeOverLay.addToMap();
            routeOverLay.zoomToSpan();
        }
    }
}
