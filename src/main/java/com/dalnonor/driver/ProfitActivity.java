/*
 * Shows the logged-in driver's earnings: totals for today, the week, the month and overall, plus a
 * list of individual earnings. Opening the screen and each swipe-to-refresh call onRefresh, which
 * posts one request. onResponse fills in the totals and replaces the list adapter. Tapping a list
 * item opens that entry's order details, using profit, which holds the last successful reply.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.dalnonor.driver.adapter.SimpleProfitAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.Profit;
import com.dalnonor.driver.net.DefaultParams;

public class ProfitActivity extends UserSensitiveActivity implements OnResponseListener,
		SwipeRefreshLayout.OnRefreshListener {
	private static final int VEHICLE_EARNING = 1;
	@BindView(R.id.tvToday)
	TextView tvToday;
	@BindView(R.id.tvWeek)
	TextView tvWeek;
	@BindView(R.id.carLinear)
	LinearLayout carLinear;
	@BindView(R.id.tvMonth)
	TextView tvMonth;
	@BindView(R.id.tvTotal)
	TextView tvTotal;
	@BindView(R.id.srl)
	SwipeRefreshLayout srl;
	@BindView(R.id.lvContent)
	ListView lvContent;
	private LRequestTool requestTool = new LRequestTool(this);
	/**
	 * Null until the first successful reply, and replaced only by later successful ones.
	 */
	private Profit profit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profit);
		ButterKnife.bind(this);
		srl.setOnRefreshListener(this);
		// The first load goes through the refresh path so that the spinner shows while it runs.
		onRefresh();
	}

	@Override
	public void onResponse(LResponse response) {
		// The spinner is stopped before the status check, for both success and failure.
		srl.setRefreshing(false);
		if (response.responseCode != 200) {
			ToastUtil.serverErr(response);
			return;
		}
		switch (response.requestCode) {
			case VEHICLE_EARNING:
				BaseResponse<Profit> profitBaseResponse = new Gson().fromJson(response.body, new TypeToken<BaseResponse<Profit>>() {
				}.getType());
				if (!profitBaseResponse.success) {
					ToastUtil.show(profitBaseResponse.error);
					return;
				}
				// When a refresh fails, the earlier figures stay on screen, because profit and the
				// views are replaced only here.
				profit = profitBaseResponse.data;
				tvToday.setText(getString(R.string.fmt_yuan, profit.earningStat.dayMoney));
				tvWeek.setText(getString(R.string.fmt_yuan, profit.earningStat.weekMoney));
				tvMonth.setText(getString(R.string.fmt_yuan, profit.earningStat.monthMoney));
				tvTotal.setText(getString(R.string.fmt_yuan, profit.earningStat.sumMoney));
				// A new adapter is built for each reply instead of updating the old one.
				lvContent.setAdapter(new SimpleProfitAdapter(profit.earningList));
				break;
		}
	}

	@Override
	public void onRefresh() {
		srl.setRefreshing(true);
		// The token is carried in the URL path, and the body holds only the default parameters.
		requestTool.doPost("https://203.0.113.50:8081/truck"
						+ String.format("/manages/vehicleEarning/%s", MyApplication.getLoginInfo().token),
				new DefaultParams(), VEHICLE_EARNING);
	}

	@OnItemClick(R.id.lvContent)
	protected void inspectAt(int position) {
		// position indexes earningList of the current profit, which is the same list the adapter
		// was built from.
		startActivity(new Intent(this, OrderDetailActivity.class).putExtra("orderId", profit.earningList.get
				(position).ordersId));
	}
}
