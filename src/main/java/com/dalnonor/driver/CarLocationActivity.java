/*
 * Shows a single truck marker on a map and centres the map on it. If the caller passed a
 * "simpleDriver" that carries an orbit position, onResume plots that position directly. Otherwise
 * onResume posts a request for the driver's position and onResponse plots the returned
 * coordinates. The same inflated truckView serves as the marker each time.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.amaputil.MapFragment;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.DriverLocation;
import com.dalnonor.driver.entity.DriverSimpleLocation;
import com.dalnonor.driver.entity.SimpleDriver;
import com.dalnonor.driver.net.DefaultParams;

public class CarLocationActivity extends UserSensitiveActivity implements OnResponseListener {

	private static final int DRIVER_PLACE = 1;
	@BindView(R.id.root)
	LinearLayout root;

	private MapFragment mapFragment;
	private SimpleDriver simpleDriver;
	private LRequestTool requestTool = new LRequestTool(this);
	private int driverId;
	private View truckView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_location);
		ButterKnife.bind(this);
		simpleDriver = (SimpleDriver) getIntent().getSerializableExtra("simpleDriver");
		// When the caller gives no driverId, it falls back to the logged-in driver's id. It is
		// used only in the position request.
		driverId = getIntent().getIntExtra("driverId", MyApplication.getLoginInfo().driverId);
		mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
		// Inflated once with root for layout params but not attached, because it only serves as
		// the marker's view.
		truckView = getLayoutInflater().inflate(R.layout.view_truck, root, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen plots the position again or requests it
		// again. The instanceof test is already false for null.
		if (simpleDriver != null && simpleDriver instanceof DriverSimpleLocation) {
			DriverSimpleLocation driver = (DriverSimpleLocation) simpleDriver;
			LatLng latLng = new LatLng(driver.orbitLat, driver.orbitLon);
			mapFragment.setMark(truckView, latLng);
			mapFragment.lookAt(driver.orbitLat, driver.orbitLon);
		} else {
			requestTool.doPost(
					"https://203.0.113.1:8081/truck/orders/driverPlace",
					new DefaultParams()
							.put("driverId", driverId),
					DRIVER_PLACE);
		}
	}

	@Override
	public void onResponse(LResponse response) {
		if (response.responseCode == 200) {
			switch (response.requestCode) {
				case DRIVER_PLACE:
					BaseResponse<DriverLocation> locationResponse = new Gson().fromJson(
							response.body,
							new TypeToken<BaseResponse<DriverLocation>>() {
							}.getType());
					if (locationResponse.success) {
						// A successful reply without data leaves the map unchanged.
						if (locationResponse.data != null) {
							LatLng latLng = new LatLng(
									locationResponse.data.lat,
									locationResponse.data.lon);
							mapFragment.setMark(truckView, latLng);
							mapFragment.lookAt(
									locationResponse.data.lat,
									locationResponse.data.lon);
						}
					} else {
						ToastUtil.show(locationResponse.error);
					}
					break;
			}
		} else {
			ToastUtil.serverErr(response);
		}
	}

}
