/*
 * Lists maintenance records under one header row that shows their summed money. Every position is
 * shifted by one: position 0 is the header and position n shows record n-1, so the item count is
 * the list size plus one. getItemViewType marks the header as type 1, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder fills it. Clicking a record row opens its detail
 * screen, with the record passed as a Serializable extra.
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

import com.dalnonor.driver.MaintenanceDetailActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.Maintenance;

import java.io.Serializable;
import java.util.List;

public class MaintenanceAdapter extends RecyclerView.Adapter {
    private List<Maintenance> maintenanceList;

    public MaintenanceAdapter(List<Maintenance> maintenanceList) {
        this.maintenanceList = maintenanceList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from the default getItemViewType for every position except 0; any other
        // type builds the header.
        if (viewType == 0) {
            return new MaintenanceHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_maintenance, parent, false));
        } else {
            return new HeaderMaintenanceHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_maintenance, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header showing the total
        if (position == 0) {
            return 1;
        } else {
            // RecyclerView's default returns 0, which onCreateViewHolder turns into a record row.
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class picks the branch; record rows read maintenanceList at position - 1 to
        // skip the header.
        if (holder instanceof HeaderMaintenanceHolder) {
            // The total is summed over the whole list on every header bind; e.g. records of 120.5
            // and 30 give 150.5, shown through fmt2f.
            float totalMoney = 0;
            for (Maintenance simpleMaintenance : maintenanceList) {
                totalMoney += simpleMaintenance.money;
            }
            ((HeaderMaintenanceHolder) holder).tvMoney.setText(String.format(((HeaderMaintenanceHolder) holder).fmt2f, totalMoney));
        } else if (holder instanceof MaintenanceHolder) {
            ((MaintenanceHolder) holder).tvDate.setText(maintenanceList.get(position - 1).maintainTime);
            ((MaintenanceHolder) holder).tvMoney.setText(String.format("%s", maintenanceList.get(position - 1).money));
            ((MaintenanceHolder) holder).tvRemark.setText(maintenanceList.get(position - 1).remark);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows the header with a total of
        // 0.
        return maintenanceList.size() + 1;
    }

    class MaintenanceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvMoney)
        TextView tvMoney;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvRemark)
        TextView tvRemark;


        MaintenanceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.root)
        protected void onItemClick(View view) {
            // position - 1 maps the row back to its record; the cast throws ClassCastException at
            // run time if that Maintenance is not Serializable.
            view.getContext().startActivity(new Intent(view.getContext(), MaintenanceDetailActivity.class)
                    .putExtra("maintenance", (Serializable) maintenanceList.get(getLayoutPosition() - 1)));
        }
    }

    class HeaderMaintenanceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvMoney)
        TextView tvMoney;

        @BindString(R.string.fmt_2f)
        String fmt2f;


        HeaderMaintenanceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
