/*
 * Lists past orders as trip rows, one row per FeesOrderInfo, each showing the date, total
 * distance, and start and end addresses. Tapping a row opens TraceActivity with that order's id in
 * the "orderId" extra. The order is looked up by the row's layout position in the same list the
 * adapter binds from.
 */
package com.dalnonor.driver.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.R;
import com.dalnonor.driver.TraceActivity;
import com.dalnonor.driver.entity.FeesOrderInfo;

import java.util.List;

public class TraceAdapter extends RecyclerView.Adapter<TraceAdapter.TraceHolder> {
    private List<FeesOrderInfo> orderList;

    public TraceAdapter(List<FeesOrderInfo> orderList) {
        this.orderList = orderList;
    }

    @Override
    public TraceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TraceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trace, parent, false));
    }

    @Override
    public void onBindViewHolder(TraceHolder holder, int position) {
        // Rows map one to one onto list entries; unlike the other adapters here, there is no
        // header offset.
        FeesOrderInfo order = orderList.get(position);
        holder.tvDate.setText(order.useByDate);
        // sumKM is inserted through fmtTotalKm, which the holder loads from resources when it is
        // bound.
        holder.tvKm.setText(String.format(holder.fmtTotalKm, order.sumKM));
        holder.tvStart.setText(order.startAddress);
        holder.tvEnd.setText(order.endAddress);
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    class TraceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDate) TextView tvDate;
        @BindView(R.id.tvKm) TextView tvKm;
        @BindView(R.id.tvStart) TextView tvStart;
        @BindView(R.id.tvEnd) TextView tvEnd;
        @BindString(R.string.fmt_total_km) String fmtTotalKm;
        TraceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        /**
         * Reads getLayoutPosition at click time rather than a position saved at bind time, so the
         * order id matches the row as it is currently laid out.
         */
        @OnClick(R.id.root) protected void onItemClick(View v) {
            // The adapter holds no context of its own, so the clicked view supplies the one used
            // to build and start the intent.
            v.getContext().startActivity(new Intent(v.getContext(), TraceActivity.class)
                    .putExtra("orderId", orderList.get(getLayoutPosition()).orderId));
        }
    }
}
