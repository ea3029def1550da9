// Stand-in for AMap's POI search: the search server is not reachable, so every search answers with
// an error code and no result.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiSearch {
    /** The answer code of a search when the server is not reachable (1000 would be success). */
    private static final int CODE_NO_SERVICE = 1804;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize;
        private int pageNum;
        private boolean cityLimit;
        private boolean distanceSort;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        public void setPageNum(int num) {
            pageNum = num;
        }

        public void setCityLimit(boolean limit) {
            cityLimit = limit;
        }

        public void setDistanceSort(boolean sort) {
            distanceSort = sort;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener searchListener) {
        listener = searchListener;
    }

    /**
     * The bound is dropped in this stub, whereas AMap limits the search to the given circle.
     */
    public void setBound(SearchBound bound) {
    }

    /**
     * Posts one failure to the listener on the main thread and sends nothing, whereas AMap's
     * PoiSearch queries its service and returns a PoiResult.
     */
    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(null, CODE_NO_SERVICE);
                }
            }
        });
    }
}
