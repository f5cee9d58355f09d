/*
 * Shows one freight order to the driver and lets them act on it, in one of two modes chosen by the
 * "newOrder" intent extra. An offered order shows take and reject buttons and the distance to its
 * start point; a taken order shows its status and a button that opens the map or fees screen.
 * Order data is fetched again on every resume; the response stores orderInfo, which initViews and
 * every click handler read. Taking or rejecting needs a location: without one, locating starts and
 * onLocationChanged resumes the request. Fees-proof photos are edited in an embedded
 * PhotoFragment, whose upload callback posts the vouchers and then triggers a refetch.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.tencent.lbssearch.object.Location;
import com.tencent.map.geolocation.TencentLocation;
import com.dalnonor.driver.adapter.CargoAdapter;
import com.dalnonor.driver.adapter.OrderDetailAdapter;
import com.dalnonor.driver.adapter.WayPointAdapter;
import com.dalnonor.driver.context.LocationActivity;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.FeesProof;
import com.dalnonor.driver.entity.MyOrderInfo;
import com.dalnonor.driver.entity.WayPoint;
import com.dalnonor.driver.fragment.PhotoFragment;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.service.CoreService;
import com.dalnonor.driver.util.DistanceCalc;
import com.dalnonor.driver.util.MapImageLoader;
import com.dalnonor.driver.util.ProgressDialogMaker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as the PhotoFragment's upload listener, so onUpload receives the stored file keys after the
 * fragment finishes uploading.
 */
public class OrderDetailActivity extends LocationActivity implements PhotoFragment.UploadListener {

	@BindView(R.id.lnNotAnswered)
	FrameLayout lnNotAnswered;
	@BindView(R.id.rvOrderDetail)
	RecyclerView rvOrderDetail;
	@BindView(R.id.imgMap)
	ImageView imgMap;
	@BindView(R.id.exCargo)
	ExpandableRelativeLayout exCargo;
	@BindView(R.id.rvCargo)
	RecyclerView rvCargo;
	@BindView(R.id.rvWayPoints)
	RecyclerView rvWayPoints;
	@BindView(R.id.tvOperate)
	TextView tvOperate;

	@BindView(R.id.viewFeesProof)
	View viewFeesProof;
	@BindView(R.id.tvFeesProof)
	TextView tvFeesProof;
	@BindView(R.id.viewFeesProofTitle)
	FrameLayout viewFeesProofTitle;
	@BindView(R.id.tvModifyFeesProof)
	TextView tvModifyFeesProof;
	@BindView(R.id.tvUsingAt)
	TextView tvUsingAt;
	@BindView(R.id.imgUsingAt)
	View imgUsingAt;
	@BindView(R.id.tvOrderStatus)
	TextView tvOrderStatus;
	/**
	 * Indexed by orderState - 1 in initViews, so state 1 maps to the first entry.
	 */
	@BindArray(R.array.order_states)
	String[] orderStates;
	@BindColor(R.color.t)
	int colorT;
	@BindView(R.id.tvOrderId)
	TextView tvOrderId;
	@BindView(R.id.divFeesProof)
	View divFeesProof;

	/**
	 * Keeps the static map image to a single load per activity instance, even though initViews
	 * runs after every fetch and location fix.
	 */
	private boolean loadedMap;
	private ProgressDialog progressDialog;
	/**
	 * Zero means the intent carried no id; onCreate then finishes, and onResume skips fetching.
	 */
	private int orderId;
	/**
	 * Null until the first successful fetch; each click handler returns early while it is null.
	 */
	private MyOrderInfo orderInfo;
	/**
	 * A fix from this activity's own locating, preferred over the service's last known location
	 * wherever a position is needed.
	 */
	private TencentLocation tencentLocation;

	/**
	 * Rebuilt from the waypoints on each initViews and passed to the map image loader.
	 */
	private List<Location> locations = new ArrayList<>();
	private List<WayPoint> wayPoints = new ArrayList<>();
	private List<String> cargoPhotos = new ArrayList<>();
	/**
	 * The adapters hold references to these lists, which are cleared and refilled in place before
	 * notifying, so the list fields must not be reassigned.
	 */
	private WayPointAdapter wayPointAdapter = new WayPointAdapter(this, wayPoints);
	/**
	 * Insertion order is kept, so detail rows appear in the order initViews puts them.
	 */
	private LinkedHashMap<String, String> detailData = new LinkedHashMap<>();
	private OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(detailData);
	private CargoAdapter cargoAdapter;
	private RequestTool requestTool = new RequestTool(this);

	private PhotoFragment photoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getIntExtra("orderId", 0);
		if (orderId == 0) {
			ToastUtil.show(R.string.order_err);
			finish();
			return;
		}
		cargoAdapter = new CargoAdapter(cargoPhotos);
		setContentView(R.layout.activity_order_detail);
		ButterKnife.bind(this);
		// The fragment is declared in the layout, so it can only be looked up after setContentView
		// and binding.
		photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photoFragment);

		// An offered order that has not been answered yet gets the take/reject panel; a taken
		// order gets the operate button instead.
		if (getIntent().getBooleanExtra("newOrder", false)) {
			lnNotAnswered.setVisibility(View.VISIBLE);
			tvOperate.setVisibility(View.GONE);

			imgUsingAt.setVisibility(View.VISIBLE);
			tvOrderStatus.setTextColor(colorT);
		} else {
			lnNotAnswered.setVisibility(View.GONE);

			imgUsingAt.setVisibility(View.GONE);
			tvOperate.setVisibility(View.VISIBLE);
		}
		// One dialog is shared with the photo fragment and the network callbacks; the take, reject
		// and upload handlers dismiss it.
		progressDialog = ProgressDialogMaker.make(this, false);
		// Starts the cargo section collapsed, with zero animation duration.
		exCargo.collapse(0, null);
		wayPointAdapter.setDivGray(true);
		rvWayPoints.setAdapter(wayPointAdapter);
		rvOrderDetail.setAdapter(orderDetailAdapter);
		rvCargo.setAdapter(cargoAdapter);

		photoFragment.setShowingDesc(false);
		photoFragment.setProgressDialog(progressDialog);
		photoFragment.setUploadListener(this);
		photoFragment.showAsFeesProof(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the fragment can handle image picks it started itself.
		photoFragment.onImgPickResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded so the fragment can continue an action that was waiting for a permission it
		// requested.
		photoFragment.permissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
		// Only one valid fix is needed; a failed one is skipped and locating goes on. A take/reject
		// that was waiting for a location is resumed with the button that started it; otherwise
		// the view is redrawn so the distance replaces the locating text.
		if (error != 0) {
			return;
		}
		stopLocating();
		this.tencentLocation = tencentLocation;
		if (getOrderNow) {
			getOrderNow = false;
			getThisOrder(clickedView);
		} else {
			initViews();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume so data changed on another screen is shown on return.
		if (orderId != 0) {
			fetchOrderDetail();
		}
	}

	@OnClick(R.id.tvOperate)
	public void operate() {
		if (orderInfo == null) {
			return;
		}
		if (orderInfo.orderState == 8) {
			startActivity(new Intent(this, FeesActivity.class).putExtra("orderId", orderInfo.orderId));
			finish();
		} else {
			startActivity(new Intent(this, MapActivity.class).putExtra("viewType", MapActivity.VIEW_TYPE_ORDER).putExtra("orderId", orderInfo.orderId));
			finish();
		}
	}

	@OnClick(R.id.viewCargo)
	public void toggleCargo() {
		exCargo.toggle();
	}

	/**
	 * Set when take/reject is pressed while no location is known; onLocationChanged clears it and
	 * repeats the click.
	 */
	private boolean getOrderNow;

	/**
	 * Remembers which button started the request, because the URL and route id both depend on its
	 * id.
	 */
	View clickedView;

	@OnClick({R.id.tvGetOrder, R.id.tvCancel})
	protected void getThisOrder(View v) {
		if (orderInfo == null) {
			return;
		}
		clickedView = v;
		progressDialog.show();
		TencentLocation lastLocation = tencentLocation;
		if (lastLocation == null) lastLocation = CoreService.getInstance().getLastLocation();
		if (lastLocation == null) {
			getOrderNow = true;
			progressDialog.setMessage(getString(R.string.locating));
			startLocating();
		} else {
			// The button id chooses both the endpoint and the route id, which decides whether
			// gotThisOrder or refusedThisOrder handles the reply.
			requestTool.doPost(
					(v.getId() == R.id.tvGetOrder ? "https://api.freight.example/order/takeAnOrder/" : "https://api.freight.example/order/reject/") + MyApplication.getCurrentUser().token,
					new DefaultParam("orderId", orderInfo.orderId).put("distance", DistanceCalc.getDistance(lastLocation.getLatitude(), lastLocation.getLongitude(), orderInfo.startLat, orderInfo.startLon))// 所需资料
					, v.getId() == R.id.tvGetOrder ? Route.id.GET_THIS_ORDER : Route.id.REFUSE_THIS_ORDER);
		}
	}

	@NetworkResponse(Route.id.GET_THIS_ORDER)
	public void gotThisOrder(int code, String json) {
		progressDialog.dismiss();
		if (code == 200) {
			ObjectResponse baseResponse = new Gson().fromJson(json, new TypeToken<ObjectResponse>() {
			}.getType());
			if (!baseResponse.success) {
				ToastUtil.show(baseResponse.error);
			} else {
				ToastUtil.show(R.string.order_got_);
				setResult(RESULT_OK, new Intent().putExtra("got", true).putExtra("phone", orderInfo.startPhone).putExtra("orderId", orderInfo.orderId));
				finish();
			}
		} else {
			switch (code) {
				case 429:
					ToastUtil.show(R.string.order_getting_err);
					break;
				case 456:
					ToastUtil.show(R.string.already_on_the_way);
					break;
				case 460:
					ToastUtil.show(R.string.order_canceled);
					break;
				case 461:
					ToastUtil.show(R.string.car_type_mismatch);
					break;
				case 462:
					ToastUtil.show(R.string.too_far_from_order);
					break;
				case 463:
					ToastUtil.show(R.string.order_token_by_other);
					break;
				default:
					ToastUtil.serverErr(code);
					break;
			}
			// Codes below 500 are final answers, so the screen closes with got=false; for example,
			// 462 shows the too-far message and closes. A code such as 503 leaves the screen open
			// so the driver can try again.
			if (code < 500) {
				setResult(RESULT_OK, new Intent().putExtra("got", false).putExtra("phone", orderInfo.startPhone).putExtra("orderId", orderInfo.orderId));
				finish();
			}
		}
	}

	@NetworkResponse(Route.id.REFUSE_THIS_ORDER)
	private void refusedThisOrder(int code, String json) {
		progressDialog.dismiss();
		if (code == 200) {
			ObjectResponse baseResponse = new Gson().fromJson(json, new TypeToken<ObjectResponse>() {
			}.getType());
			if (!baseResponse.success) {
				ToastUtil.show(baseResponse.error);
			} else {
				ToastUtil.show(R.string.order_refused);
				setResult(RESULT_OK, new Intent().putExtra("got", false).putExtra("phone", orderInfo.startPhone).putExtra("orderId", orderInfo.orderId));
				finish();
			}
		} else {
			ToastUtil.serverErr(code);
		}
	}

	/**
	 * Offered and taken orders are read from different endpoints, but both reply to the same route
	 * id and are handled by fetchedOrderDetail.
	 */
	private void fetchOrderDetail() {
		if (getIntent().getBooleanExtra("newOrder", false)) {
			requestTool.doPost("https://api.freight.example/order/basicInfo/" + MyApplication.getCurrentUser().token, new DefaultParam("orderId", orderId), Route.id.FETCH_ORDER_DETAIL);
		} else {
			requestTool.doPost("https://api.freight.example/order/takeOrderInfo/" + MyApplication.getCurrentUser().token, new DefaultParam("orderId", orderId), Route.id.FETCH_ORDER_DETAIL);
		}
	}

	@NetworkResponse(Route.id.FETCH_ORDER_DETAIL)
	public void fetchedOrderDetail(int code, String json) {
		if (code == 200) {
			ObjectResponse<MyOrderInfo> baseResponse = new Gson().fromJson(json, new TypeToken<ObjectResponse<MyOrderInfo>>() {
			}.getType());
			if (!baseResponse.success) {
				ToastUtil.show(baseResponse.error);
			} else {
				orderInfo = baseResponse.data;
				initViews();
			}
		} else {
			ToastUtil.serverErr(code);
		}
	}

	/**
	 * Runs after each fetch, after a location fix, and after an upload with no files. Every list
	 * is cleared and refilled, so repeated calls do not duplicate rows.
	 */
	private void initViews() {
		if (orderInfo == null) {
			return;
		}
		tvUsingAt.setText(getString(R.string.fmt_using_time,
				DateFormat.format(getString(R.string.fmt_date6), orderInfo.useByTimestamp())));

		TencentLocation lastLocation = tencentLocation;
		if (lastLocation == null) lastLocation = CoreService.getInstance().getLastLocation();
		if (getIntent().getBooleanExtra("newOrder", false)) {
			// Shows the locating text until a fix arrives; onLocationChanged then calls this
			// method again to show the distance.
			if (lastLocation == null) {
				tvOrderStatus.setText(R.string.locating);
			} else {
				double distance = DistanceCalc.getDistance(lastLocation.getLatitude(), lastLocation.getLongitude(), orderInfo.startLat, orderInfo.startLon);
				tvOrderStatus.setText(getString(R.string.fmt_mileage2, distance));
			}
		} else {
			tvOrderStatus.setText(orderStates[orderInfo.orderState - 1]);
		}

		locations.clear();
		wayPoints.clear();
		wayPoints.addAll(orderInfo.getWayPoints());
		// Waypoint phone numbers are shown only when the signed-in driver is the order's driver.
		wayPointAdapter.setShowingPhone(orderInfo.driverId == MyApplication.getCurrentUser().driverId);
		wayPointAdapter.notifyDataSetChanged();

		for (WayPoint p : wayPoints) {
			// Coordinates are narrowed to float for the map Location type.
			Location location = new Location((float) p.lat, (float) p.lng);
			locations.add(location);
		}
		if (!loadedMap) {
			loadedMap = true;
			MapImageLoader.with(imgMap).load(locations);
		}

		// Rows are added in display order: back haul, extra requests, mileage and start price
		// always, then each fee only when it is nonzero.
		detailData.clear();
		if (orderInfo.backHaul == 1) {
			detailData.put("", getString(R.string.need_back_haul));
		}
		// Flags are joined with a separator and the free-text demand follows after a comma. For
		// example, followingCars=1 and install=1 give the following-car and install texts joined
		// by the separator, then the need prefix is put in front.
		StringBuilder exRequest = new StringBuilder();
		if (orderInfo.followingCars == 1) {
			exRequest.append(getString(R.string.following_car));
		}
		if (orderInfo.carry == 1) {
			if (exRequest.length() != 0) {
				exRequest.append("、");
			}
			exRequest.append(getString(R.string.carry));
		}
		if (orderInfo.install == 1) {
			if (exRequest.length() != 0) {
				exRequest.append("、");
			}
			exRequest.append(getString(R.string.install));
		}
		if (orderInfo.receipt == 1) {
			if (exRequest.length() != 0) {
				exRequest.append("、");
			}
			exRequest.append(getString(R.string.receipt));
		}
		if (!TextUtil.isEmpty(orderInfo.demand)) {
			exRequest.append("，");
			exRequest.append(orderInfo.demand);
		}
		// The prefix is added only when some item was appended, so an order without extras gets no
		// extra-request row.
		if (exRequest.length() != 0) {
			exRequest.insert(0, getString(R.string.need));
		}
		if (exRequest.length() != 0) {
			detailData.put(getString(R.string.ex_request_), exRequest.toString());
		}

		detailData.put(getString(R.string.mileage_), getString(R.string.fmt_mileage2, orderInfo.sumKM));
		detailData.put(getString(R.string.start_price_), getString(R.string.fmt_money, orderInfo.startingFare));
		if (orderInfo.exceedKmUnitPrice != 0) {
			detailData.put(getString(R.string.over_mileage_price_), getString(R.string.fmt_money, orderInfo.exceedKmUnitPrice));
		}
		if (orderInfo.exceedKm != 0) {
			detailData.put(getString(R.string.over_mileage_km_), getString(R.string.fmt_mileage2, orderInfo.exceedKm));
		}
		if (orderInfo.exceedKmFee != 0) {
			detailData.put(getString(R.string.over_mileage_fees_), getString(R.string.fmt_money, orderInfo.exceedKmFee));
		}
		if (orderInfo.wayFee != 0) {
			detailData.put(getString(R.string.way_point_fees_), getString(R.string.fmt_money, orderInfo.wayFee));
		}
		if (orderInfo.backHaulCost != 0) {
			detailData.put(getString(R.string.back_haul_), getString(R.string.fmt_money, orderInfo.backHaulCost));
		}
		if (orderInfo.expectFreight != 0) {
			detailData.put(getString(R.string.freight2_), getString(R.string.fmt_money, orderInfo.expectFreight));
		}
		if (orderInfo.waitFee != 0) {
			// The label includes the wait minutes, so the row key is built from waitMin.
			detailData.put(getString(R.string.fmt_upload_, orderInfo.waitMin), getString(R.string.fmt_money, orderInfo.waitFee));
		}
		if (orderInfo.unloadWaitFee != 0) {
			detailData.put(getString(R.string.fmt_download_, orderInfo.unloadMin), getString(R.string.fmt_money, orderInfo.unloadWaitFee));
		}
		if (orderInfo.tollFee != 0) {
			detailData.put(getString(R.string.highway_), getString(R.string.fmt_money, orderInfo.tollFee));
		}
		if (orderInfo.pontage != 0) {
			detailData.put(getString(R.string.tolls_), getString(R.string.fmt_money, orderInfo.pontage));
		}
		if (orderInfo.serviceFee != 0) {
			detailData.put(getString(R.string.other_fees2_), getString(R.string.fmt_money, orderInfo.serviceFee));
		}
		if (orderInfo.brokerage != 0) {
			// Brokerage uses the negative-money format, unlike the other amounts.
			detailData.put(getString(R.string.brokerage_), getString(R.string.fmt_negative_money, orderInfo.brokerage));
		}
		if (orderInfo.earnings != 0) {
			detailData.put(getString(R.string.total_fees_), getString(R.string.fmt_money, orderInfo.earnings));
		}
		orderDetailAdapter.notifyDataSetChanged();

		cargoPhotos.clear();
		// Photos are copied only when the order has a non-empty list.
		if (orderInfo.orderPic != null && orderInfo.orderPic.size() != 0) {
			cargoPhotos.addAll(orderInfo.orderPic);
			cargoAdapter.notifyDataSetChanged();
		}

		tvOrderId.setText(String.format("%d", orderInfo.orderId));

		// The fees-proof section is hidden below state 8. From state 8 on it is refreshed only
		// while not editing, so a refetch during editing does not overwrite the fragment's
		// selections.
		if (orderInfo.orderState < 8) {
			divFeesProof.setVisibility(View.GONE);
			viewFeesProof.setVisibility(View.GONE);
			viewFeesProofTitle.setVisibility(View.GONE);
		} else if (!editingFeesProof) {
			divFeesProof.setVisibility(View.VISIBLE);
			photoFragment.resetSelections();
			viewFeesProofTitle.setVisibility(View.VISIBLE);
			// Up to three vouchers fill the fragment's slots in order. For example, two vouchers
			// set slots one and two, and slot three gets an empty URL.
			if (orderInfo.getVoucherCount() > 0) {
				tvModifyFeesProof.setText(R.string.modify_fees_proof);
				tvFeesProof.setText(R.string.fees_proof_);
				viewFeesProof.setVisibility(View.VISIBLE);
				photoFragment.setOneUrl(orderInfo.getVouchers().get(0).voucherPic);
				if (orderInfo.getVoucherCount() > 1) {
					photoFragment.setTwoUrl(orderInfo.getVouchers().get(1).voucherPic);
					if (orderInfo.getVoucherCount() > 2) {
						photoFragment.setThreeUrl(orderInfo.getVouchers().get(2).voucherPic);
					} else {
						photoFragment.setThreeUrl("");
				}
				} else {
					photoFragment.setTwoUrl("");
				}
			} else {
				tvFeesProof.setText(R.string.fees_proof_none);
				tvModifyFeesProof.setText(R.string.add_fees_proof);
				viewFeesProof.setVisibility(View.GONE);
			}
		}

		// Button by state: 2 shows start; 3, 10 or above 8 hides it; 8 shows confirm fees; any
		// other state shows back to map.
		if (orderInfo.orderState == 2) {
			tvOperate.setText(R.string.start);
		} else if (orderInfo.orderState == 3 || orderInfo.orderState == 10 || orderInfo.orderState > 8) {
			tvOperate.setVisibility(View.GONE);
		} else if (orderInfo.orderState == 8) {
			tvOperate.setText(R.string.confirm_fees);
		} else {
			tvOperate.setText(R.string.back_to_map);
		}
	}

	/**
	 * True while the driver is choosing fees-proof photos; it is toggled by the modify button.
	 */
	private boolean editingFeesProof;

	@OnClick(R.id.tvModifyFeesProof)
	protected void onModifyFeesProofClicked() {
		if (orderInfo == null) {
			return;
		}
		tvModifyFeesProof.setText(R.string.save_fees_proof);
		editingFeesProof = !editingFeesProof;
		photoFragment.showAsFeesProof(editingFeesProof);
		if (editingFeesProof) {
			viewFeesProofTitle.setVisibility(View.VISIBLE);
			viewFeesProof.setVisibility(View.VISIBLE);
		} else {
			photoFragment.uploadFiles();
		}
	}

	@Override
	public void onUpload(String[] fileKeys) {
		List<FeesProof> feesProofs = new ArrayList<>();
		FeesProof feesProof;
		for (int i = 0; i < fileKeys.length; i++) {
			String fileKey = fileKeys[i];
			if (TextUtil.isEmpty(fileKey)) {
				continue;
			}
			if (orderInfo.getVouchers().size() > i) {
				feesProof = orderInfo.getVouchers().get(i);
			} else {
				feesProof = new FeesProof();
				feesProof.orderId = orderInfo.orderId;
				feesProof.driverId = MyApplication.getCurrentUser().driverId;
			}
			feesProof.voucherPic = fileKey;
			feesProofs.add(feesProof);
		}
		if (feesProofs.size() == 0) {
			initViews();
		} else {
			requestTool.doPost("https://api.freight.example/order/voucher/update/" + MyApplication.getCurrentUser().token,
					new DefaultParam("orderId", orderInfo.orderId).put("vouchers", new Gson().toJson(feesProofs)),
					Route.id.UPLOAD_FEES_PROOF);
		}
	}

	@NetworkResponse(Route.id.UPLOAD_FEES_PROOF)
	public void feesProofUploaded(int code, String json) {
		progressDialog.dismiss();
		if (code == 200) {
			ObjectResponse baseResponse = new Gson().fromJson(json, new TypeToken<ObjectResponse>() {
			}.getType());
			if (!baseResponse.success) {
				ToastUtil.show(baseResponse.error);
			} else {
				ToastUtil.show(R.string.fees_proof_changed);
				fetchOrderDetail();
			}
		} else {
			ToastUtil.serverErr(code);
		}
	}
}
