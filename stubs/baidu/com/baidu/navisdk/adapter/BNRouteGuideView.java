// Stand-in for the guidance view the Baidu navigation SDK hands back from BNRouteGuideManager.onCreate:
// a plain view. It draws the planned route (its nodes joined in order, start green, end red) and the
// app's customized layer icons on a plain ground, shows where the route goes and its straight-line
// length, and has a "退出导航" button that quits the guidance.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class BNRouteGuideView extends FrameLayout {
    private final List<BNRoutePlanNode> nodes;
    private final RouteView routeView;
    private final TextView routeText;
    private final TextView distanceText;
    private List<BNRouteGuideManager.CustomizedLayerItem> layerItems = new ArrayList<>();

    BNRouteGuideView(Context context, List<BNRoutePlanNode> nodes) {
        super(context);
        this.nodes = new ArrayList<>(nodes);
        setBackgroundColor(0xFFE3DED3);
        routeView = new RouteView(context);
        addView(routeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.VERTICAL);
        top.setBackgroundColor(0xcc000000);
        routeText = text(context, 18);
        distanceText = text(context, 14);
        top.addView(routeText);
        top.addView(distanceText);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        TextView quit = text(context, 16);
        quit.setText("退出导航");
        quit.setBackgroundColor(0xcc000000);
        quit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BNRouteGuideManager.getInstance().quit();
            }
        });
        addView(quit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        BNRoutePlanNode start = this.nodes.get(0);
        BNRoutePlanNode end = this.nodes.get(this.nodes.size() - 1);
        routeText.setText(name(start, "起点") + " → " + name(end, "终点"));
        double meters = 0;
        for (int i = 1; i < this.nodes.size(); i++) {
            meters += DistanceUtil.getDistance(latLng(this.nodes.get(i - 1)), latLng(this.nodes.get(i)));
        }
        // The figure adds up straight segments between nodes, so it comes out below the road
        // distance that the Baidu SDK's own guidance reports.
        distanceText.setText(String.format(Locale.CHINA, "全程约%.1f公里", meters / 1000));
    }

    void setLayerItems(List<BNRouteGuideManager.CustomizedLayerItem> items) {
        layerItems = new ArrayList<>(items);
        routeView.invalidate();
    }

    private static TextView text(Context context, int size) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(size);
        tv.setPadding(24, 16, 24, 16);
        return tv;
    }

    private static String name(BNRoutePlanNode node, String fallback) {
        return node.getName() == null || node.getName().isEmpty() ? fallback : node.getName();
    }

    private static LatLng latLng(BNRoutePlanNode node) {
        return new LatLng(node.getLatitude(), node.getLongitude());
    }

    /**
     * Draws the nodes and icons fitted into the view, north up.
     */
    private class RouteView extends View {
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        RouteView(Context context) {
            super(context);
            linePaint.setColor(0xFF3385FF);
            linePaint.setStrokeWidth(10);
            linePaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int w = getWidth(), h = getHeight();
            if (w == 0 || h == 0) return;
            double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
            double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
            for (BNRoutePlanNode n : nodes) {
                minLat = Math.min(minLat, n.getLatitude());
                maxLat = Math.max(maxLat, n.getLatitude());
                minLng = Math.min(minLng, n.getLongitude());
                maxLng = Math.max(maxLng, n.getLongitude());
            }
            for (BNRouteGuideManager.CustomizedLayerItem item : layerItems) {
                minLat = Math.min(minLat, item.getLatitude());
                maxLat = Math.max(maxLat, item.getLatitude());
                minLng = Math.min(minLng, item.getLongitude());
                maxLng = Math.max(maxLng, item.getLongitude());
            }
            double spanLat = Math.max(maxLat - minLat, 1e-6);
            double spanLng = Math.max(maxLng - minLng, 1e-6);
            float pad = Math.min(w, h) * 0.2f;
            float sx = (float) ((w - 2 * pad) / spanLng);
            float sy = (float) ((h - 2 * pad) / spanLat);

            float lastX = 0, lastY = 0;
            for (int i = 0; i < nodes.size(); i++) {
                BNRoutePlanNode n = nodes.get(i);
                float x = pad + (float) (n.getLongitude() - minLng) * sx;
                float y = h - pad - (float) (n.getLatitude() - minLat) * sy;
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, linePaint);
                }
                lastX = x;
                lastY = y;
            }
            for (int i = 0; i < nodes.size(); i++) {
                BNRoutePlanNode n = nodes.get(i);
                float x = pad + (float) (n.getLongitude() - minLng) * sx;
                float y = h - pad - (float) (n.getLatitude() - minLat) * sy;
                pointPaint.setColor(i == 0 ? 0xFF2BB24C : i == nodes.size() - 1 ? 0xFFE64340 : 0xFF3385FF);
                canvas.drawCircle(x, y, 18, pointPaint);
            }
            for (BNRouteGuideManager.CustomizedLayerItem item : layerItems) {
                Drawable icon = item.getIcon();
                if (icon == null) continue;
                int x = (int) (pad + (item.getLongitude() - minLng) * sx);
                int y = (int) (h - pad - (item.getLatitude() - minLat) * sy);
                int iw = Math.max(icon.getIntrinsicWidth(), 1) / 2;
                int ih = Math.max(icon.getIntrinsicHeight(), 1) / 2;
                icon.setBounds(x - iw, y - ih, x + iw, y + ih);
                icon.draw(canvas);
            }
        }
    }
}
