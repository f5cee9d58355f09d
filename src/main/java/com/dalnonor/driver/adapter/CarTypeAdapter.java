/*
 * The same single-choice tag list as for car lengths, here for LogisticCarType entries labelled by
 * typeName. The selection is a position that starts at 0. A tap sets it and rebinds all rows, and
 * onBindViewHolder gives the selected row an accent background and white text. Unlike the length
 * list, callers can also set the position directly.
 */
package com.dalnonor.driver.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.LogisticCarType;

import java.util.List;

public class CarTypeAdapter extends RecyclerView.Adapter<CarTypeAdapter.CarTypeHolder> {

    private List<LogisticCarType> typeList;
    private int selection = 0;//默认选中第一项

    public CarTypeAdapter(List<LogisticCarType> typeList) {
        this.typeList = typeList;
    }

    @Override
    public CarTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_type, parent, false);
        return new CarTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(CarTypeHolder holder, int position) {
        LogisticCarType carType = typeList.get(position);
        // carTypeId 0 shows the undefined label instead of typeName.
        if (carType.carTypeId == 0) {
            holder.tv.setText(R.string.undefined);
        } else {
            holder.tv.setText(carType.typeName);
        }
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
        return typeList.size();
    }

    public int getSelection() {
        return selection;
    }

    /**
     * No notify is made here, so rows already on screen repaint only after the caller triggers a
     * rebind. The value is not range-checked, and a position outside the list highlights no row.
     */
    public void setSelection(int selection) {
        this.selection = selection;
    }

    class CarTypeHolder extends RecyclerView.ViewHolder {

        @BindColor(R.color.t)
        int colorT;
        TextView tv;

        CarTypeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tv = (TextView) itemView;
        }

        @OnClick(R.id.root)
        protected void onItemClick() {
            selection = getLayoutPosition();
            // The whole list rebinds so the previously selected row loses its highlight; the old
            // position is not kept separately.
            notifyDataSetChanged();
        }

    }


}
