/*
 * Shows each entry of a key-to-value map as one row, with the key in tvK and the value in tvV, in
 * the map's insertion order. Rows whose key is empty or equals the holder's bound exRequest string
 * get colorR1, and all other rows get colorT.
 */
package com.dalnonor.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvarel.lutil2.TextUtil;
import com.dalnonor.driver.R;

import java.util.LinkedHashMap;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.DetailHolder> {

    private LinkedHashMap<String, String> data;

    public OrderDetailAdapter(LinkedHashMap<String, String> dataMap) {
        this.data = dataMap;
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, int position) {
        // Position maps to the position-th key of the LinkedHashMap's iteration order, e.g.
        // position 2 of keys {a, b, c} gives c. The key array is rebuilt on every bind.
        String key = data.keySet().toArray()[position].toString();
        // Both branches set both colors because a recycled holder keeps whatever color its
        // previous row had.
        if (holder.exRequest.equals(key) || TextUtil.isEmpty(key)) {
            holder.tvK.setTextColor(holder.colorR1);
            holder.tvV.setTextColor(holder.colorR1);
        } else {
            holder.tvK.setTextColor(holder.colorT);
            holder.tvV.setTextColor(holder.colorT);
        }

        holder.tvK.setText(key);
        holder.tvV.setText(data.get(key));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class DetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvK) TextView tvK;
        @BindView(R.id.tvV) TextView tvV;
        @BindColor(R.color.t) int colorT;
        @BindColor(R.color.r1) int colorR1;
        @BindString(R.string.ex_request_) String exRequest;

        DetailHolder(View itemView) {
            super(itemView);
            // Fills the annotated views, colors and string through ButterKnife, so the layout ids
            // must match the bindings.
            ButterKnife.bind(this, itemView);
        }
    }
}
