/*
 * Shows each selected Area as a text tag and reports taps through AreaDeleteListener. The adapter
 * keeps the caller's list itself, so item count and tag text follow that list. After removing an
 * area, the caller still has to notify the adapter for the view to update.
 */
package com.dalnonor.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.Area;

import java.util.List;

/**
 * Lists the chosen areas as tags marked "×". A tap hands the Area to the listener to be removed.
 */
public class SelectedAreaAdapter extends RecyclerView.Adapter<SelectedAreaAdapter.SelectedAreaHolder> {

    private AreaDeleteListener areaDeleteListener;
    /**
     * The caller's list, read as it is on every bind.
     */
    private List<Area> selections;

    public SelectedAreaAdapter(AreaDeleteListener areaDeleteListener, List<Area> selections) {
        this.areaDeleteListener = areaDeleteListener;
        this.selections = selections;
    }

    @Override
    public SelectedAreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area, parent, false);
        return new SelectedAreaHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedAreaHolder holder, int position) {
        holder.tv.setText(selections.get(position).shortName + " ×");
    }

    @Override
    public int getItemCount() {
        return selections.size();
    }

    public interface AreaDeleteListener {

        void onAreaDelete(Area area);

    }

    class SelectedAreaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv;

        SelectedAreaHolder(View itemView) {
            super(itemView);
            // The item layout's root must itself be a TextView, or this cast throws.
            tv = (TextView) itemView;
            tv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The area is looked up at tap time from the shared list by the holder's position, so
            // it reflects removals made since binding.
            areaDeleteListener.onAreaDelete(selections.get(getLayoutPosition()));
        }

    }

}
