/*
 * Shows car lengths as a single-choice list of tags, with one entry selected at a time and the
 * first one selected from the start. A tap stores that row's position and rebinds every row.
 * onBindViewHolder then paints the selected position with an accent background and white text, and
 * the others with a bordered tag. Callers read the choice through getSelection, which is an index
 * into lengthList rather than an id.
 */
package com.dalnonor.driver.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.LogisticCarLength;

import java.util.List;

public class CarLengthAdapter extends RecyclerView.Adapter<CarLengthAdapter.CarTypeHolder> {

    private List<LogisticCarLength> lengthList;
    private int selection = 0;//默认选中第一项

    public CarLengthAdapter(List<LogisticCarLength> lengthList) {
        this.lengthList = lengthList;
    }

    @Override
    public CarTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_type, parent, false);
        return new CarTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(CarTypeHolder holder, int position) {
        LogisticCarLength carLength = lengthList.get(position);
        // carLengthId 0 marks an entry with no set length; it shows the undefined label instead of
        // a formatted length.
        if (carLength.carLengthId == 0) {
            holder.tv.setText(R.string.undefined);
        } else {
            holder.tv.setText(String.format(holder.fmtLength, carLength.length));
        }
        // Both branches set the background and text color, so a recycled row never keeps a stale
        // highlight.
        if (selection == position) {
            holder.tv.setBackgroundResource(R.color.colorAccent);
            holder.tv.setTextColor(Color.WHITE);
        } else {
            holder.tv.setBackgroundResource(R.drawable.shape_tag_primary_rect_border);
            holder.tv.setTextColor(holder.colorT);
        }
    }

    @Override
    public int getItemCount() {
        return lengthList.size();
    }

    /**
     * Stays 0 even when the list is empty, in which case it is not a valid index.
     */
    public int getSelection() {
        return selection;
    }

    class CarTypeHolder extends RecyclerView.ViewHolder {

        @BindColor(R.color.t)
        int colorT;
        @BindString(R.string.fmt_length)
        String fmtLength;
        TextView tv;

        CarTypeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tv = (TextView) itemView;
        }

        @OnClick(R.id.root)
        protected void onItemClick() {
            selection = getLayoutPosition();
            // A full rebind repaints both the old and the new selected row, since the previous
            // position is not kept anywhere.
            notifyDataSetChanged();
        }

    }


}
