/*
 * Shows one list of company vehicles and drivers for the mode named by the serialized "viewType"
 * extra, and opens a per-driver detail screen when a row is tapped. onCreate picks the adapter,
 * header titles and app bar title for the mode. If the logged-in user has a company, it then posts
 * one request whose request code tells onResponse which element type to parse. onResponse replaces
 * driverList, and the header's search box filters that list by plate number or nickname. Row taps
 * depend on each row's tag being a SimpleDriverHolder.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil.adapter.LAdapter;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.dalnonor.driver.adapter.Driver1LineAdapter;
import com.dalnonor.driver.adapter.Driver2LineAdapter;
import com.dalnonor.driver.adapter.Driver4DataAdapter;
import com.dalnonor.driver.adapter.SimpleDriverHolder;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.DriverEarning;
import com.dalnonor.driver.entity.DriverGasTolls;
import com.dalnonor.driver.entity.DriverMaintain;
import com.dalnonor.driver.entity.DriverSimpleLocation;
import com.dalnonor.driver.entity.SimpleDriver;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.net.DefaultParams;
import com.zalvarel.lutil2.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class CarListActivity extends UserSensitiveActivity implements OnResponseListener {

	/**
	 * Request codes are passed to doPost and read back from response.requestCode; each selects one
	 * element type in onResponse. Trace and License share COMPANY_DRIVER_LIST.
	 */
	public static final int COMPANY_DRIVER_LIST = 1;
	public static final int COMPANY_FEES_LIST = 2;
	private static final int COMPANY_MAINTAIN_LIST = 3;
	private static final int COMPANY_ORBIT_LIST = 4;
	private static final int COMPANY_EARNING_LIST = 5;

	/**
	 * The binding class fills these from string arrays, and each needs at least four entries
	 * because withHeader reads indexes 0 to 3.
	 */
	@BindArray(R.array.header_titles_gas_tolls)
	String[] gasTollsTitles;
	@BindArray(R.array.header_titles_profit)
	String[] profitTitles;
	@BindView(R.id.lvContent)
	ListView lvContent;

	private AppBarFragment appBarFragment;
	private HeaderHolder headerHolder;
	private LAdapter adapter;
	private ViewType viewType;
	/**
	 * Built with this activity as its listener, so every response comes back through onResponse.
	 */
	private LRequestTool requestTool = new LRequestTool(this);
	/**
	 * Holds the last list loaded successfully, typed with a wildcard so it can hold whichever
	 * SimpleDriver subtype the response produced. It starts empty so adapters built before any
	 * response already have a list.
	 */
	private List<? extends SimpleDriver> driverList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_list);
		ButterKnife.bind(this);
		appBarFragment = (AppBarFragment) getSupportFragmentManager().findFragmentById(R.id.appbar);

		// Without this extra a toast is shown and onCreate returns before any list setup.
		viewType = (ViewType) getIntent().getSerializableExtra("viewType");
		if (viewType == null) {
			ToastUtil.show(R.string.toast_view_type_err);
			return;
		}
		// The header is inflated with lvContent as parent but not attached, so list layout params
		// apply; it is added as a list header further down.
		View header = getLayoutInflater().inflate(R.layout.header_car_list, lvContent, false);
		headerHolder = new HeaderHolder(header);

		// Only GasTolls and CarProfit call withHeader to show the four-column title row. The other
		// modes leave div and lnTitles as the layout defines them.
		switch (viewType) {
			case Maintenance:
				adapter = new Driver2LineAdapter(driverList);
				appBarFragment.setTitle(getString(R.string.maintenance));
				break;
			case GasTolls:
				headerHolder.withHeader(gasTollsTitles);
				adapter = new Driver4DataAdapter(driverList);
				appBarFragment.setTitle(getString(R.string.gas_tolls));
				break;
			case Trace:
				adapter = new Driver1LineAdapter(driverList);
				appBarFragment.setTitle(getString(R.string.car_trace));
				break;
			case CarProfit:
				headerHolder.withHeader(profitTitles);
				adapter = new Driver4DataAdapter(driverList);
				appBarFragment.setTitle(getString(R.string.car_profit));
				break;
			case License:
				adapter = new Driver1LineAdapter(driverList);
				appBarFragment.setTitle(getString(R.string.car_licenses));
				break;
			case Location:
				adapter = new Driver2LineAdapter(driverList);
				appBarFragment.setTitle(getString(R.string.car_location));
				break;
			case Violate:
				adapter = new Driver2LineAdapter(driverList);
				appBarFragment.setTitle(getString(R.string.violate));
				break;
		}
		lvContent.addHeaderView(header);
		lvContent.setAdapter(adapter);// 给列表添加适配器
		// A companyId of 0 means the user has no verified company. A dialog explains this and no
		// request is sent, so the list stays empty.
		if (MyApplication.getLoginInfo().companyId == 0) {
			// 用户未认证公司
			new MaterialDialog.Builder(this)
					.title(R.string.company_not_review_title)
					.content(R.string.company_not_review_content)
					.positiveText(R.string.got_it)
					.show();
		} else {
			// Each request posts companyId and an empty plateNo and puts the login token into the
			// path. The request code chosen here decides how onResponse parses the reply.
			switch (viewType) {
				case Maintenance:
					// 获得中队维修保养信息
					requestTool.doPost(
							"https://203.0.113.1:8081/truck" + String.format("/company/coMaintain/%s", MyApplication.getLoginInfo().token),
							new DefaultParams()
									.put("companyId", MyApplication.getLoginInfo().companyId)
									.put("plateNo", ""),
							COMPANY_MAINTAIN_LIST);
					break;
				case GasTolls:
					// 获得中队加油费收费信息
					requestTool.doPost(
							"https://203.0.113.1:8081/truck" + String.format("/company/cost/%s", MyApplication.getLoginInfo().token),
							new DefaultParams()
									.put("companyId", MyApplication.getLoginInfo().companyId)
									.put("plateNo", ""),
							COMPANY_FEES_LIST);
					break;
				case Trace:
					// 获得中队车辆司机信息
					requestTool.doPost(
							"https://203.0.113.1:8081/truck" + String.format("/company/driver/%s", MyApplication.getLoginInfo().token),
							new DefaultParams()
									.put("companyId", MyApplication.getLoginInfo().companyId)
									.put("plateNo", ""),
							COMPANY_DRIVER_LIST);
					break;
				case CarProfit:
					// 获得中队收益信息
					requestTool.doPost(
							"https://203.0.113.1:8081/truck" + String.format("/company/earning/%s", MyApplication.getLoginInfo().token),
							new DefaultParams()
									.put("companyId", MyApplication.getLoginInfo().companyId)
									.put("plateNo", ""),
							COMPANY_EARNING_LIST);
					break;
				case License:
					// 获得中队车辆司机信息
					requestTool.doPost(
							"https://203.0.113.1:8081/truck" + String.format("/company/driver/%s", MyApplication.getLoginInfo().token),
							new DefaultParams()
									.put("companyId", MyApplication.getLoginInfo().companyId)
									.put("plateNo", ""),
							COMPANY_DRIVER_LIST);
					break;
				case Location:
					// 获得中队车辆位置信息
					requestTool.doPost(
							"https://203.0.113.1:8081/truck" + String.format("/company/getOrbit/%s", MyApplication.getLoginInfo().token),
							new DefaultParams()
									.put("companyId", MyApplication.getLoginInfo().companyId)
									.put("plateNo", ""),
							COMPANY_ORBIT_LIST);
					break;
			}
		}
	}

	@Override
	public void onResponse(LResponse response) {
		// A non-200 status goes to serverErr. A 200 reply can still carry success false, in which
		// case the server's error text is shown.
		if (response.responseCode == 200) {
			switch (response.requestCode) {
				// Each case parses the body with a TypeToken for its concrete element type,
				// because Gson needs the full generic type to build the right list elements. The
				// result replaces driverList and resets the adapter, so a search filter that is
				// showing is replaced by the full list.
				case COMPANY_MAINTAIN_LIST:
					// 获得中队维修保养信息
					BaseResponse<List<DriverMaintain>> maintainResponse = new Gson().fromJson(
							response.body,
							new TypeToken<BaseResponse<List<DriverMaintain>>>() {
							}.getType());
					if (maintainResponse.success) {
						driverList = maintainResponse.data;
						adapter.setNewData(driverList);
					} else {
						ToastUtil.show(maintainResponse.error);
					}
					break;
				case COMPANY_FEES_LIST:
					// 获得中队加油费用收费信息
					BaseResponse<List<DriverGasTolls>> costResponse = new Gson().fromJson(
							response.body,
							new TypeToken<BaseResponse<List<DriverGasTolls>>>() {
							}.getType());
					if (costResponse.success) {
						driverList = costResponse.data;
						adapter.setNewData(driverList);
					} else {
						ToastUtil.show(costResponse.error);
					}
					break;
				case COMPANY_DRIVER_LIST:
					// 获得中队车辆司机信息
					BaseResponse<List<SimpleDriver>> driverListResponse = new Gson().fromJson(
							response.body,
							new TypeToken<BaseResponse<List<SimpleDriver>>>() {
							}.getType());
					if (driverListResponse.success) {
						driverList = driverListResponse.data;
						adapter.setNewData(driverList);
					} else {
						ToastUtil.show(driverListResponse.error);
					}
					break;
				case COMPANY_ORBIT_LIST:
					// 获得中队车辆位置信息
					BaseResponse<List<DriverSimpleLocation>> orbitResponse = new Gson().fromJson(
							response.body,
							new TypeToken<BaseResponse<List<DriverSimpleLocation>>>() {
							}.getType());
					if (orbitResponse.success) {
						driverList = orbitResponse.data;
						adapter.setNewData(driverList);
					} else {
						ToastUtil.show(orbitResponse.error);
					}
					break;
				case COMPANY_EARNING_LIST:
					// 获得中队收益信息
					BaseResponse<List<DriverEarning>> earningResponse = new Gson().fromJson(
							response.body,
							new TypeToken<BaseResponse<List<DriverEarning>>>() {
							}.getType());
					if (earningResponse.success) {
						driverList = earningResponse.data;
						adapter.setNewData(driverList);
					} else {
						ToastUtil.show(earningResponse.error);
					}
					break;
			}
		} else {
			ToastUtil.serverErr(response);
		}
	}

	/**
	 * Receives the tapped row view from the binding class.
	 */
	@OnItemClick(R.id.lvContent)
	protected void inspectDriver(View convertView) {
		// The driver is read from the view tag rather than looked up by position, so the header
		// row's offset in the ListView needs no adjustment.
		SimpleDriver simpleDriver = ((SimpleDriverHolder) convertView.getTag()).simpleDriver;
		// Each mode passes the driver to its own detail screen, and Trace reuses the order list
		// with showTrace set to true. Violate has no case here, so a tap in that mode opens
		// nothing.
		switch (viewType) {
			case Maintenance:
				startActivity(new Intent(this, MaintenanceActivity.class)
						.putExtra("simpleDriver", simpleDriver));
				break;
			case GasTolls:
				startActivity(new Intent(this, GasTollsActivity.class)
						.putExtra("simpleDriver", simpleDriver));
				break;
			case Trace:
				startActivity(new Intent(this, OrderListActivity.class)
						.putExtra("simpleDriver", simpleDriver)
						.putExtra("showTrace", true));
				break;
			case CarProfit:
				startActivity(new Intent(this, SimpleProfitActivity.class)
						.putExtra("simpleDriver", simpleDriver));
				break;
			case License:
				startActivity(new Intent(this, CarLicenseActivity.class)
						.putExtra("simpleDriver", simpleDriver));
				break;
			case Location:
				startActivity(new Intent(this, CarLocationActivity.class)
						.putExtra("simpleDriver", simpleDriver));
				break;
		}
	}

	/**
	 * Sent as the "viewType" extra; enums are Serializable, so getSerializableExtra can restore
	 * the constant.
	 */
	public enum ViewType {
		Maintenance,
		GasTolls,
		Trace,
		CarProfit,
		License,
		Location,
		Violate
	}


	/**
	 * A non-static inner class, so the search handler can reach the activity's adapter and
	 * driverList.
	 */
	class HeaderHolder {
		@BindView(R.id.etSearch)
		EditText etSearch;
		@BindView(R.id.div)
		View div;
		@BindView(R.id.tv0)
		TextView tv0;
		@BindView(R.id.tv1)
		TextView tv1;
		@BindView(R.id.tv2)
		TextView tv2;
		@BindView(R.id.tv3)
		TextView tv3;
		@BindView(R.id.lnTitles)
		LinearLayout lnTitles;

		HeaderHolder(View view) {
			ButterKnife.bind(this, view);
		}

		/**
		 * Reveals the divider and title row and fills the four columns in order; titles must hold
		 * at least four entries or indexing throws.
		 */
		void withHeader(String[] titles) {
			div.setVisibility(View.VISIBLE);
			lnTitles.setVisibility(View.VISIBLE);
			tv0.setText(titles[0]);
			tv1.setText(titles[1]);
			tv2.setText(titles[2]);
			tv3.setText(titles[3]);
		}

		/**
		 * Empty text restores the full list. Otherwise it builds a new list of drivers whose plate
		 * number or nickname contains the text, case-sensitively; for example "12" matches plate
		 * "A123". driverList itself is left unchanged, so clearing the box restores everything.
		 */
		@OnTextChanged(R.id.etSearch)
		protected void textChanged(CharSequence text) {
			if (TextUtil.isEmpty(text.toString())) {
				adapter.setNewData(driverList);
			} else {
				List<SimpleDriver> searchedDriverList = new ArrayList<SimpleDriver>();
				for (SimpleDriver d : driverList) {
					if (d.plateNo.contains(text) || d.nickName.contains(text)) {
						searchedDriverList.add(d);
					}
				}
				adapter.setNewData(searchedDriverList);
			}
		}
	}

}
