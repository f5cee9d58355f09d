/*
 * Finds points of interest near the device's current location within a chosen city. Construction
 * creates the PoiSearch and a LocationUtil, both with this object as listener. Each location fix
 * stores the location, builds a box reaching 0.01 degrees each way around it, and runs
 * searchKeyword with the current keyword. searchKeyword chooses between a category search inside
 * that box and a plain keyword search over the city. The asynchronous result arrives in
 * onPoiSearched, which passes the stored location and the items to the listener, and makeNewSearch
 * restarts location so the cycle runs again.
 */
package com.zalvarel.amaputil;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvarel.amaputil.entity.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边搜索
 */
public class NeighbouringSearch implements PoiSearch.OnPoiSearchListener, LocationUtil.SimpleLocationListener {
    private Context context;
    private NeighbouringSearchListener neighbouringSearchListener;
    /**
     * When true, searchKeyword uses the category list and the box even for a non-empty keyword; it
     * stays false with the four-argument constructor.
     */
    private boolean withBounds;

    private LocationUtil locationUtil;
    private final PoiSearch search;
    /**
     * Null until the first location fix, so a category search run before then is given a null
     * bound.
     */
    private PoiSearch.SearchBound searchBound;
    /**
     * Last fix, passed back with every result, including the empty list sent on failure; null if a
     * search finishes before any fix.
     */
    private Location location;
    /**
     * Category filter used only in the branch of searchKeyword that also applies the box.
     */
    private static final String poiTags = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";
    @NonNull
    private String keyword = "";
    @NonNull
    private City city = new City();

    /**
     * @param context                   Context
     * @param city                      查找的城市
     * @param keyword                   要查找的关键字
     * @param neighbouringSearchListener NeighbouringSearchListener
     */
    public NeighbouringSearch(@NonNull Context context, @NonNull City city, @NonNull String keyword,
                              @NonNull NeighbouringSearchListener neighbouringSearchListener) {
        this.context = context;
        this.neighbouringSearchListener = neighbouringSearchListener;
        this.keyword = keyword;
        this.city = city;
        // The application context is passed, so the search object does not hold on to the caller's
        // Context.
        search = new PoiSearch(context.getApplicationContext(), null);
        search.setOnPoiSearchListener(this);
        locationUtil = new LocationUtil(context, this, true);
    }

    /**
     * @param context                   Context
     * @param city                      查找的城市
     * @param keyword                   要查找的关键字
     * @param neighbouringSearchListener NeighbouringSearchListener
     */
    public NeighbouringSearch(@NonNull Context context, @NonNull City city, @NonNull String keyword,
                              @NonNull NeighbouringSearchListener neighbouringSearchListener,
                              boolean withBounds) {
        // Runs the full setup first, then sets the flag, which only affects searches started after
        // this point.
        this(context, city, keyword, neighbouringSearchListener);
        this.withBounds = withBounds;
    }

    /**
     * 开始新一轮搜索
     */
    public void makeNewSearch() {
        // Recreates the location helper if it is missing and otherwise restarts it; the search
        // itself follows from onLocationChanged.
        if (locationUtil == null) {
            locationUtil = new LocationUtil(context, this, true);
        } else {
            locationUtil.start();
        }
    }

    @NonNull
    public City getCity() {
        return city;
    }

    /**
     * Takes effect at the next searchKeyword, because the city code is read only when the query is
     * built.
     */
    public void setCity(@NonNull City city) {
        this.city = city;
    }

    /**
     * 搜索关键词
     * city不能为空
     *
     * @param keyword 期望搜索的关键词
     */
    public void searchKeyword(@NonNull String keyword) {
        // Kept so that later location fixes repeat the search with this same keyword.
        this.keyword = keyword;
        String poiTags;
        // Example: keyword "" with withBounds false still takes the category branch, limited to
        // the box; keyword "cafe" with withBounds false searches the whole city with no bound.
        if ("".equals(this.keyword)
                // 如果搜索关键词为空 或者 withBounds为true, 则搜索POI
                || withBounds) {
            poiTags = NeighbouringSearch.poiTags;
            search.setBound(searchBound);
        } else {
            poiTags = "";
            search.setBound(null);
        }
        PoiSearch.Query query = new PoiSearch.Query(this.keyword, poiTags, city.citycode);
        // Asks for 50 items per page, and only one page is requested here.
        query.setPageSize(50);
        search.setQuery(query);
        search.searchPOIAsyn();
    }

    /**
     * 实现周边查找的地理限制
     */
    private void setSearchBound(double lat, double lng) {
        // Example: lat 30.00, lng 120.00 gives corners (29.99, 119.99) and (30.01, 120.01), a box
        // 0.02 degrees on each side.
        LatLonPoint southwestPoint = new LatLonPoint(lat - .01, lng - .01);
        LatLonPoint northeastPoint = new LatLonPoint(lat + .01, lng + .01);
        searchBound = new PoiSearch.SearchBound(southwestPoint, northeastPoint);
        // Every new fix moves the box and starts a fresh search with the stored keyword.
        searchKeyword(keyword);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (poiResult == null) {
            Log.e("LocationUtil", "onPoiSearched: poiResult=null rCode=" + rCode);
            // 查找失败时以空列表回调, 调用方不再一直等待
            neighbouringSearchListener.onSearched(location, new ArrayList<PoiItem>());
            return;
        }
        List<PoiItem> poiItems = poiResult.getPois();
        // The items are passed on as returned, with no filtering or sorting.
        neighbouringSearchListener.onSearched(location, poiItems);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) { }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        // The location is stored before the search starts, so onPoiSearched reports the fix the
        // box was built from.
        setSearchBound(location.getLatitude(), location.getLongitude());
    }

    public interface NeighbouringSearchListener {
        /**
         * 周边查找完毕的回调
         *
         * @param location 定位结果
         * @param poiItems POI数据
         */
        void onSearched(Location location, List<PoiItem> poiItems);
    }
}
