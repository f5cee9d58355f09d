/*
 * Builds one row per TokenOrderInfo, showing its date, total kilometres, and start and end
 * addresses. Rows are reused when the list passes a recycled view. The four TextViews are looked
 * up once per inflated row and kept in a ViewHolder stored as the view's tag.
 */
package com.dalnonor.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvarel.lutil.adapter.LAdapter;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.TokenOrderInfo;

import java.util.List;

/**
 * Rows of OrderListActivity: use date, mileage, start and end address of each order.
 */
public class OrderListAdapter extends LAdapter {

    public OrderListAdapter(List<TokenOrderInfo> list) {
        super(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_trace, parent, false);
            // Binding once at inflation keeps view lookups out of later scrolls; every later call
            // reads the holder back from the tag.
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        TokenOrderInfo order = (TokenOrderInfo) getItem(position);
        // All four fields are set on every call, so no text survives from a row's previous order.
        holder.tvDate.setText(order.useByDate);
        holder.tvKm.setText(parent.getResources().getString(R.string.fmt_total_km, order.sumKM));
        holder.tvStart.setText(order.startAddress);
        holder.tvEnd.setText(order.endAddress);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvKm)
        TextView tvKm;
        @BindView(R.id.tvStart)
        TextView tvStart;
        @BindView(R.id.tvEnd)
        TextView tvEnd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
