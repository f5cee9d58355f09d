/*
 * Lists place search results as numbered rows of title and address, plus the distance from a
 * reference location once one is set, computed by DistanceCalc. Tapping a row opens MapActivity in
 * inspect mode, passing that result's title and coordinates.
 */
package com.dalnonor.driver.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.dalnonor.driver.MapActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.util.DistanceCalc;

import java.util.List;

public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.PoiHolder> {

    private List<SearchResultObject.SearchResultData> dataList;
    /**
     * Stays null until setLocation is called, and while it is null every row shows an empty
     * distance.
     */
    private Location location;

    public PoiAdapter(List<SearchResultObject.SearchResultData> dataList) {
        this.dataList = dataList;
    }

    @Override
    public PoiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PoiHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(PoiHolder holder, int position) {
        SearchResultObject.SearchResultData data = dataList.get(position);
        // Numbering is 1-based, so position 0 with title Park shows 1.Park.
        holder.tvTitle.setText((position + 1) + "." + data.title);
        holder.tvDesc.setText(data.address);
        if (location == null) {
            holder.tvDistance.setText("");
        } else {
            double dis = DistanceCalc.getDistance(data.location, location);
            String disShow;
            // Values below 1 are multiplied by 1000 and formatted with fmt_distance1, and others
            // go to fmt_distance2 unchanged. For example, 0.35 becomes 350.0 and 2.4 stays 2.4.
            if (dis < 1) {
                disShow = holder.tvDistance.getResources()
                        .getString(R.string.fmt_distance1, 1000 * dis);
            } else {
                disShow = holder.tvDistance.getResources()
                        .getString(R.string.fmt_distance2, dis);
            }
            holder.tvDistance.setText(disShow);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Only stores the location. Rows already on screen keep their old distance text until they are
     * bound again.
     */
    public void setLocation(Location myLocation) {
        location = myLocation;
    }

    class PoiHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle) TextView tvTitle;
        @BindView(R.id.tvDistance) TextView tvDistance;
        @BindView(R.id.tvDesc) TextView tvDesc;

        PoiHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.root)
        protected void onItemClick(View v) {
            // Reads the row at its current layout position, so the result opened is the one
            // displayed.
            SearchResultObject.SearchResultData data = dataList.get(getLayoutPosition());

            // Coordinates are widened to double, so MapActivity receives them as double extras
            // under lat and lng.
            v.getContext().startActivity(new Intent(v.getContext(), MapActivity.class)
                    .putExtra("viewType", MapActivity.VIEW_TYPE_INSPECT)
                    .putExtra("addressTitle", data.title)
                    .putExtra("lat", (double) data.location.lat)
                    .putExtra("lng", (double) data.location.lng));
        }
    }
}
