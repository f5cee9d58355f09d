/*
 * Shows the waypoints of a route in a RecyclerView, one row per WayPoint in the given list. Each
 * row shows a start, pass or end icon chosen by its position, the address, and optionally the
 * name, the phone and a call button. Tapping that button dials the phone number stored on the
 * button's tag, through the holder's call method. The two setters change flags that are read each
 * time a row is bound.
 */
package com.dalnonor.driver.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.WayPoint;
import com.dalnonor.driver.util.Consumer;

import java.util.List;

public class WayPointAdapter extends RecyclerView.Adapter<WayPointAdapter.WayPointHolder> {
    private Activity activity;
    private List<WayPoint> wayPointList;
    /**
     * The name/phone text and the call button are shown unless setShowingPhone(false) is called.
     */
    private boolean isShowingPhone = true;
    private boolean isDivGray;

    public WayPointAdapter(Activity activity, List<WayPoint> wayPointList) {
        this.activity = activity;
        this.wayPointList = wayPointList;
    }

    /**
     * Neither setter refreshes the list; rows pick up the new flag only when they are next bound.
     */
    public void setDivGray(boolean divGray) {
        isDivGray = divGray;
    }

    @Override
    public WayPointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WayPointHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_way_point, parent, false));
    }

    @Override
    public void onBindViewHolder(WayPointHolder holder, int position) {
        // Position 0 is checked before the last position, so a single waypoint shows the start
        // icon; with three rows, positions 0, 1 and 2 get start, pass and end.
        if (position == 0) {
            holder.imgWayPoint.setImageResource(R.mipmap.ic_start);
        } else if (position == getItemCount() - 1) {
            holder.imgWayPoint.setImageResource(R.mipmap.ic_end);
        } else {
            holder.imgWayPoint.setImageResource(R.mipmap.ic_pass);
        }

        // The first row has no div above it; later rows show it, with the dash background when
        // setDivGray(true) was called.
        if (position == 0) {
            holder.div.setVisibility(View.GONE);
        } else {
            holder.div.setVisibility(View.VISIBLE);

            if (isDivGray) {
                holder.div.setBackgroundResource(R.drawable.dash);
            }
        }

        WayPoint wayPoint = wayPointList.get(position);
        holder.tvAddress.setText(wayPoint.address);
        if (isShowingPhone) {
            holder.tvNamePhone.setVisibility(View.VISIBLE);
            holder.imgCall.setVisibility(View.VISIBLE);
            holder.tvNamePhone.setText(wayPoint.name + "  " + wayPoint.phone);
            // The phone travels on the tag so that call() can read it from the clicked view
            // without looking up the list.
            holder.imgCall.setTag(wayPoint.phone);
        } else {
            holder.tvNamePhone.setVisibility(View.GONE);
            holder.imgCall.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return wayPointList.size();
    }

    public void setShowingPhone(boolean showingPhone) {
        isShowingPhone = showingPhone;
    }

    /**
     * Inner rather than static so that call() can reach the adapter's activity.
     */
    class WayPointHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgWayPoint)
        ImageView imgWayPoint;
        @BindView(R.id.div)
        View div;
        @BindView(R.id.tvNamePhone)
        TextView tvNamePhone;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.imgCall)
        ImageView imgCall;

        WayPointHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.imgCall})
        protected void call(View v) {
            Consumer.call(activity, (String) v.getTag());
        }
    }
}
