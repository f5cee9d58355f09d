package com.dalnonor.driver.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.OrderDetailActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.FeesOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the driver's orders with status, route, mileage and fees; deletion is handed to the
 * listener.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {
    /**
     * The constructor replaces this initial list with the one passed in, and that list is used as
     * given.
     */
    private List<FeesOrderInfo> orderList = new ArrayList<>();
    private OrderDeleteListener orderDeleteListener;

    public OrderAdapter(List<FeesOrderInfo> orderList, OrderDeleteListener orderDeleteListener) {
        this.orderList = orderList;
        this.orderDeleteListener = orderDeleteListener;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        FeesOrderInfo o = orderList.get(position);
        holder.tvUsingAt.setText(o.useByDate);
        // orderState indexes R.array.order_states from 1; a value of 0 or one past the array's
        // length throws.
        holder.tvOrderStatus.setText(holder.orderStates[o.orderState - 1]);
        // State 3 and states of 10 or more can be deleted. Other states below 10 cannot, and show
        // in colorR.
        if (o.orderState == 3) {
            holder.tvOrderStatus.setTextColor(holder.colorG);
            holder.imgDelete.setVisibility(View.VISIBLE);
        } else if (o.orderState < 10) {
            holder.tvOrderStatus.setTextColor(holder.colorR);
            holder.imgDelete.setVisibility(View.GONE);
        } else {
            holder.tvOrderStatus.setTextColor(holder.colorAccent);
            holder.imgDelete.setVisibility(View.VISIBLE);
        }
        holder.tvStart.setText(o.startAddress);
        holder.tvEnd.setText(o.endAddress);
        // The format takes sumKM first, then sumFreight.
        holder.tvMileageAndFees.setText(String.format(holder.fmtDistanceAndFees, o.sumKM, o.sumFreight));
        if (o.isAppointment()) {
            holder.tvOrderType.setText(R.string.appointment);
            holder.tvOrderType.setTextColor(holder.colorY);
        } else {
            holder.tvOrderType.setText(R.string.instance);
            holder.tvOrderType.setTextColor(holder.colorAccent);
        }
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    class OrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvUsingAt)
        TextView tvUsingAt;
        @BindView(R.id.tvOrderType)
        TextView tvOrderType;
        @BindView(R.id.tvOrderStatus)
        TextView tvOrderStatus;
        @BindView(R.id.tvStart)
        TextView tvStart;
        @BindView(R.id.tvEnd)
        TextView tvEnd;
        @BindView(R.id.tvMileageAndFees)
        TextView tvMileageAndFees;
        @BindView(R.id.root)
        LinearLayout root;
        @BindView(R.id.imgDelete)
        View imgDelete;

        @BindArray(R.array.order_states)
        String[] orderStates;
        @BindColor(R.color.g)
        int colorG;
        @BindColor(R.color.colorAccent)
        int colorAccent;
        @BindColor(R.color.r)
        int colorR;
        @BindColor(R.color.y)
        int colorY;
        @BindString(R.string.fmt_distance_and_fees)
        String fmtDistanceAndFees;

        OrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.root)
        protected void onItemClick(View v) {
            v.getContext().startActivity(new Intent(v.getContext(), OrderDetailActivity.class)
                    .putExtra("orderId", orderList.get(getLayoutPosition()).orderId));
        }

        /**
         * The adapter does not remove the item itself; the listener gets only the layout position.
         */
        @OnClick(R.id.imgDelete)
        protected void delete() {
            orderDeleteListener.onDeleteClick(getLayoutPosition());
        }
    }

    public interface OrderDeleteListener {
        void onDeleteClick(int position);
    }
}
