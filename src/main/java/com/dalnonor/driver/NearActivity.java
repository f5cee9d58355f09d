/*
 * Lists places of one category near the device, using a Tencent location fix and a Tencent nearby
 * search. The category is chosen by the id of the card passed in the byViewId extra. A refresh
 * resets paging and starts locating. The first fix stops locating, rebuilds the search around that
 * point and loads page 1. Scrolling near the end loads further pages into the same list until a
 * page arrives with a count other than 50.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.dalnonor.driver.adapter.PoiAdapter;
import com.dalnonor.driver.context.LocationActivity;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.util.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

public class NearActivity extends LocationActivity implements HttpResponseListener, SwipeRefreshLayout
    .OnRefreshListener {
  private TencentSearch tencentSearch;
  /**
   * Shared with the adapter, and search replies change it in place.
   */
  private List<SearchResultObject.SearchResultData> dataList = new ArrayList<>();
  @BindView(R.id.rvContent)
  RecyclerView rvContent;
  @BindView(R.id.srl)
  SwipeRefreshLayout srl;
  private PoiAdapter poiAdapter = new PoiAdapter(dataList);
  private SearchParam searchParam;
  private Location lastLocation;
  private String category;
  private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
  /**
   * The page index sent to the search, where 1 means the reply replaces the list instead of
   * extending it.
   */
  private int currentPage = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_srl);
    ButterKnife.bind(this);

    rvContent.setAdapter(poiAdapter);

    AppBarFragment appbar = (AppBarFragment) getSupportFragmentManager().findFragmentById(R.id
        .appbar);
    switch (getIntent().getIntExtra("byViewId", 0)) {
      case R.id.cardPark:
        category = getString(R.string.car_park);
        break;
      case R.id.cardGas:
        category = getString(R.string.gas_station);
        break;
      case R.id.cardFix:
        category = getString(R.string.fix_shop);
        break;
      case R.id.cardLogisticsPark:
        category = getString(R.string.logistics_park);
        break;
      case R.id.cardRestaurant:
        category = getString(R.string.restaurant);
        break;
      case R.id.cardBank:
        category = getString(R.string.bank);
        break;
      case R.id.cardSupperMarket:
        category = getString(R.string.supper_market);
        break;
      case R.id.cardHotel:
        category = getString(R.string.hotel);
        break;
      default:
        break;
    }
    appbar.setTitle(getString(R.string.fmt_near, category));

    srl.setOnRefreshListener(this);

    endlessRecyclerViewScrollListener =
        new EndlessRecyclerViewScrollListener(((LinearLayoutManager) rvContent.getLayoutManager()))
        {
          @Override
          public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // The search page is one above the listener's page number: for example, listener page
            // 1 requests search page 2.
            currentPage = page + 1;
            searchPoi();
          }
        };
    rvContent.addOnScrollListener(endlessRecyclerViewScrollListener);
  }

  @Override
  public void startLocating() {
    super.startLocating();

    // Resetting to page 1 first makes the next result replace the list.
    currentPage = 1;
    // The null check covers a call made before the views are bound.
    if (srl != null) {
      srl.setRefreshing(true);
    }
  }

  @Override
  public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
    // Each refresh uses only one fix, because locating stops as soon as it arrives.
    stopLocating();

    // The coordinates are narrowed from double to float for the search API.
    Location location = new Location()
        .lat((float) tencentLocation.getLatitude())
        .lng((float) tencentLocation.getLongitude());
    poiAdapter.setLocation(location);
    lastLocation = location;
    // The parameters are built again around the new fix.
    searchParam = null;
    searchPoi();
  }

  private void searchPoi() {
    // The search parameters are built once per location fix. Later calls only change the page
    // index.
    if (searchParam == null) {
      // Searches within a radius of 2000 around the last fix, using the category as the keyword
      // and 50 results per page.
      SearchParam.Nearby nearby = new SearchParam.Nearby()
          .point(lastLocation)
          .r(2000);
      tencentSearch = new TencentSearch(this);
      searchParam = new SearchParam()
          .keyword(category)
          .boundary(nearby);
      searchParam.page_size(50);
    }
    // The current page is set on the stored parameters just before each search.
    tencentSearch.search(searchParam.page_index(currentPage), this);
  }

  @Override
  public void onSuccess(int statusCode, BaseObject baseObject) {
    srl.setRefreshing(false);

    if (baseObject.isStatusOk() && baseObject instanceof SearchResultObject) {
      // Page 1 replaces the list and later pages append to it.
      if (currentPage == 1) {
        dataList.clear();
      }
      dataList.addAll(((SearchResultObject) baseObject).data);
      poiAdapter.notifyDataSetChanged();

      // A page with other than 50 results counts as the last, so endless loading stops until
      // onRefresh adds the listener again.
      if (((SearchResultObject) baseObject).data.size() != 50) {
        rvContent.removeOnScrollListener(endlessRecyclerViewScrollListener);
      }
    }
  }

  @Override
  public void onFailure(int statusCode, String s, Throwable throwable) {
    // A failed search only hides the spinner, and the list keeps its entries.
    srl.setRefreshing(false);
  }

  @Override
  public void onRefresh() {
    if (checkPermissions()) {
      // The listener is added back in case a short page removed it, and its state is reset so that
      // page counting starts over.
      rvContent.addOnScrollListener(endlessRecyclerViewScrollListener);
      endlessRecyclerViewScrollListener.resetState();
      startLocating();
    }
  }
}
