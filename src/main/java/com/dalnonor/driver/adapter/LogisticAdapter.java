/*
 * Shows logistic orders in a RecyclerView, one row per order, and opens a detail screen when a row
 * or its operate button is clicked. The adapter keeps references to the order list and to the list
 * of read supply ids passed in by the caller, so changes made here show up in the caller's lists.
 * Binding fills each row's text from format strings injected into the holder and shades rows whose
 * supply id has been read. A click adds the order's supply id to the read list and saves the whole
 * list to preferences.
 */
package com.dalnonor.driver.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalvarel.lutil2.Preference;
import com.dalnonor.driver.LogisticDetailActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.SimpleLogisticOrder;

import java.util.List;

public class LogisticAdapter extends RecyclerView.Adapter<LogisticAdapter.LogisticHolder> {

    private List<SimpleLogisticOrder> logisticOrders;
    /**
     * Supply ids the user has opened; onItemClick appends to this same list, so it must be
     * mutable.
     */
    private List<Integer> readSupplyIds;
    /**
     * Operate button of the holder last bound at position 0; null until such a bind happens.
     */
    private View firstDetailButton;

    public LogisticAdapter(List<SimpleLogisticOrder> logisticOrders, List<Integer> readIds) {
        this.logisticOrders = logisticOrders;
        this.readSupplyIds = readIds;
    }

    @Override
    public LogisticHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogisticHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_logistics, parent, false));
    }


    @Override
    public void onBindViewHolder(LogisticHolder holder, int position) {
        // Set on every bind of position 0, so after recycling it refers to whichever holder shows
        // the first order now.
        if (position == 0) {
            firstDetailButton = holder.tvOperate;
        }
        SimpleLogisticOrder simpleLogisticOrder = logisticOrders.get(position);
        Glide.with(holder.imgAvatar.getContext()).load(simpleLogisticOrder.headImage).into(holder.imgAvatar);
        // City and county are joined with no separator.
        holder.tvStart.setText(String.format("%s%s", simpleLogisticOrder.startCity, simpleLogisticOrder.startCounty));
        holder.tvEnd.setText(String.format("%s%s", simpleLogisticOrder.endCity, simpleLogisticOrder.endCounty));
        holder.tvTime.setText(simpleLogisticOrder.timeAgo());
        holder.tvCarType.setText(String.format(holder.fmtRequiredType, simpleLogisticOrder.carLength, simpleLogisticOrder.carType));
        holder.tvCargoType.setText(String.format(holder.fmtCargoType, simpleLogisticOrder.cargoType, simpleLogisticOrder.weight));
        // A freight of 0 shows the negotiable label instead of a number; e.g. freight 0 fills
        // fmtFreight with negotiable, while freight 500 fills it with "500".
        holder.tvFreight.setText(String.format(holder.fmtFreight, simpleLogisticOrder.freight == 0 ? holder.negotiable : simpleLogisticOrder.freight + ""));
        holder.tvOrderCount.setText(String.format(holder.fmtLogisticsCount, simpleLogisticOrder.supplySum));
        // Visibility is set in both branches because a recycled holder still has the mask state of
        // the row it showed before.
        if (readSupplyIds.contains(simpleLogisticOrder.supplyId)) {
            holder.viewMask.setVisibility(View.VISIBLE);
        } else {
            holder.viewMask.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return logisticOrders.size();
    }

    class LogisticHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvStart)
        TextView tvStart;
        @BindView(R.id.tvEnd)
        TextView tvEnd;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.imgAvatar)
        ImageView imgAvatar;
        @BindView(R.id.tvCarType)
        TextView tvCarType;
        @BindView(R.id.tvCargoType)
        TextView tvCargoType;
        @BindView(R.id.tvFreight)
        TextView tvFreight;
        @BindView(R.id.tvOrderCount)
        TextView tvOrderCount;
        @BindView(R.id.viewMask)
        View viewMask;
        @BindView(R.id.tvOperate)
        View tvOperate;

        @BindString(R.string.fmt_required_type)
        String fmtRequiredType;
        @BindString(R.string.fmt_cargo_type)
        String fmtCargoType;
        @BindString(R.string.fmt_freight)
        String fmtFreight;
        @BindString(R.string.fmt_logistics_count)
        String fmtLogisticsCount;
        @BindString(R.string.negotiable)
        String negotiable;


        LogisticHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Looks up the order by getLayoutPosition at click time, not by a stored position, so it
         * matches the row as it is laid out now.
         */
        @OnClick({R.id.root, R.id.tvOperate})
        protected void onItemClick(View view) {
            // Hands the supply id, head image and supply count to the detail screen as extras
            // under these keys.
            view.getContext().startActivity(new Intent(view.getContext(), LogisticDetailActivity.class)
                    .putExtra("supplyId", logisticOrders.get(getLayoutPosition()).supplyId)
                    .putExtra("headImage", logisticOrders.get(getLayoutPosition()).headImage)
                    .putExtra("supplySum",logisticOrders.get(getLayoutPosition()).supplySum));
            // Only the first click on a supply id changes and saves the list, so each id appears
            // once; the mask changes when the row is next bound.
            if (!readSupplyIds.contains(logisticOrders.get(getLayoutPosition()).supplyId)) {
                readSupplyIds.add(logisticOrders.get(getLayoutPosition()).supplyId);
                // Persist the read ids as a comma-separated list
                StringBuilder sb = new StringBuilder();
                // The whole list is written each time; e.g. ids 12 and 45 become "12,45", with
                // commas only between entries.
                for (int i : readSupplyIds) {
                    if (sb.length() != 0) {
                        sb.append(",");
                    }
                    sb.append(i);
                }
                Preference.put("readSupplyIds", sb.toString());
            }
        }
    }

    /**
     * Returns the first row's operate button, or null if no holder has been bound at position 0
     * yet.
     */
    public View getFirstDetailButton() {
        return firstDetailButton;
    }
}
