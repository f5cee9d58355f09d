/*
 * Shows a list of way-point names as rows, each with an icon marking it as start, intermediate or
 * end. Every row except the first also shows a divider.
 */
package com.dalnonor.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnonor.driver.R;

import java.util.List;

@Deprecated
public class SimpleWayPointAdapter extends RecyclerView.Adapter<SimpleWayPointAdapter.WayPointHolder> {

    /**
     * Read at bind time, so changes to the list appear only after the adapter is notified.
     */
    private List<String> wayPoints;

    public SimpleWayPointAdapter(List<String> wayPoints) {
        this.wayPoints = wayPoints;
    }

    @Override
    public WayPointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WayPointHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_way_point_s, parent, false));
    }

    @Override
    public void onBindViewHolder(WayPointHolder holder, int position) {
        // The checks run in order, so a one-item list shows only the start icon. With three items,
        // positions 0, 1 and 2 get ic_start, ic_pass and ic_end.
        if (position == 0) {
            holder.imgWayPoint.setImageResource(R.mipmap.ic_start);
        } else if (position == getItemCount() - 1) {
            holder.imgWayPoint.setImageResource(R.mipmap.ic_end);
        } else {
            holder.imgWayPoint.setImageResource(R.mipmap.ic_pass);
        }
        holder.tv.setText(wayPoints.get(position));
        // Visibility is set in both branches because a recycled holder keeps the previous row's
        // state.
        if(position == 0) {
            holder.div.setVisibility(View.GONE);
        } else {
            holder.div.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return wayPoints.size();
    }

    class WayPointHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgWayPoint) ImageView imgWayPoint;
        @BindView(R.id.div) View div;
        @BindView(R.id.tv) TextView tv;

        WayPointHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
