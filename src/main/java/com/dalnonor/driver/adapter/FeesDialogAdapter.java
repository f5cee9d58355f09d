/*
 * Shows fee rows as a title next to an amount, pairing feesTitles and fees by position. Each
 * amount is formatted with the fmt_money_yuan string, which the holder binds once.
 */
package com.dalnonor.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnonor.driver.R;

import java.util.List;

public class FeesDialogAdapter extends RecyclerView.Adapter<FeesDialogAdapter.FeesHolder> {
    private final List<String> feesTitles;
    private final List<Float> fees;

    public FeesDialogAdapter(List<String> feesTitles, List<Float> fees) {
        this.feesTitles = feesTitles;
        this.fees = fees;
    }

    @Override
    public FeesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fees_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(FeesHolder holder, int position) {
        holder.tvK.setText(feesTitles.get(position));
        // String.format fills the placeholder in fmtYuan with the Float at the same index.
        holder.tvV.setText(String.format(holder.fmtYuan, fees.get(position)));
    }

    @Override
    public int getItemCount() {
        // The row count comes from feesTitles alone, so fees must hold at least as many entries; a
        // shorter list makes onBindViewHolder throw IndexOutOfBoundsException for the extra rows.
        return feesTitles.size();
    }

    class FeesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvK)
        TextView tvK;
        @BindView(R.id.tvV)
        TextView tvV;
        @BindString(R.string.fmt_money_yuan)
        String fmtYuan;

        FeesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
