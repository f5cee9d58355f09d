/*
 * Lists orders in a pull-to-refresh ListView and opens the matching screen for a tapped row. The
 * launching intent selects the endpoint: a simpleDriver extra asks for that driver's track list,
 * otherwise the showTrace flag selects the manages track list, otherwise the order-taking list.
 * Every endpoint carries the login token in its path. The list reloads on each onResume, on each
 * pull and whenever an order-cancelled broadcast arrives. Each reply replaces tokenOrderInfoList,
 * which row taps index into.
 */
package com.dalnonor.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.dalnonor.driver.adapter.OrderListAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.SimpleDriver;
import com.dalnonor.driver.entity.TokenOrderInfo;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.net.DefaultParams;

import java.util.List;

/**
 * 载货订单列表
 *
 */
public class OrderListActivity extends UserSensitiveActivity implements SwipeRefreshLayout.OnRefreshListener, OnResponseListener {
	@BindView(R.id.srl)
	SwipeRefreshLayout srl;
	@BindView(R.id.lvContent)
	ListView lvContent;
	private LRequestTool requestTool = new LRequestTool(this);
	/**
	 * Latest list from the server; row positions refer to it, and it stays null until the first
	 * successful reply.
	 */
	private List<TokenOrderInfo> tokenOrderInfoList;
	private OrderListAdapter adapter;
	private static final int TAKE_ORDER_LIST = 1;
	private SimpleDriver simpleDriver;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so broadcasts are received for the
	 * whole life of the activity, including while it is paused.
	 */
	private OrderListReceiver orderListReceiver = new OrderListReceiver();

	private class OrderListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registers only this action, and only this action triggers a reload.
			if ("com.dalnonor.driver.ACTION_ORDER_CANCELED".equals(intent.getAction())) {
				OrderListActivity.this.onRefresh();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		ButterKnife.bind(this);
		srl.setOnRefreshListener(this);
		registerReceiver(orderListReceiver, new IntentFilter("com.dalnonor.driver.ACTION_ORDER_CANCELED"));
		simpleDriver = (SimpleDriver) getIntent().getSerializableExtra("simpleDriver");
		// showTrace also retitles the app bar; the same flag later chooses the endpoint and where
		// a tap leads.
		if (getIntent().getBooleanExtra("showTrace", false)) {
			AppBarFragment appBarFragment = (AppBarFragment) getSupportFragmentManager().findFragmentById(R.id.appbar);
			appBarFragment.setTitle(getString(R.string.car_trace));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here means that returning from a detail, payment or trace screen shows fresh
		// data.
		onRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from unregistering is ignored so teardown still finishes.
		try {
			unregisterReceiver(orderListReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	public void onRefresh() {
		// Turns on the spinner for reloads not started by a pull, such as those from onResume or
		// the broadcast.
		if (!srl.isRefreshing()) {
			srl.setRefreshing(true);
		}
		// simpleDriver takes priority over showTrace when both are present.
		if (simpleDriver != null) {
			requestTool.doPost(
					"https://203.0.113.1:8081/truck" +
							String.format("/company/trackList/%s", MyApplication.getLoginInfo().token),
					new DefaultParams().put("driverId", simpleDriver.driverId),
					TAKE_ORDER_LIST);
		} else if (getIntent().getBooleanExtra("showTrace", false)) {
			requestTool.doPost(
					"https://203.0.113.1:8081/truck" +
							String.format("/manages/trackList/%s", MyApplication.getLoginInfo().token),
					new DefaultParams(),
					TAKE_ORDER_LIST);
		} else {
			requestTool.doPost("https://203.0.113.1:8081/truck" +
					String.format("/orders/takeOrderList/%s", MyApplication.getLoginInfo().token), new DefaultParams(), TAKE_ORDER_LIST);
		}
	}

	@Override
	public void onResponse(LResponse response) {
		// Cleared before any check so an error reply does not leave the spinner running.
		srl.setRefreshing(false);
		if (response.responseCode != 200) {
			ToastUtil.serverErr(response);
			return;
		}
		switch (response.requestCode) {
		case TAKE_ORDER_LIST:
			BaseResponse<List<TokenOrderInfo>> resp =
					new Gson().fromJson(response.body, new TypeToken<BaseResponse<List<TokenOrderInfo>>>() {}.getType());
			if (!resp.success) {
				ToastUtil.show(resp.error);
				return;
			}
			tokenOrderInfoList = resp.data;
			// The adapter is created on the first successful reply and given each later list.
			if (adapter == null) {
				adapter = new OrderListAdapter(tokenOrderInfoList);
				lvContent.setAdapter(adapter);
			} else {
				adapter.setNewData(tokenOrderInfoList);
			}
			break;
		}
	}

	@OnItemClick(R.id.lvContent)
	protected void inspectAt(int position) {
		// In trace mode every row opens the trace screen; otherwise ordersState decides: 8 opens
		// payment, 3, 9, 10 or 11 open the order detail, and any other state opens OtwActivity
		// with the whole row passed as simpleOrderInfo.
		if (getIntent().getBooleanExtra("showTrace", false)) {
			startActivity(new Intent(this, TraceActivity.class).putExtra("orderId", tokenOrderInfoList.get(position).ordersId));
		} else {
			if (tokenOrderInfoList.get(position).ordersState == 8) {
				startActivity(new Intent(this, PaymentActivity.class).putExtra("ordersId", tokenOrderInfoList.get(position).ordersId));
			} else if (tokenOrderInfoList.get(position).ordersState == 9 ||
					tokenOrderInfoList.get(position).ordersState == 3 ||
					tokenOrderInfoList.get(position).ordersState == 10 ||
					tokenOrderInfoList.get(position).ordersState == 11) {
				startActivity(new Intent(this, OrderDetailActivity.class)
						.putExtra("orderId", tokenOrderInfoList.get(position).ordersId)
				);
			} else {
				startActivity(new Intent(this, OtwActivity.class)
						.putExtra("simpleOrderInfo", tokenOrderInfoList.get(position))
				);
			}
		}
	}
}
