/*
 * Lists places of one chosen kind near the user. After a location fix, it searches for the
 * matching keyword and measures each result's straight-line distance from the last known position.
 * The nearType extra is required; without it the activity finishes at once. LocationUtil calls
 * onLocationChanged, which starts NeighbouringSearch, and that search calls onSearched to fill the
 * list. Tapping a row opens NearListMapActivity centred on that place.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.zalvarel.amaputil.LocationUtil;
import com.zalvarel.amaputil.NeighbouringSearch;
import com.zalvarel.amaputil.entity.City;
import com.zalvarel.amaputil.util.DistanceCalculator;
import com.dalnonor.driver.adapter.NearListAdapter;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.NearList;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.fragment.NearFragment;
import com.dalnonor.driver.util.ProgressDialogMaker;

import java.util.ArrayList;
import java.util.List;

public class NearListActivity extends UserSensitiveActivity
    implements NeighbouringSearch.NeighbouringSearchListener,
    LocationUtil.SimpleLocationListener {

  @BindView(R.id.lvContent)
  ListView lvContent;

  private AppBarFragment appBarFragment;
  private ProgressDialog locatingDialog;
  private List<NearList> nearLists = new ArrayList<>();
  private DistanceCalculator distanceCalculator;
  /**
   * Chosen by the caller through the nearType extra; it selects both the search keyword and the
   * title.
   */
  private NearFragment.NearType selectedNearType;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    selectedNearType = (NearFragment.NearType) getIntent().getSerializableExtra("nearType");
    // The early return skips setContentView and binding, so no view or callback is set up for a
    // finishing activity.
    if (selectedNearType == null) {
      finish();
      return;
    }
    setContentView(R.layout.activity_near_list);
    ButterKnife.bind(this);
    appBarFragment = (AppBarFragment) getSupportFragmentManager().findFragmentById(R.id.appbar);
    distanceCalculator = new DistanceCalculator();
    locatingDialog = ProgressDialogMaker.make(this, false);
    locatingDialog.setMessage(getString(R.string.locating));
    // The activity is both context and listener, so each fix arrives in onLocationChanged and
    // starts a new search.
    new LocationUtil(this, this, true);
  }

  @Override
  public void onLocationChanged(Location location) {
    // The keyword stays empty if the type matches none of the four cases.
    String keyword = "";
    switch (selectedNearType) {
      case CarPark:
        keyword = getString(R.string.car_park);
        break;
      case GasStation:
        keyword = getString(R.string.gas_station);
        break;
      case RepairShop:
        keyword = getString(R.string.repair_shop);
        break;
      case StorePark:
        keyword = getString(R.string.store_park);
        break;
    }
    // The title joins the near text and the keyword, so the bar shows near followed by, for
    // example, the gas station string.
    appBarFragment.setTitle(getString(R.string.near) + keyword);
    new NeighbouringSearch(
        this, City.getDefaultCity(this), keyword, this, true);
  }

  @Override
  public void onSearched(Location location, List<PoiItem> poiItems) {
    locatingDialog.dismiss();
    nearLists.clear();
    LatLng currentLatLng = null;
    // Distances are measured from LocationUtil's stored last location rather than the location
    // passed to this callback.
    Location currentLocation = LocationUtil.lastLocation;
    if (currentLocation != null) {
      currentLatLng = new LatLng(
          currentLocation.getLatitude(), currentLocation.getLongitude());
    }

    for (PoiItem p : poiItems) {
      // A distance of -1 marks an unknown distance when no last location exists.
      int distance = -1;
      if (currentLatLng != null) {
        LatLng targetLatLng = new LatLng(
            p.getLatLonPoint().getLatitude(),
            p.getLatLonPoint().getLongitude());
        // The cast truncates, so a distance of 152.8 becomes 152.
        distance = (int) distanceCalculator.linearDistance(currentLatLng, targetLatLng);
      }
      nearLists.add(new NearList(
          p.getTitle(),
          p.getSnippet(),
          distance,
          p.getLatLonPoint().getLatitude(),
          p.getLatLonPoint().getLongitude()));
    }
    // The adapter reads the same list that inspectPoiAt indexes, so row positions match list
    // indexes.
    lvContent.setAdapter(new NearListAdapter(nearLists));
  }

  @OnItemClick(R.id.lvContent)
  protected void inspectPoiAt(int position) {
    NearList nearList = nearLists.get(position);
    startActivity(new Intent(this, NearListMapActivity.class)
        .putExtra("lat", nearList.lat)
        .putExtra("lng", nearList.lng));
  }
}
