// Stand-in for the AMap search SDK's com.amap.api.services.cloud.CloudSearch: searches the cloud map table.
// It answers from the "points" of the stand-in data (StandInData): rows of the bound's city (a city bound)
// or within the radius (a round bound), whose title, snippet, "tags" or "type" contain the keyword (an
// empty keyword takes all), in data order (by distance for a round bound), cut into pages of the query's
// page size. The answer comes on the main thread after searchCloudAsyn returns; code 1000 on success,
// 1806 for a query without a bound.
package com.amap.api.services.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CloudSearch {

    public interface OnCloudSearchListener {
        void onCloudSearched(CloudResult result, int rCode);
    }

    public static class SearchBound {
        public static final String LOCAL_SHAPE = "Local";
        public static final String BOUND_SHAPE = "Bound";

        private final String shape;
        private final String city;
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(String city) {
            this.shape = LOCAL_SHAPE;
            this.city = city;
            this.center = null;
            this.radius = 0;
        }

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.shape = BOUND_SHAPE;
            this.city = null;
            this.center = center;
            this.radius = radiusInMeters;
        }

        public String getShape() {
            return shape;
        }

        public String getCity() {
            return city;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }

    public static class Query {
        private final String tableId;
        private final String queryString;
        private final SearchBound bound;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String tableId, String queryString, SearchBound bound) throws AMapException {
            if (bound == null) {
                throw new AMapException("无效的参数 - IllegalArgumentException", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
            }
            this.tableId = tableId;
            this.queryString = queryString == null ? "" : queryString;
            this.bound = bound;
        }

        public String getTableID() {
            return tableId;
        }

        public String getQueryString() {
            return queryString;
        }

        public SearchBound getBound() {
            return bound;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, Math.min(100, pageSize));
        }

        public int getPageSize() {
            return pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCloudSearchListener listener;

    public CloudSearch(Context context) {
    }

    public void setOnCloudSearchListener(OnCloudSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The search, including the first read of the data file, runs on the caller's thread before
     * this returns, unlike the SDK, which searches in the background; the listener always gets
     * 1000 here, where the SDK passes an error code when a search fails.
     */
    public void searchCloudAsyn(final Query query) {
        final CloudResult result = search(query);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCloudSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static CloudResult search(Query query) {
        // The query's table id is never read, so every table id searches the same points, unlike
        // the SDK, which searches the table that the id names.
        final SearchBound bound = query.getBound();
        String keyword = query.getQueryString().trim();
        List<CloudItem> matches = new ArrayList<>();
        for (StandInData.Point p : StandInData.points()) {
            CloudItem item = new CloudItem(p.id, new LatLonPoint(p.lat, p.lon), p.title, p.snippet);
            item.setCustomfield(new java.util.HashMap<>(p.custom));
            if (SearchBound.LOCAL_SHAPE.equals(bound.getShape())) {
                if (!StandInData.sameCity(p.city, bound.getCity())) {
                    continue;
                }
            } else {
                double d = StandInData.distance(bound.getCenter().getLatitude(), bound.getCenter().getLongitude(), p.lat, p.lon);
                if (d > bound.getRange()) {
                    continue;
                }
                item.setDistance((int) Math.round(d));
            }
            if (!keyword.isEmpty() && !matches(p, keyword)) {
                continue;
            }
            matches.add(item);
        }
        if (SearchBound.BOUND_SHAPE.equals(bound.getShape())) {
            Collections.sort(matches, new Comparator<CloudItem>() {
                @Override
                public int compare(CloudItem a, CloudItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        int from = Math.min(matches.size(), query.getPageNum() * query.getPageSize());
        int to = Math.min(matches.size(), from + query.getPageSize());
        return new CloudResult(query, new ArrayList<>(matches.subList(from, to)), matches.size());
    }

    private static boolean matches(StandInData.Point p, String keyword) {
        if (p.title.contains(keyword) || p.snippet.contains(keyword)) {
            return true;
        }
        String tags = p.custom.get("tags");
        String type = p.custom.get("type");
        return (tags != null && tags.contains(keyword)) || (type != null && type.contains(keyword));
    }
}
