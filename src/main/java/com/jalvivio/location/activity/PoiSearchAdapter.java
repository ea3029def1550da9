/*
 * Runs keyword searches for points of interest through the AMap PoiSearch service and shows the
 * results as a list of GeoPoint rows. A caller may set a search bound, then calls search for a
 * page. The asynchronous reply arrives in onPoiSearched, which checks it against the current
 * query. It turns each PoiItem that has coordinates into a GeoPoint, then replaces the list on
 * page 1 or appends to it on later pages, and refreshes the view. getView uses the same query to
 * highlight the keyword in each row, and cancelSearch detaches the pending search so late replies
 * are ignored.
 */
package com.jalvivio.location.activity;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalvivio.location.R;
import com.jalvivio.location.model.GeoPoint;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchAdapter extends BaseAdapter implements PoiSearch.OnPoiSearchListener {


    private Context context;
    private PoiSearch poiSearch;
    /**
     * Replaced on every search call. onPoiSearched compares replies against it with equals to drop
     * those for older queries, and getView highlights its query string.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiResult result;// poi返回的结果
    /**
     * The page most recently requested; onPoiSearched reads it to decide whether a reply replaces
     * the items or is appended to them.
     */
    private int pageNum = 1;
    private ArrayList<GeoPoint> items;
    private List<PoiItem> poiItems;// poi数据
    /**
     * Stays null until setSearchBound is called; until then searches are sent with a null bound.
     */
    private PoiSearch.SearchBound searchBound;
    private boolean autoSearch = false;
    private boolean cityLimit = false;// 是否在指定城市
    private OnPoiSearchedListener listener;
    private PoiSearchFragment owner;
    private Handler handler = new Handler();


    public PoiSearchAdapter(Context context) {
        this.context = context;
        items = new ArrayList<GeoPoint>();
    }

    public PoiSearchAdapter(Context context, PoiSearchFragment owner, boolean autoSearch) {
        this.context = context;
        items = new ArrayList<GeoPoint>();
        this.owner = owner;
        this.autoSearch = autoSearch;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled: a non-null convertView keeps its layout, and only its two texts and
        // its tag are overwritten.
        if (convertView == null)
            convertView = View.inflate(context, R.layout.location_search_item_adapter, null);

        TextView tvtitle = convertView.findViewById(R.id.address);
        TextView tvaddress = convertView.findViewById(R.id.des);
        GeoPoint geopoint = items.get(position);
        tvtitle.setText(geopoint.getFeatureName());
        if (query != null)
            highlightText(tvtitle, query.getQueryString(), R.color.color_K);
        tvaddress.setText(geopoint.getAddrStr());
        if (query != null)
            highlightText(tvaddress, query.getQueryString(), R.color.color_K);
        convertView.setTag(geopoint);
        return convertView;
    }

    /**
     * Colours only the first, case-sensitive match of key. For the title "Coffee Shop" and key
     * "Shop", indexOf gives 7 and end is 11, so characters 7 to 10 get the span. When key is
     * absent, indexOf returns -1, no span is added, and the unchanged text is set back as a
     * builder.
     */
    private void highlightText(TextView textView, String key, int color) {

        String title = (String) textView.getText();
        SpannableStringBuilder stylesTitle = new SpannableStringBuilder(title);
        int it = title.indexOf(key);

        int end = it + key.length();

        if (it >= 0)
            stylesTitle.setSpan(new ForegroundColorSpan(textView.getResources().getColor(color)), it, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stylesTitle);

    }


    /**
     * 开始进行poi搜索
     */
    public void search(SearchKeyword searchKeyword, String city, int page) {
        // Stored before the request is sent so that the callback knows which page it is answering.
        pageNum = page;
        query = new PoiSearch.Query(searchKeyword.keyword, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查询页码
        // The city filter is on only when a city is given; PoiSearchFragment always passes null,
        // so its searches are not confined to one city.
        query.setCityLimit(city != null);
        query.setDistanceSort(true);
        poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(searchBound);
        // Returns at once; the result is delivered later to onPoiSearched.
        poiSearch.searchPOIAsyn();// 异步搜索
    }


    /**
     * 设置查询范围
     */
    public void setSearchBound(double lat, double lng, int radius) {
        searchBound = new PoiSearch.SearchBound(new LatLonPoint(lat, lng), radius);
    }

    /**
     * poi搜索结果回调
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The listener is told before rCode is checked, so the list's refresh state ends even when
        // the search fails or the reply is stale.
        if (listener != null) {
            listener.onPageSearched(pageNum);
        }
        // Only code 1000 is handled; any other code leaves the items as they are.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    this.result = result;
                    poiItems = this.result.getPois();// 取得当前页的poiitem数据
                    this.result.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    // An empty page shows a toast; on page 1 it also clears the current items.
                    if (poiItems.size() == 0) {
                        if (pageNum == 1)
                            clearResults();
                        ToastUtils.showToastRes(context, R.string.search_no_more, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Page 1 starts a fresh list; later pages are added after the existing rows.
                    if (pageNum == 1)
                        items.clear();// 读下一页之前是否需要清除原有items值
                    for (int i = 0; i < poiItems.size(); i++) {
                        PoiItem item = poiItems.get(i);
                        // Items without coordinates are skipped, so a page of 20 results can add
                        // fewer than 20 rows.
                        if (item.getLatLonPoint() != null) {
                            GeoPoint point = new GeoPoint(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                            point.setFeatureName(item.getTitle());
                            point.setAddrStr(item.getSnippet());
                            point.setCityName(item.getCityName());
                            items.add(point);
                        }


                    }
                    notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }


    /**
     * Called with the requested page number on every reply, before the reply's result is examined.
     */
    public interface OnPoiSearchedListener {
        void onPageSearched(int pageNum);
    }


    /**
     * Removing the listener keeps a pending reply from reaching this adapter. Clearing query turns
     * off highlighting in getView until the next search.
     */
    public void cancelSearch() {
        handler.removeCallbacksAndMessages(null);
        if (poiSearch != null) {
            poiSearch.setOnPoiSearchListener(null);
            poiSearch = null;
            query = null;
        }
    }

    public void clearResults() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnPoiSearchedListener(OnPoiSearchedListener listener) {
        this.listener = listener;
    }

}
