/*
 * Shows one place, passed in as lat and lng extras, as a marker on a map. On each location fix, it
 * fits the view to both that place and the user's position. The marker is placed in onCreate, and
 * onLocationChanged then schedules the zoom.
 */
package com.dalnonor.driver;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.zalvarel.amaputil.LocationUtil;
import com.zalvarel.amaputil.MapFragment;

public class NearListMapActivity extends AppCompatActivity implements LocationUtil.SimpleLocationListener {

  @BindView(R.id.root)
  LinearLayout root;

  private MapFragment mapFragment;
  private LatLng poiLatLng;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_near_list_map);
    ButterKnife.bind(this);
    mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
    // Absent extras default to 0.0 for both coordinates.
    double lat = getIntent().getDoubleExtra("lat", 0.0);
    double lng = getIntent().getDoubleExtra("lng", 0.0);
    poiLatLng = new LatLng(lat, lng);
    mapFragment.setMark(getLayoutInflater().inflate(R.layout.item_start_and_end, root, false),
        poiLatLng);
    mapFragment.setLookAtMe(false);
    // The activity is the listener, so each fix calls onLocationChanged.
    new LocationUtil(this, this, true);
  }

  @Override
  public void onLocationChanged(Location location) {
    // The bounds are the smallest box holding both the place and the current fix.
    final LatLngBounds bounds = new LatLngBounds.Builder()
        .include(poiLatLng)
        .include(new LatLng(location.getLatitude(), location.getLongitude()))
        .build();
    // The zoom is posted to the map view to run 1000 ms later on its thread; each new fix
    // schedules another zoom.
    mapFragment.getMapView().postDelayed(new Runnable() {
      @Override
      public void run() {
        mapFragment.zoomToBounds(bounds);
      }
    }, 1000);
  }
}
