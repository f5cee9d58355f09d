/*
 * Shows incoming orders in a list that the driver can take or give up. It only opens when
 * MessageBox reports an unread order. Otherwise it sends the user to WelcomeActivity. Further
 * orders arrive through a broadcast receiver registered in onCreate and are inserted at the top of
 * the list. Location updates that start in onResume are passed to the adapter. When an order is
 * handled, orderOperated removes it from the list and adds its ID to a comma-separated list kept
 * in Preference. A taken order can lead to OrderDetailActivity and also opens a screen to contact
 * the customer.
 */
package com.dalnonor.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvarel.lutil2.Preference;
import com.zalvarel.lutil2.TextUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.dalnonor.driver.adapter.NewOrderAdapter;
import com.dalnonor.driver.context.LocationActivity;
import com.dalnonor.driver.entity.SimpleOrder;
import com.dalnonor.driver.service.MessageBox;
import com.dalnonor.driver.util.ProgressDialogMaker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 新订单Activity
 */
public class NewOrderActivity extends LocationActivity {
    /**
     * Request code whose result carries got, orderId and phone back into orderOperated.
     */
    public static final int ACTION_ORDER_DETAIL = 100;
    /**
     * Broadcast action handled by NewOrderReceiver. The intent's "simpleOrder" extra is the order
     * to add.
     */
    public static final String ACTION_INSERT_NEW_ORDER = "com.dalnonor.driver.ACTION_INSERT_NEW_ORDER";
    @BindView(R.id.rvContent)
    RecyclerView rvContent;

    private NewOrderReceiver newOrderReceiver;
    private List<SimpleOrder> orderList = new ArrayList<>();
    private NewOrderAdapter adapter = new NewOrderAdapter(orderList, this);
    /**
     * IDs of orders already handled. They are loaded from the stored text and written back on
     * every handled order.
     */
    private List<Integer> filteredOrderIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an unread order this screen redirects and registers no receiver, so onDestroy
        // has to cope with that case.
        if (!MessageBox.hasUnreadOrder) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        } else {
            SimpleOrder o = (SimpleOrder) getIntent().getSerializableExtra("simpleOrder");
            if (null != o) {
                orderList.add(o);
            }

            // The flag is cleared once this screen has consumed the order.
            MessageBox.hasUnreadOrder = false;
            setContentView(R.layout.activity_new_order);
            ButterKnife.bind(this);

            // 准备被过滤的订单列表
            String storedIds = Preference.getString("filteredOrderIds");
            if (storedIds != null) {
                // Pieces that do not parse as integers are skipped. For example, "12,x,7" yields
                // [12, 7].
                String[] pieces = storedIds.split(",");
                for (String t : pieces) {
                    try {
                        filteredOrderIds.add(Integer.parseInt(t));
                    } catch (Exception ignore) {
                    }
                }
            }

            adapter.setProgressDialog(ProgressDialogMaker.make(this, false));
            rvContent.setAdapter(adapter);
            newOrderReceiver = new NewOrderReceiver();
            registerReceiver(newOrderReceiver, new IntentFilter(ACTION_INSERT_NEW_ORDER));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocating();
    }

    @Override
    @OnClick(R.id.tvGiveUp)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getIntent().removeExtra("simpleOrder");
        MessageBox.currentActivity = null;
        // The try covers the redirect path in onCreate, where the receiver was never created or
        // registered.
        try {
            unregisterReceiver(newOrderReceiver);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        adapter.setLocation(tencentLocation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == ACTION_ORDER_DETAIL) {
            boolean got = data.getBooleanExtra("got", false);
            int orderId = data.getIntExtra("orderId", 0);
            String phone = data.getStringExtra("phone");
            orderOperated(got, orderId, phone);
        }
    }

    /**
     * Only the first order with a matching ID is removed. When the list becomes empty the screen
     * closes, and the later steps still run.
     */
    public void orderOperated(boolean got, int orderId, String phone) {
        SimpleOrder simpleOrder = null;
        for (Iterator<SimpleOrder> iterator = orderList.iterator(); iterator.hasNext(); ) {
            SimpleOrder o = iterator.next();
            if (o.orderId == orderId) {
                simpleOrder = o;
                iterator.remove();
                break;
            }
        }
        if (orderList.size() == 0) {
            finish();
        } else {
            adapter.notifyDataSetChanged();
        }

        if (null != simpleOrder) {
            // IDs are stored once and then joined with commas. For example, [5, 9] is stored as
            // "5,9".
            if (!filteredOrderIds.contains(orderId)) {
                filteredOrderIds.add(orderId);
            }
            String joinedIds = "";
            for (int i : filteredOrderIds) {
                if (!TextUtil.isEmpty(joinedIds)) {
                    joinedIds += ",";
                }
                joinedIds += i;
            }

            Preference.put("filteredOrderIds", joinedIds);

            // finish does not stop this method. For an order that is not an appointment, order
            // details open first, and every taken order then shows DialogActivity with the phone
            // number.
            if (got) {
                if (!simpleOrder.isAppointment()) {
                    // 及时单，进入订单详情页
                    finish();
                    startActivity(new Intent(this, OrderDetailActivity.class).putExtra("orderId", orderId));
                }
                // 弹出联系客户页
                startActivity(new Intent(this, DialogActivity.class)
                        .putExtra("phone", phone));
            }
        }
    }

    private class NewOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_INSERT_NEW_ORDER.equals(intent.getAction())) {
                // New orders go to the front of the list, so the newest is shown first.
                orderList.add(0, (SimpleOrder) intent.getSerializableExtra("simpleOrder"));
                adapter.notifyDataSetChanged();
            }
        }
    }

}
