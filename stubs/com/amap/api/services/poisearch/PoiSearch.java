// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): POI search by keyword, or
// around a point. Answered by the device's Geocoder (PlatformGeocoder) instead of AMap's servers;
// results arrive on the main thread with AMap's codes (1000 success, 1804 lookup failed).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlatformGeocoder;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query implements Cloneable {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            this.queryString = query == null ? "" : query;
            this.category = ctgr == null ? "" : ctgr;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() { return queryString; }
        public String getCategory() { return category; }
        public String getCity() { return city; }
        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = Math.max(1, pageSize); }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = Math.max(1, pageNum); }

        @Override
        public Query clone() {
            Query q = new Query(queryString, category, city);
            q.pageSize = pageSize;
            q.pageNum = pageNum;
            return q;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) {
                return false;
            }
            Query q = (Query) o;
            return queryString.equals(q.queryString) && category.equals(q.category) && city.equals(q.city)
                    && pageSize == q.pageSize && pageNum == q.pageNum;
        }

        @Override
        public int hashCode() {
            return (queryString + "|" + category + "|" + city).hashCode() * 31 + pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() { return center; }
        public int getRange() { return range; }
    }

    private static final int MAX_RESULTS = 100;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setQuery(Query query) { this.query = query; }
    public void setBound(SearchBound bound) { this.bound = bound; }
    public SearchBound getBound() { return bound; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        // The Geocoder lookup runs inside this Runnable on the main thread. AMap's searchPOIAsyn
        // does its search off the main thread and only hands the result back there, so here the UI
        // waits for the lookup to finish.
        handler.post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code = 1000;
                try {
                    result = search(q);
                } catch (IOException e) {
                    code = 1804;
                }
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }

    private PoiResult search(Query q) throws IOException {
        List<Address> found;
        if (bound != null && bound.getCenter() != null) {
            LatLonPoint c = bound.getCenter();
            found = new ArrayList<>();
            for (Address a : PlatformGeocoder.near(context, c.getLatitude(), c.getLongitude(), MAX_RESULTS)) {
                if (!a.hasLatitude() || PlatformGeocoder.distance(c.getLatitude(), c.getLongitude(),
                        a.getLatitude(), a.getLongitude()) <= bound.getRange()) {
                    found.add(a);
                }
            }
        } else if (TextUtils.isEmpty(q.getQueryString())) {
            found = new ArrayList<>();
        } else {
            found = PlatformGeocoder.named(context, q.getQueryString(), MAX_RESULTS);
        }
        List<PoiItem> matches = new ArrayList<>();
        for (Address a : found) {
            PoiItem item = PlatformGeocoder.toPoi(a);
            boolean keywordOk = bound == null || TextUtils.isEmpty(q.getQueryString())
                    || (item.getTitle() + item.getSnippet()).contains(q.getQueryString());
            boolean cityOk = TextUtils.isEmpty(q.getCity()) || q.getCity().equals(item.getCityName());
            if (keywordOk && cityOk) {
                if (bound != null && item.getLatLonPoint() != null) {
                    LatLonPoint c = bound.getCenter();
                    item.setDistance((int) PlatformGeocoder.distance(c.getLatitude(), c.getLongitude(),
                            item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
                }
                matches.add(item);
            }
        }
        int size = q.getPageSize();
        int pageCount = (matches.size() + size - 1) / size;
        int from = Math.min(matches.size(), (q.getPageNum() - 1) * size);
        int to = Math.min(matches.size(), from + size);
        return new PoiResult(q, pageCount, new ArrayList<>(matches.subList(from, to)));
    }
}
