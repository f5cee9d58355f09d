/*
 * Shows a new order's details to a driver and lets them accept or refuse it. onCreate binds the
 * views, fills the rows with labels and empty values, sets up a static map, then posts the order
 * id taken from the launching intent. onResponse fills distance, addresses, mileage, fees,
 * requirements, tip, up to four cargo pictures and a planned route once a successful reply
 * arrives. The loaded order stays in orderInfo for the image viewer. Both buttons finish the
 * screen with RESULT_OK and a takeOrder flag that tells the caller which choice was made.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.amaputil.LocationUtil;
import com.zalvarel.amaputil.MapFragment;
import com.zalvarel.amaputil.util.DistanceCalculator;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.dalnonor.driver.adapter.DotLineViewHolder;
import com.dalnonor.driver.adapter.KeyValueViewHolder;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.OrderInfo;
import com.dalnonor.driver.entity.SimpleOrderInfo;
import com.dalnonor.driver.net.DefaultParams;
import com.zalvarel.lutil2.TextUtil;

/**
 * 新订单详情
 *
 */
public class NewOrderDetailActivity extends UserSensitiveActivity implements OnResponseListener {
	/**
	 * Built with this activity as its OnResponseListener; the request code given to doPost is
	 * matched against requestCode in onResponse.
	 */
	private LRequestTool requestTool = new LRequestTool(this);
	@BindView(R.id.tvDistance)
	TextView tvDistance;
	@BindView(R.id.lnWayPoints)
	LinearLayout lnWayPoints;

	@BindView(R.id.viewFirstDotLine)
	View firstDotLine;
	@BindView(R.id.viewLastDotLine)
	View lastDotLine;

	private MapFragment mapFragment;
	/**
	 * Request code for the order detail request; onResponse acts only on replies carrying this
	 * code.
	 */
	public static final int ORDER_INFO = 1;
	private KeyValueViewHolder deliverFromHolder;
	private KeyValueViewHolder deliverToHolder;
	private KeyValueViewHolder expectedMileageHolder;
	private KeyValueViewHolder expectedFeesHolder;
	private KeyValueViewHolder requestHolder;
	private KeyValueViewHolder tipsHolder;

	/**
	 * Summary passed in by the caller; its ordersId drives the request, and it is handed back
	 * unchanged when the driver accepts or refuses.
	 */
	private SimpleOrderInfo simpleOrderInfo;
	/**
	 * Full order from the server; null until a successful reply, which inspectImages checks for.
	 */
	private OrderInfo orderInfo;
	/**
	 * Edge length in pixels used for both width and height of each cargo thumbnail.
	 */
	private int imgCargoSize;

	@BindView(R.id.viewDeliverFrom)
	View viewDeliverFrom;
	@BindView(R.id.viewDeliverTo)
	View viewDeliverTo;
	@BindView(R.id.viewExpectedMileage)
	View viewExpectedMileage;
	@BindView(R.id.viewExpectedFees)
	View viewExpectedFees;
	@BindView(R.id.viewRequest)
	View viewRequest;
	@BindView(R.id.viewTips)
	View viewTips;

	@BindView(R.id.imgCargo0)
	ImageView imgCargo0;
	@BindView(R.id.imgCargo1)
	ImageView imgCargo1;
	@BindView(R.id.imgCargo2)
	ImageView imgCargo2;
	@BindView(R.id.imgCargo3)
	ImageView imgCargo3;
	@BindView(R.id.lnCargoImages)
	View lnCargoImages;

	@BindView(R.id.viewGetOrder)
	View viewGetOrder;
	@BindView(R.id.tvRefuse)
	TextView tvRefuse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_order_detail);
		ButterKnife.bind(this);
		// Must be found before initViews, which turns off this map's controls.
		mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);

		new DotLineViewHolder(firstDotLine).showAsTop();
		new DotLineViewHolder(lastDotLine).showAsBottom();

		imgCargoSize = getResources().getDimensionPixelSize(R.dimen.order_detail_image_size);

		// Runs after binding because it wraps the bound row views and uses mapFragment.
		initViews();

		// The posted ordersId comes from this extra, and the login token is placed in the request
		// path.
		simpleOrderInfo = (SimpleOrderInfo) getIntent().getSerializableExtra("simpleOrderInfo");
		requestTool.doPost("https://203.0.113.1:8081/truck" +
				String.format("/orders/takeOrderInfo/%s", MyApplication.getLoginInfo().token), new DefaultParams().put("ordersId", simpleOrderInfo.ordersId), ORDER_INFO);
	}

	/**
	 * Creates the six row holders once, gives every row its label with an empty value so the
	 * layout is filled before data arrives, and disables the map's location, compass and zoom
	 * controls.
	 */
	private void initViews() {
		// All six holders are created together, so checking one is enough to avoid rebuilding them
		// on a repeat call.
		if (deliverFromHolder == null) {
			deliverFromHolder = new KeyValueViewHolder(viewDeliverFrom);
			deliverToHolder = new KeyValueViewHolder(viewDeliverTo);
			expectedMileageHolder = new KeyValueViewHolder(viewExpectedMileage);
			expectedFeesHolder = new KeyValueViewHolder(viewExpectedFees);
			requestHolder = new KeyValueViewHolder(viewRequest);
			tipsHolder = new KeyValueViewHolder(viewTips);
		}
		deliverFromHolder.setText(getString(R.string.deliver_from), "");
		deliverToHolder.setText(getString(R.string.deliver_to), "");
		expectedMileageHolder.setText(getString(R.string.expect_mileage), "");
		expectedFeesHolder.setText(getString(R.string.expect_fees), "");
		requestHolder.setText(getString(R.string.request), "");
		tipsHolder.setText(getString(R.string.tips), "");

		mapFragment.setMyLocationButtonEnabled(false);
		mapFragment.setMyLocationEnabled(false);
		mapFragment.setCompassEnabled(false);
		mapFragment.setZoomControlsEnabled(false);
	}

	@Override
	public void onResponse(LResponse response) {
		// A non-200 status is reported with a toast and leaves the screen unchanged.
		if (response.responseCode != 200) {
			ToastUtil.serverErr(response);
			return;
		}
		switch (response.requestCode) {
		case ORDER_INFO:
			BaseResponse<OrderInfo> resp = new Gson().fromJson(response.body, new TypeToken<BaseResponse<OrderInfo>>() {}.getType());
			// A 200 reply can still carry success false; its error text is shown and the rows keep
			// their empty values.
			if (!resp.success) {
				ToastUtil.show(resp.error);
				return;
			}
			orderInfo = resp.data;
			// Without a last known location the distance shows a fixed unknown string instead of a
			// number.
			if (LocationUtil.lastLocation == null) {
				tvDistance.setText(R.string.unknown_distance);
			} else {
				LatLng myLatLng = new LatLng(LocationUtil.lastLocation.getLatitude(), LocationUtil.lastLocation.getLongitude());
				LatLng orderLatLng = new LatLng(orderInfo.startLat, orderInfo.startLon);

				// The straight-line result is divided by 1000 before formatting, so a result of
				// 2500 is shown as 2.5.
				double distance = new DistanceCalculator().linearDistance(myLatLng, orderLatLng) / 1000;

				tvDistance.setText(getString(R.string.fmt_distance_to_you, distance));
			}

			deliverFromHolder.setText(getString(R.string.deliver_from), orderInfo.startAddress);
			deliverToHolder.setText(getString(R.string.deliver_to), orderInfo.endAddress);
			expectedMileageHolder.setText(getString(R.string.expect_mileage), getString(R.string.fmt_distance, orderInfo.sumKM));
			expectedFeesHolder.setText(getString(R.string.expect_fees), getString(R.string.fmt_yuan, orderInfo.expectFreight));

			// Joins the flagged requirements in a fixed order with a comma only between items:
			// followingCars 1, carry 0, install 1, receipt 0 and demand text give following car,
			// comma, install, comma, then the demand. No flags and no demand leave the row empty.
			String request = "";
			String comma = getString(R.string.comma);
			// 1 需要跟车
			if (orderInfo.followingCars == 1) {
				request += getString(R.string.following_car);
			}
			// 1 需要装运
			if (orderInfo.carry == 1) {
				if (request.length() != 0) {
					request += comma;
				}
				request += getString(R.string.carry);
			}
			// 1 需要安装
			if (orderInfo.install == 1) {
				if (request.length() != 0) {
					request += comma;
				}
				request += getString(R.string.install);
			}
			// 1 需要回执单
			if (orderInfo.receipt == 1) {
				if (request.length() != 0) {
					request += comma;
				}
				request += getString(R.string.receipt);
			}
			// 自定义要求
			if (!TextUtil.isEmpty(orderInfo.demand)) {
				if (request.length() != 0) {
					request += comma;
				}
				request += orderInfo.demand;
			}
			requestHolder.setText(getString(R.string.request), request);

			// 小费
			tipsHolder.setText(getString(R.string.tips), getString(R.string.fmt_yuan, orderInfo.tip));

			// 货物图片
			if (orderInfo.ordersPic.size() == 0) {
				lnCargoImages.setVisibility(View.GONE);
			} else {
				if (orderInfo.ordersPic.size() > 0) {
					Picasso.with(this)
							.load(orderInfo.ordersPic.get(0))
							.resize(imgCargoSize, imgCargoSize)
							.centerCrop()
							.into(imgCargo0);
				}
				if (orderInfo.ordersPic.size() > 1) {
					Picasso.with(this)
							.load(orderInfo.ordersPic.get(1))
							.resize(imgCargoSize, imgCargoSize)
							.centerCrop()
							.into(imgCargo1);
				}
				if (orderInfo.ordersPic.size() > 2) {
					Picasso.with(this)
							.load(orderInfo.ordersPic.get(2))
							.resize(imgCargoSize, imgCargoSize)
							.centerCrop()
							.into(imgCargo2);
				}
				if (orderInfo.ordersPic.size() > 3) {
					Picasso.with(this)
							.load(orderInfo.ordersPic.get(3))
							.resize(imgCargoSize, imgCargoSize)
							.centerCrop()
							.into(imgCargo3);
				}
			}

			// 路线
			mapFragment.planRoute(R.layout.item_start_and_end, orderInfo.startLat, orderInfo.startLon, orderInfo.endLat, orderInfo.endLon);

			break;
		}
	}

	@OnClick(R.id.lnCargoImages)
	protected void inspectImages() {
		// Does nothing before the order has loaded or when it has no pictures, so a tap while
		// loading is ignored.
		if (orderInfo == null || orderInfo.ordersPic == null || orderInfo.ordersPic.size() == 0) {
			return;
		}
		// Copies the URL list into an array because the viewer receives the URLs as a String array
		// extra.
		String[] imageUrlArray = new String[orderInfo.ordersPic.size()];
		for (int i = 0; i < orderInfo.ordersPic.size(); i++) {
			imageUrlArray[i] = orderInfo.ordersPic.get(i);
		}
		startActivity(new Intent(this, PhotoActivity.class).putExtra("imageUrlArray", imageUrlArray));
	}

	@OnClick(R.id.viewGetOrder)
	protected void takeOrder() {
		// Both outcomes return RESULT_OK; the caller tells accept from refuse only by the
		// takeOrder flag and uses the returned summary to know which order it was.
		setResult(RESULT_OK, new Intent().putExtra("simpleOrderInfo", simpleOrderInfo).putExtra("takeOrder", true));
		finish();
	}

	@OnClick(R.id.tvRefuse)
	protected void rejectOrder() {
		// Same result shape as takeOrder, with the flag set to false.
		setResult(RESULT_OK, new Intent().putExtra("simpleOrderInfo", simpleOrderInfo).putExtra("takeOrder", false));
		finish();
	}
}
