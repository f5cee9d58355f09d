/*
 * Lists orders near the driver's current location, with a header that the adapter fills with
 * today's earnings. It starts from CoreService's last known fix, and a timer asks for a new fix
 * every minute. Each fix stops locating, reloads the order list and updates the location label and
 * the adapter. Order replies are filtered against ids kept in Preference as a comma-separated
 * string, so orders already handled stay hidden after a restart. orderOperated is the common path
 * after an order is grabbed or fails, reached from gotThisOrder or from an activity result with
 * request code 100. The duty replies save orderState and start or stop CoreService locating.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.Preference;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.tencent.map.geolocation.TencentLocation;
import com.dalnonor.driver.adapter.InstanceAdapter;
import com.dalnonor.driver.context.LocationActivity;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.SimpleOrder;
import com.dalnonor.driver.entity.TodayEarning;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ListResponse;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.service.CoreService;
import com.dalnonor.driver.util.ProgressDialogMaker;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InstanceActivity extends LocationActivity {
    @BindDimen(R.dimen.dp10)
    int dp10;

    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.imgRefreshLocation)
    ImageView imgRefreshLocation;
    @BindView(R.id.tvCurrentLocation)
    TextView tvCurrentLocation;

    private ProgressDialog progressDialog;
    /**
     * Replaced in onCreate once ButterKnife has filled dp10, which is the rotation pivot on both
     * axes.
     */
    private RotateAnimation animation = new RotateAnimation(0, -360, dp10, dp10);
    /**
     * Latest fix. A latitude or longitude of exactly 0 counts as no fix in onResume and
     * fetchOrderList.
     */
    public TencentLocation lastLocation;

    private RequestTool requestTool = new RequestTool(this);
    private List<SimpleOrder> orderList = new ArrayList<>();
    /**
     * The adapter shares this activity's requestTool. gotThisOrder reads its operatingOrderId and
     * operatingOrderPhone, and the duty handlers read its headerHolder.
     */
    private InstanceAdapter instanceAdapter = new InstanceAdapter(orderList, requestTool, this);
    /**
     * Ids of orders removed from view, loaded in onCreate and rewritten in full by orderOperated.
     */
    private List<Integer> filteredOrderIds = new ArrayList<>();

    private Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instance);
        ButterKnife.bind(this);

        // Seeding from the service's cached fix lets the list load without waiting for a new
        // location.
        lastLocation = CoreService.getInstance().getLastLocation();
        // The same dialog is handed to the adapter, and gotThisOrder dismisses it on every reply.
        progressDialog = ProgressDialogMaker.make(InstanceActivity.this, false);
        instanceAdapter.setProgressDialog(progressDialog);

        // Rebuilt here because dp10 is only filled in by ButterKnife.bind above. It does one turn
        // every 800 ms, linear and repeating until onLocationChanged cancels it.
        animation = new RotateAnimation(0, -360, dp10, dp10);
        animation.setDuration(800);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        imgRefreshLocation.startAnimation(animation);
        rvContent.setAdapter(instanceAdapter);

        // The first tick is after 5 s and then every 60 s. TimerTask runs on the timer's own
        // thread, so the work is posted to the UI thread and skipped once the activity is
        // destroyed.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            startLocating();
                        }
                    }
                });
            }
        }, 5000, 60000);
        if (lastLocation != null) {
            // A cached fix is handled as if it had just arrived: locating stops, orders are
            // fetched, the label is set and the spinner stops.
            onLocationChanged(lastLocation, 0, null);
        }
        // Stored as "12,40,7", this yields [12, 40, 7]. A piece that does not parse is skipped, so
        // "12,x,7" yields [12, 7].
        String storedIds = Preference.getString("filteredOrderIds");
        if (storedIds != null) {
            String[] pieces = storedIds.split(",");
            for (String t : pieces) {
                try {
                    filteredOrderIds.add(Integer.parseInt(t));
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTodayEarning();
        // The same no-fix test as in fetchOrderList, checked here so a resume without a fix skips
        // the locating toast.
        if (lastLocation != null && lastLocation.getLatitude() != 0 && lastLocation.getLongitude() != 0) {
            fetchOrderList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks that were already posted still run, but they find isDestroyed true and do
        // nothing.
        timer.cancel();
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int errorCode, String reason) {
        // Each fix turns locating off. The next fix comes only from a timer tick or a tap on
        // imgRefreshLocation.
        lastLocation = tencentLocation;
        stopLocating();
        fetchOrderList();
        instanceAdapter.setLocation(tencentLocation);
        animation.cancel();
        animation.reset();
        // The label shows the first POI's name through fmt_current_location, or the
        // unknown-location string when the POI list is empty.
        if (tencentLocation.getPoiList().size() == 0) {
            tvCurrentLocation.setText(getString(R.string.fmt_current_location, getString(R.string.current_location_unknown)));
        } else {
            tvCurrentLocation.setText(getString(R.string.fmt_current_location,
                    tencentLocation.getPoiList().get(0).getName()));
        }
    }

    @OnClick(R.id.imgRefreshLocation)
    @Override
    public void startLocating() {
        super.startLocating();
        if (imgRefreshLocation != null)
            imgRefreshLocation.startAnimation(animation);
    }

    private void getTodayEarning() {
        requestTool.doPost("https://api.freight.example/driver/todayEarnings/"
                + MyApplication.getCurrentUser().token, new DefaultParam(), Route.id.TODAY_EARNINGS);
    }

    @NetworkResponse(Route.id.TODAY_EARNINGS)
    public void todayEarningGot(int responseCode, String body) {
        if (responseCode != HttpURLConnection.HTTP_OK) {
            ToastUtil.serverErr(responseCode);
        } else {
            ObjectResponse<TodayEarning> baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse<TodayEarning>>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                // The earnings object goes to the adapter's header and is not kept in this
                // activity.
                instanceAdapter.setHeader(baseResponse.data);
            }
        }
    }

    /**
     * With no current user it returns silently. With no usable fix it shows the locating toast.
     * Otherwise it sends lon, lat and the user's expenseTypeId.
     */
    public void fetchOrderList() {
        if (MyApplication.getCurrentUser() == null) {
            return;
        }
        if (lastLocation == null || lastLocation.getLatitude() == 0 || lastLocation.getLongitude() == 0) {
            ToastUtil.show(R.string.locating);
            return;
        }
        requestTool.doPost("https://api.freight.example/order/driver/list/"
                + MyApplication.getCurrentUser().token, new DefaultParam()
                .put("lon", lastLocation.getLongitude())
                .put("lat", lastLocation.getLatitude())
                .put("expenseTypeId", MyApplication.getCurrentUser().expenseTypeId), Route.id.INSTANCE_ORDER_LIST);
    }

    @NetworkResponse(Route.id.INSTANCE_ORDER_LIST)
    public void fetchedOrderList(int responseCode, String body) {
        if (responseCode != HttpURLConnection.HTTP_OK) {
            ToastUtil.serverErr(responseCode);
        } else {
            ListResponse<SimpleOrder> baseResponse = new Gson().fromJson(body, new TypeToken<ListResponse<SimpleOrder>>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                // drop orders the driver has already taken or dismissed
                for (Iterator<SimpleOrder> iterator = baseResponse.data.iterator(); iterator.hasNext(); ) {
                    SimpleOrder o = iterator.next();
                    for (Integer id : filteredOrderIds) {
                        if (o.orderId == id) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                // The data replaces the list in place, so an empty reply empties the screen.
                orderList.clear();
                orderList.addAll(baseResponse.data);
                instanceAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled. orderId falls back to 0 when the extra
        // is missing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    boolean got = data.getBooleanExtra("got", false);
                    int orderId = data.getIntExtra("orderId", 0);
                    String phone = data.getStringExtra("phone");
                    orderOperated(got, orderId, phone);
                    break;
            }
        }
    }

    /**
     * Removes the matching order from the visible list and redraws it. If no order had that id,
     * nothing is persisted and nothing is opened.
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
        instanceAdapter.notifyDataSetChanged();
        if (simpleOrder != null) {
            // The id is added at most once, and the whole filter is written again: [12, 40] is
            // stored as "12,40".
            if (!filteredOrderIds.contains(orderId)) {
                filteredOrderIds.add(orderId);
            }
            String joinedIds = "";
            for (int i : filteredOrderIds) {
                // The separator goes only before the second and later ids, so no leading comma is
                // written.
                if (!TextUtil.isEmpty(joinedIds)) {
                    joinedIds += ",";
                }
                joinedIds += i;
            }
            Preference.put("filteredOrderIds", joinedIds);
            // Grabbing an order opens its detail screen unless it is an appointment, then always
            // opens DialogActivity with the phone. When got is false, nothing is opened.
            if (got) {
                if (!simpleOrder.isAppointment()) {
                    startActivity(new Intent(InstanceActivity.this, OrderDetailActivity.class)
                            .putExtra("orderId", simpleOrder.orderId));
                }
                startActivity(new Intent(InstanceActivity.this, DialogActivity.class)
                        .putExtra("phone", phone));
            }
        }
    }

    @NetworkResponse(Route.id.GO_ON_DUTY)
    public void dutyOn(int responseCode, String body) {
        if (responseCode != HttpURLConnection.HTTP_OK) {
            // The push switch is turned back off on every failed reply. Codes 446 to 448 share one
            // screen, and unlisted codes fall back to the generic server error.
            instanceAdapter.headerHolder.switchPush.setChecked(false);
            switch (responseCode) {
                case 426:
                    ToastUtil.show(R.string.user_baned);
                    break;
                case 446:
                case 447:
                case 448:
                    startActivity(new Intent(InstanceActivity.this, DialogActivity.class)
                            .putExtra("infoNotComplete", true));
                    break;
                case 456:
                    ToastUtil.show(R.string.already_on_the_way);
                    break;
                default:
                    ToastUtil.serverErr(responseCode);
                    break;
            }
        } else {
            ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
                instanceAdapter.headerHolder.switchPush.setChecked(false);
            } else {
                // orderState becomes 2 on duty and 3 off duty, and saveUser keeps it beyond this
                // screen.
                MyApplication.getCurrentUser().orderState = 2;
                MyApplication.saveUser(MyApplication.getCurrentUser(), MyApplication.getUserType());
                CoreService.getInstance().startLocating();
                instanceAdapter.headerHolder.tvPush.setText(R.string.push_on);
            }
        }
    }

    @NetworkResponse(Route.id.GO_OFF_DUTY)
    public void dutyOff(int responseCode, String body) {
        if (responseCode != HttpURLConnection.HTTP_OK) {
            ToastUtil.serverErr(responseCode);
        } else {
            ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                MyApplication.getCurrentUser().orderState = 3;
                MyApplication.saveUser(MyApplication.getCurrentUser(), MyApplication.getUserType());
                CoreService.getInstance().stopLocating();
                instanceAdapter.headerHolder.tvPush.setText(R.string.push_off);
            }
        }
    }

    @NetworkResponse(Route.id.GET_THIS_ORDER)
    public void gotThisOrder(int responseCode, String body) {
        // Dismissed first so the dialog closes whatever the outcome.
        progressDialog.dismiss();
        if (responseCode != HttpURLConnection.HTTP_OK) {
            switch (responseCode) {
                case 456:
                    ToastUtil.show(R.string.already_on_the_way);
                    break;
                case 462:
                    ToastUtil.show(R.string.too_far_from_order);
                    break;
                case 429:
                    ToastUtil.show(R.string.order_getting_err);
                    break;
                case 460:
                    ToastUtil.show(R.string.order_canceled);
                    break;
                case 461:
                    ToastUtil.show(R.string.car_type_mismatch);
                    break;
                case 463:
                    ToastUtil.show(R.string.order_token_by_other);
                    break;
                default:
                    ToastUtil.serverErr(responseCode);
                    break;
            }
            // Any non-200 code below 500, such as 460 or 463, drops the order and filters it as
            // not grabbed. Codes of 500 and above leave it listed so it can be tried again.
            if (responseCode < 500) {
                orderOperated(false, instanceAdapter.operatingOrderId, instanceAdapter.operatingOrderPhone);
            }
        } else {
            ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                ToastUtil.show(R.string.order_got_);
                // Success goes through orderOperated with got true, which hides the order and
                // opens the follow-up screens.
                orderOperated(true, instanceAdapter.operatingOrderId, instanceAdapter.operatingOrderPhone);
            }
        }
    }
}
