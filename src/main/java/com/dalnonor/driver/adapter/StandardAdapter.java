/*
 * Shows a list of CarType pricing rules in a RecyclerView, one row per entry in the list given to
 * the constructor. onBindViewHolder fills each row by formatting the car type's fees with format
 * strings the holder loads from resources, and it hides the divider on the last row. Each row has
 * an expandable detail section that starts collapsed and opens or closes when the row is tapped.
 */
package com.dalnonor.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.CarType;

import java.util.List;

public class StandardAdapter extends RecyclerView.Adapter<StandardAdapter.StandardHolder> {
    /**
     * Held by reference as passed in, and both the bound rows and the item count read from it.
     */
    private List<CarType> carTypes;

    public StandardAdapter(List<CarType> carTypes) {
        this.carTypes = carTypes;
    }

    @Override
    public StandardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StandardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_standard, parent, false));
    }

    @Override
    public void onBindViewHolder(StandardHolder holder, int position) {
        CarType type = carTypes.get(position);
        holder.tvType.setText(type.typeName);
        // fmtStartPrice receives the starting fee first and the starting distance second.
        holder.tvStartingPrice.setText(String.format(holder.fmtStartPrice, type.startingFee, type.startingKm));
        holder.tvOverMileagePrice.setText(String.format(holder.fmtOverMileagePrice, type.exceedKmUnitPrice));
        // fmtFees0 receives six arguments: the type name, the free waiting time, the overtime unit
        // price, and then overtimeUnitTime three times. The format string decides which of them it
        // shows.
        holder.tvFees0.setText(String.format(holder.fmtFees0, type.typeName, type.freeWaitingTime, type.overtimeUnitPrice,
                type.overtimeUnitTime, type.overtimeUnitTime, type.overtimeUnitTime));
        // Only the last row hides its divider, so with three types position 2 gets GONE. The else
        // branch restores VISIBLE on a recycled holder that was once the last row.
        if (position == carTypes.size() - 1)
            holder.div.setVisibility(View.GONE);
        else
            holder.div.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return carTypes.size();
    }

    class StandardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvType) TextView tvType;
        @BindView(R.id.tvStartingPrice) TextView tvStartingPrice;
        @BindView(R.id.tvOverMileagePrice) TextView tvOverMileagePrice;
        @BindView(R.id.tvFees0) TextView tvFees0;
        @BindView(R.id.exDetail) ExpandableLinearLayout exDetail;
        @BindView(R.id.div) View div;
        @BindString(R.string.fmt_fees0) String fmtFees0;
        @BindString(R.string.fmt_start_price) String fmtStartPrice;
        @BindString(R.string.fmt_over_mileage_price) String fmtOverMileagePrice;
        StandardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The collapse is posted to run on a later pass of the UI thread instead of inside the
            // constructor. A duration of 0 closes the section without animation. This happens only
            // when a holder is created, not on each bind.
            exDetail.post(new Runnable() {
                @Override
                public void run() {
                    exDetail.collapse(0, null);
                }
            });
        }
        @OnClick(R.id.root) protected void toggleItem() {
            exDetail.toggle();
        }
    }
}
