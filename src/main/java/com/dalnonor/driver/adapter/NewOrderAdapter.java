package com.dalnonor.driver.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.tencent.map.geolocation.TencentLocation;
import com.dalnonor.driver.NewOrderActivity;
import com.dalnonor.driver.OrderDetailActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.SimpleOrder;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.service.CoreService;
import com.dalnonor.driver.util.DistanceCalc;

import java.util.List;

/**
 * Lists orders offered to the driver, shows the distance from the driver's last known location to
 * each pickup, and posts take or refuse requests for a tapped order.
 */
public class NewOrderAdapter extends RecyclerView.Adapter<NewOrderAdapter.NewOrderHolder> {

    private RequestTool requestTool = new RequestTool(this);
    private List<SimpleOrder> orderList;
    private NewOrderActivity activity;
    private ProgressDialog progressDialog;
    private TencentLocation tencentLocation;
    /**
     * Set when a take or refuse tap came before any location was known; setLocation clears it and
     * replays that one tap.
     */
    private boolean getOrderNow;
    /**
     * The last tap is remembered here. The response handlers report clickedOrder, the order tapped,
     * wherever the list has moved it since.
     */
    private NewOrderHolder clickedHolder;
    private View clickedView;
    private SimpleOrder clickedOrder;

    public NewOrderAdapter(List<SimpleOrder> orderList, NewOrderActivity activity) {
        this.orderList = orderList;
        this.activity = activity;
    }

    @Override
    public NewOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewOrderHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_order, parent, false));
    }

    @Override
    public void onBindViewHolder(NewOrderHolder holder, int position) {
        SimpleOrder o = orderList.get(position);
        // Appointment orders show the use-by time and the framed distance. Instant orders show
        // only the inline distance. tvDistance0 is made INVISIBLE rather than GONE, so it keeps
        // its space.
        if (o.isAppointment()) {
            holder.tvOrderType.setText(R.string.appointment2);
            holder.tvOrderType.setBackgroundResource(R.color.r);
            holder.div.setBackgroundResource(R.drawable.dash_r);
            holder.tvUsingAt.setText(DateFormat.format(holder.fmtDate6, o.useByTimestamp()));
            holder.viewDistance.setVisibility(View.VISIBLE);
            holder.viewUsingAt.setVisibility(View.VISIBLE);
            holder.tvDistance0.setVisibility(View.INVISIBLE);
        } else {
            holder.tvOrderType.setText(R.string.instance);
            holder.tvOrderType.setBackgroundResource(R.color.colorAccent);
            holder.div.setBackgroundResource(R.drawable.dash_accent);
            holder.viewDistance.setVisibility(View.GONE);
            holder.viewUsingAt.setVisibility(View.GONE);
            holder.tvDistance0.setVisibility(View.VISIBLE);
        }
        // The location pushed through setLocation wins, else CoreService's last one. If the
        // service isn't running it is started, and the row shows the locating text until
        // setLocation rebinds the list.
        TencentLocation lastLocation = tencentLocation;
        if (lastLocation == null) {
            if (CoreService.getInstance() == null) {
                holder.itemView.getContext().startService(new Intent(holder.itemView.getContext(), CoreService.class));
            } else {
                lastLocation = CoreService.getInstance().getLastLocation();
            }
        }
        if (lastLocation == null) {
            holder.tvDistance0.setText(R.string.locating);
            holder.tvDistance1.setText(R.string.locating);
        } else {
            // Both distance views get the same value; the order type decides which one is visible.
            double distance = DistanceCalc.getDistance(lastLocation.getLatitude(), lastLocation.getLongitude(), o.startLat, o.startLon);
            holder.tvDistance0.setText(String.format(holder.fmtDistance, distance));
            holder.tvDistance1.setText(String.format(holder.fmtDistance, distance));
        }
        holder.tvStart.setText(o.startAddress);
        holder.tvEnd.setText(o.endAddress);
        holder.tvMileage.setText(String.format(holder.fmtMileage, o.sumKM));
        holder.tvFreight.setText(String.format(holder.fmtFreight, o.expectFreight));
        // Only backHaul == 1 shows the tag; any other value hides it but keeps its space.
        holder.tvBackHaul.setVisibility(o.backHaul == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * A pending tap is replayed, and the list is rebound so its rows show the distances.
     */
    public void setLocation(TencentLocation tencentLocation) {
        this.tencentLocation = tencentLocation;
        if (getOrderNow) {
            getOrderNow = false;
            clickedHolder.getThisOrder(clickedView);
        }
        notifyDataSetChanged();
    }

    class NewOrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvOrderType)
        TextView tvOrderType;
        @BindView(R.id.tvDistance0)
        TextView tvDistance0;
        @BindView(R.id.tvUsingAt)
        TextView tvUsingAt;
        @BindView(R.id.viewUsingAt)
        LinearLayout viewUsingAt;
        @BindView(R.id.div)
        View div;
        @BindView(R.id.tvDistance1)
        TextView tvDistance1;
        @BindView(R.id.viewDistance)
        FrameLayout viewDistance;
        @BindView(R.id.tvStart)
        TextView tvStart;
        @BindView(R.id.tvEnd)
        TextView tvEnd;
        @BindView(R.id.tvMileage)
        TextView tvMileage;
        @BindView(R.id.tvFreight)
        TextView tvFreight;
        @BindView(R.id.tvBackHaul)
        TextView tvBackHaul;

        @BindString(R.string.fmt_distance)
        String fmtDistance;
        @BindString(R.string.fmt_mileage)
        String fmtMileage;
        @BindString(R.string.fmt_freight2)
        String fmtFreight;
        @BindString(R.string.fmt_date6)
        String fmtDate6;
        @BindString(R.string.locating)
        String locating;

        NewOrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Uses request code 100, so the result comes back to NewOrderActivity.
         */
        @OnClick({R.id.tvDetail, R.id.root})
        public void onClick() {
            activity.startActivityForResult(new Intent(activity, OrderDetailActivity.class)
                    .putExtra("orderId", orderList.get(getLayoutPosition()).orderId)
                    .putExtra("newOrder", true), NewOrderActivity.ACTION_ORDER_DETAIL);
        }

        /**
         * Handles both take and refuse; the tapped view's id picks the endpoint and the response
         * handler. setProgressDialog must have been called first.
         */
        @OnClick({R.id.tvGetOrder, R.id.tvRefuse})
        public void getThisOrder(View v) {
            SimpleOrder orderInfo = orderList.get(getLayoutPosition());
            if (orderInfo == null) return;
            clickedHolder = this;
            clickedView = v;
            clickedOrder = orderInfo;
            // The dialog stays up until a response handler dismisses it, including while waiting
            // for a location.
            progressDialog.show();
            TencentLocation lastLocation = tencentLocation;
            if (lastLocation == null && CoreService.getInstance() != null)
                lastLocation = CoreService.getInstance().getLastLocation();
            if (lastLocation == null) {
                // retried from setLocation once a location arrives
                getOrderNow = true;
                progressDialog.setMessage(locating);
                activity.startLocating();
            } else {
                // The driver-to-pickup distance goes with the request; a 462 answer maps to the
                // too-far message.
                requestTool.doPost(
                        (v.getId() == R.id.tvGetOrder ? "https://api.freight.example/order/takeAnOrder/"
                                : "https://api.freight.example/order/reject/")
                                + MyApplication.getCurrentUser().token,
                        new DefaultParam("orderId", orderInfo.orderId)
                                .put("distance", DistanceCalc.getDistance(lastLocation.getLatitude(),
                                        lastLocation.getLongitude(),
                                        orderInfo.startLat, orderInfo.startLon)),
                        v.getId() == R.id.tvGetOrder ? Route.id.GET_THIS_ORDER : Route.id.REFUSE_THIS_ORDER);
            }

        }
    }

    /**
     * Must be set before any take or refuse tap, because the dialog is used below without a null
     * check.
     */
    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * A 200 with success false shows the server's error text. Known failure codes map to fixed
     * messages, and any other code goes to serverErr.
     */
    @NetworkResponse(Route.id.GET_THIS_ORDER)
    public void gotThisOrder(int responseCode, String body) {
        progressDialog.dismiss();
        if (responseCode == 200) {
            ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
            }.getType());
            if (!baseResponse.success) ToastUtil.show(baseResponse.error);
            else {
                ToastUtil.show(R.string.order_got_);
                activity.orderOperated(true, clickedOrder.orderId, clickedOrder.startPhone);
            }
        } else switch (responseCode) {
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
                ToastUtil.serverErr(responseCode);
        }
    }

    @NetworkResponse(Route.id.REFUSE_THIS_ORDER)
    private void refusedThisOrder(int responseCode, String body) {
        progressDialog.dismiss();
        if (responseCode == 200) {
            ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
            }.getType());
            if (!baseResponse.success) ToastUtil.show(baseResponse.error);
            else {
                ToastUtil.show(R.string.order_refused);
                activity.orderOperated(false, clickedOrder.orderId, clickedOrder.startPhone);
            }
        } else ToastUtil.serverErr(responseCode);
    }
}
