/*
 * Feeds a RecyclerView with one header row followed by one row per order. The header shows the
 * on-duty switch and today's order count, income and rating; after a permission check, a location
 * check when going on duty and a one-second wait for toggling to settle, the switch posts an
 * on-duty or off-duty request through requestTool. Each order row opens the order's details or
 * posts a take-order request, first recording the order's id and phone in public fields. location,
 * todayEarning and progressDialog arrive through setters, and each header holder stores itself in
 * headerHolder when created.
 */
package com.dalnonor.driver.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.dalnonor.driver.InstanceActivity;
import com.dalnonor.driver.OrderDetailActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.SimpleOrder;
import com.dalnonor.driver.entity.TodayEarning;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.service.CoreService;
import com.dalnonor.driver.util.DistanceCalc;

import java.util.List;

/**
 * Positions are shifted by one: position 0 is the header and any position p of 1 or more shows
 * orderList.get(p - 1).
 */
public class InstanceAdapter extends RecyclerView.Adapter {
    private List<SimpleOrder> orderList;
    /**
     * Set from the tapped order just before takeAnOrder is posted; left unchanged when the request
     * is not sent.
     */
    public int operatingOrderId;
    public String operatingOrderPhone;
    private RequestTool requestTool;
    private InstanceActivity activity;
    private TodayEarning todayEarning;
    /**
     * Last fix handed in through setLocation; togglePush checks it and onDuty sends its
     * coordinates and first POI.
     */
    private TencentLocation location;
    /**
     * Assigned in the InstanceHeaderHolder constructor, so it points at the most recently created
     * header.
     */
    public InstanceHeaderHolder headerHolder;
    private ProgressDialog progressDialog;

    /**
     * The list is held by reference, so later changes to it show up after a notify call.
     */
    public InstanceAdapter(List<SimpleOrder> orderList, RequestTool requestTool, InstanceActivity activity) {
        this.orderList = orderList;
        this.requestTool = requestTool;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is the header and gets header_instance; any other type gets item_instance,
        // inflated with attachToRoot false so RecyclerView can attach it.
        return viewType == 1 ? new InstanceHeaderHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.header_instance, parent, false)) : new InstanceHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_instance, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof InstanceHeaderHolder) {
            // An orderState of 2 is treated as on duty throughout this adapter.
            if (MyApplication.getCurrentUser().orderState == 2) {
                // 开启推送
                headerHolder.switchPush.setChecked(true);
                headerHolder.tvPush.setText(R.string.push_on);
            } else {
                // 关闭推送
                headerHolder.switchPush.setChecked(false);
                headerHolder.tvPush.setText(R.string.push_off);
            }

            // Without earnings data the three stat views keep whatever text they already had.
            if (todayEarning != null) {
                InstanceAdapter.InstanceHeaderHolder header = (InstanceHeaderHolder) holder;
                header.tvOrderCount.setText(String.format(header.fmtOrderCount2, todayEarning.sumOrder));
                header.tvIncome.setText(String.format(header.fmtIncome, todayEarning.money));
                // The grade is scaled by 20 and a percent sign appended; a grade of 4.5 gives 90.0
                // and the argument "90.0%".
                header.tvPositive.setText(String.format(header.fmtPositive, todayEarning.grade * 20.0F + "%"));
            }
        } else if (holder instanceof InstanceHolder) {
            InstanceAdapter.InstanceHolder normalHolder = (InstanceHolder) holder;
            // Position 1 maps to index 0, the first order.
            SimpleOrder order = orderList.get(position - 1);
            if (order.isAppointment()) {
                normalHolder.tvOrderType.setText(R.string.appointment);
                normalHolder.tvOrderType.setTextColor(normalHolder.colorR);
                normalHolder.tvGetOrder.setBackgroundResource(R.drawable.btn_r);
            } else {
                normalHolder.tvOrderType.setText(R.string.instance_order2);
                normalHolder.tvOrderType.setTextColor(normalHolder.colorAccent);
                normalHolder.tvGetOrder.setBackgroundResource(R.drawable.btn_accent);
            }
            normalHolder.tvDateTime.setText(order.useByDate);
            normalHolder.tvStart.setText(order.startAddress);
            normalHolder.tvEnd.setText(order.endAddress);
            // The fee argument is expectFreight plus tip, formatted with the distance into one
            // string.
            normalHolder.tvMileage.setText(String.format(normalHolder.fmtDistanceAndFees, order.sumKM, (order.expectFreight + order.tip)));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty order list still yields a single row.
        return orderList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position other than 0 gets the default type, 0, and so an order row.
        return position == 0 ? 1 : super.getItemViewType(position);
    }

    /**
     * Only stores the fix; no row is rebound.
     */
    public void setLocation(TencentLocation location) {
        this.location = location;
    }

    /**
     * notifyDataSetChanged rebinds every row, including the header, so the new stats appear.
     */
    public void setHeader(TodayEarning todayEarning) {
        this.todayEarning = todayEarning;
        notifyDataSetChanged();
    }

    public class InstanceHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.switchPush)
        public Switch switchPush;
        @BindView(R.id.tvPush)
        public TextView tvPush;
        @BindView(R.id.tvOrderCount)
        TextView tvOrderCount;
        @BindView(R.id.tvIncome)
        TextView tvIncome;
        @BindView(R.id.tvPositive)
        TextView tvPositive;
        @BindView(R.id.tvRefresh)
        TextView tvRefresh;
        @BindString(R.string.fmt_order_count2)
        String fmtOrderCount2;
        @BindString(R.string.fmt_income)
        String fmtIncome;
        @BindString(R.string.fmt_positive)
        String fmtPositive;

        /**
         * Time of the latest accepted toggle; each worker thread compares its captured copy
         * against it to see whether a later toggle happened.
         */
        long operateAt;

        InstanceHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            headerHolder = this;
        }

        @OnClick(R.id.viewPush)
        protected void toggle() {
            switchPush.toggle();
        }

        @OnClick(R.id.tvRefresh)
        protected void refresh() {
            activity.fetchOrderList();
        }

        @OnCheckedChanged(R.id.switchPush)
        void togglePush() {
            // If the switch was on, setChecked(false) calls togglePush again, which ends here once
            // more with no further change.
            if (!activity.checkPermissions()) {
                ToastUtil.show(R.string.permission_denied_locating);
                switchPush.setChecked(false);
                return;
            }
            // Going on duty needs a fix; a driver already on duty needs none to stay on or go off. A
            // latitude or longitude of exactly 0 counts as no fix yet.
            if (MyApplication.getCurrentUser().orderState != 2
                    && (location == null || location.getLatitude() == 0 || location.getLongitude() == 0)) {
                switchPush.setChecked(false);
                ToastUtil.show(R.string.locating);
                return;
            }

            // Example: toggles at 0 ms and 400 ms start two threads; the first wakes at 1000 ms,
            // sees operateAt changed and returns, and the second wakes at 1400 ms and acts.
            operateAt = System.currentTimeMillis();
            // 1秒内没有再次切换才提交上下线请求
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long toggledAt = operateAt;
                    try {
                        // An interrupt only prints its stack trace and the check below still runs,
                        // just earlier.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (toggledAt != operateAt) {
                        return;
                    }
                    // The switch is read at wake time, not toggle time, so its final position
                    // decides the request.
                    if (switchPush.isChecked()) {
                        onDuty();
                    } else {
                        offDuty();
                    }
                }
            }).start();
        }

        private void onDuty() {
            // 已经在线了，不用再次上线
            if (MyApplication.getCurrentUser().orderState == 2) {
                return;
            }

            // Address and address title come from the first POI, or are empty strings when the POI
            // list is empty.
            DefaultParam param = new DefaultParam("lon", location.getLongitude()).put("lat", location.getLatitude())
                    .put("address", location.getPoiList().size() == 0 ? "" : location.getPoiList().get(0).getAddress())
                    .put("addressTitle", location.getPoiList().size() == 0 ? "" : location.getPoiList().get(0).getName());
            requestTool.doPost("https://api.freight.example/driver/goOnDuty/" + MyApplication.getCurrentUser().token,
                    param, Route.id.GO_ON_DUTY);
        }

        private void offDuty() {
            // 已经下线了，不用再次下线
            if (MyApplication.getCurrentUser().orderState != 2) {
                return;
            }

            // No parameters are added; the token in the path is the only data sent.
            DefaultParam param = new DefaultParam();
            requestTool.doPost("https://api.freight.example/driver/offDuty/" + MyApplication.getCurrentUser().token,
                    param, Route.id.GO_OFF_DUTY);
        }
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * An inner class, so handlers can reach the adapter's orderList, activity, requestTool and
     * progressDialog.
     */
    class InstanceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvOrderType)
        TextView tvOrderType;
        @BindView(R.id.tvDateTime)
        TextView tvDateTime;
        @BindView(R.id.tvStart)
        TextView tvStart;
        @BindView(R.id.tvEnd)
        TextView tvEnd;
        @BindView(R.id.tvMileage)
        TextView tvMileage;
        @BindView(R.id.tvGetOrder)
        TextView tvGetOrder;
        @BindString(R.string.fmt_distance_and_fees)
        String fmtDistanceAndFees;
        @BindColor(R.color.colorAccent)
        int colorAccent;
        @BindColor(R.color.r)
        int colorR;

        InstanceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.root)
        protected void onItemClick(View v) {
            // getLayoutPosition() - 1 maps the row back to its list index; the detail screen is
            // opened with request code 100 and newOrder set to true.
            activity.startActivityForResult(new Intent(activity, OrderDetailActivity.class)
                    .putExtra("orderId", orderList.get(getLayoutPosition() - 1).orderId)
                    .putExtra("newOrder", true), 100);
        }

        @OnClick(R.id.tvGetOrder)
        protected void getThisOrder() {
            // 抢单
            SimpleOrder orderInfo = orderList.get(getLayoutPosition() - 1);
            // A null entry in the list makes the tap do nothing.
            if (orderInfo == null) {
                return;
            }
            // Prefer the activity's last fix and fall back to the service's. With neither, no
            // takeAnOrder request is sent and no progress dialog is shown.
            TencentLocation lastLocation = activity.lastLocation;
            if (lastLocation == null) {
                lastLocation = CoreService.getInstance().getLastLocation();
            }
            if (lastLocation == null) {
                ToastUtil.show(R.string.locating);
                return;
            }
            // The dialog is shown and the order's id and phone recorded only once a fix exists and
            // the request is about to be posted.
            progressDialog.show();
            operatingOrderId = orderInfo.orderId;
            operatingOrderPhone = orderInfo.startPhone;
            // The distance is measured from the fix to the order's start point, with latitude
            // before longitude in both pairs.
            DefaultParam param = new DefaultParam("orderId", orderInfo.orderId)
                    .put("distance", DistanceCalc.getDistance(lastLocation.getLatitude(), lastLocation.getLongitude(), orderInfo.startLat, orderInfo.startLon));
            requestTool.doPost("https://api.freight.example/order/takeAnOrder/" + MyApplication.getCurrentUser().token,
                    param, Route.id.GET_THIS_ORDER);
        }
    }
}
