/*
 * Lists Area entries by short name, highlights those whose id appears in an optional selection
 * list, and passes a tapped area to an AreaSelectorListener. The list starts empty, so nothing
 * shows until setAreaList supplies data and triggers a full rebind. The highlight is worked out
 * again on each bind by scanning the selections, so a change to that list shows once the rows
 * rebind.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.Area;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaHolder> {

    private AreaSelectorListener areaSelectorListener;
    private List<Area> areaList = new ArrayList<>();
    /**
     * Null means nothing is highlighted. This adapter only reads the list and never changes it.
     */
    @Nullable
    private List<Area> selections;

    public AreaAdapter(AreaSelectorListener areaSelectorListener, @Nullable List<Area> selections) {
        this.areaSelectorListener = areaSelectorListener;
        this.selections = selections;
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area, parent, false);
        return new AreaHolder(view);
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, int position) {
        Area area = areaList.get(position);
        holder.tv.setText(area.shortName);
        // Reset to the normal color first so a recycled row that was highlighted does not keep the
        // accent color.
        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.getContext(), R.color.t));
        if (selections != null) {
            for (Area selectedArea : selections) {
                // Matching is by id, not by object identity, so separate Area instances with the
                // same id still highlight. The loop stops at the first match.
                if (selectedArea.id == area.id) {
                    holder.tv.setTextColor(ContextCompat.getColor(holder.tv.getContext(), R.color.colorAccent));
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return areaList.size();
    }

    /**
     * Replaces the list reference and redraws every row; the passed list is used as is, so later
     * changes to it need another call.
     */
    public void setAreaList(List<Area> areaList) {
        this.areaList = areaList;
        notifyDataSetChanged();
    }

    public interface AreaSelectorListener {

        void selectedArea(Area area);

    }

    class AreaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv;

        AreaHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView;
            tv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition indexes the areaList in use at the time of the tap.
            areaSelectorListener.selectedArea(areaList.get(getLayoutPosition()));
        }

    }

}
