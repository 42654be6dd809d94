// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiSearch: finds places. It answers from
// the stand-in data (StandInData): the cloud points and the city centres, kept when their name or snippet
// holds the keyword (empty keyword: all), when they lie in the query's city (if one is given and no bound is
// set) and within the bound's radius (nearest first, distance filled in); cut into pages. The answer comes
// on the main thread after searchPOIAsyn returns, code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The search runs on the caller's thread before this returns, unlike the SDK, which searches
     * in the background; the code passed on is always 1000, never an SDK error code.
     */
    public void searchPOIAsyn() {
        final PoiResult result = search();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private PoiResult search() {
        String keyword = query.getQueryString().trim();
        List<PoiItem> found = new ArrayList<>();
        for (StandInData.Point p : StandInData.points()) {
            PoiItem item = new PoiItem(p.id, new LatLonPoint(p.lat, p.lon), p.title, p.snippet);
            item.setCityName(p.city);
            consider(found, item, keyword);
        }
        for (StandInData.City c : StandInData.cities()) {
            PoiItem item = new PoiItem(c.adcode, new LatLonPoint(c.lat, c.lon), c.name, c.province + c.name);
            item.setCityName(c.name);
            consider(found, item, keyword);
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        int size = query.getPageSize();
        int from = Math.min(found.size(), query.getPageNum() * size);
        int to = Math.min(found.size(), from + size);
        return new PoiResult(query, new ArrayList<>(found.subList(from, to)), (found.size() + size - 1) / size);
    }

    private void consider(List<PoiItem> found, PoiItem item, String keyword) {
        // The query's category is never checked, unlike the SDK, which narrows results to that
        // category.
        if (!keyword.isEmpty() && !item.getTitle().contains(keyword) && !item.getSnippet().contains(keyword)) {
            return;
        }
        if (bound != null) {
            double d = StandInData.distance(bound.getCenter().getLatitude(), bound.getCenter().getLongitude(),
                    item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
            if (d > bound.getRange()) {
                return;
            }
            item.setDistance((int) Math.round(d));
        } else if (!query.getCity().isEmpty() && !StandInData.sameCity(item.getCityName(), query.getCity())) {
            return;
        }
        found.add(item);
    }
}
