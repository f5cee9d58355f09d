/*
 * Shows a spending summary header followed by one row per SpendingFee, so an adapter position p
 * above 0 holds spendingFees.get(p - 1). The header is view type 1 and shows week, month and year
 * totals from setHeader in a typeface loaded from assets. The other rows use the default view type
 * 0 and open CostDetailActivity for their fee when tapped.
 */
package com.dalnonor.driver.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.CostDetailActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.SpendingFee;
import com.dalnonor.driver.entity.SpendingFeesData;

import java.io.Serializable;
import java.util.List;

public class SpendingFeeAdapter extends RecyclerView.Adapter {

    private List<SpendingFee> spendingFees;
    /**
     * Loaded once, on the first onCreateViewHolder, and shared by every header holder.
     */
    private Typeface myTypeface;
    private SpendingFeesData.SpendingTotal spendingTotal;

    public SpendingFeeAdapter(List<SpendingFee> spendingFees) {
        this.spendingFees = spendingFees;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before the header holder is built, because its constructor applies myTypeface
        // to the three totals.
        if (myTypeface == null) {
            myTypeface = Typeface.createFromAsset(parent.getContext().getAssets(),
                    "PT DIN Condensed Cyrillic.ttf");
        }
        // Type 0 builds a fee row and any other type builds the header. getItemViewType returns 1
        // only for position 0, and the base adapter returns 0 for the rest.
        return viewType == 0 ?
                new SpendingFeeHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_spending_fee, parent, false)) :
                new SpendingFeeHeaderHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.header_spending_fee, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0 && holder instanceof SpendingFeeHeaderHolder) {
            // Without totals, the header keeps whatever text its views already have.
            if (spendingTotal != null) {
                ((SpendingFeeHeaderHolder) holder).tvWeekly.setText("" + spendingTotal.weekMoney);
                ((SpendingFeeHeaderHolder) holder).tvMonthly.setText("" + spendingTotal.monthMoney);
                ((SpendingFeeHeaderHolder) holder).tvAnnual.setText("" + spendingTotal.yearMoney);
            }
            // Returns early so the fee lookup below never runs for the header row.
            return;
        }

        if (holder instanceof SpendingFeeHolder) {
            // The divider is invisible on the first fee row, the one right under the header, but
            // it still takes up its space.
            if (position == 1) {
                ((SpendingFeeHolder) holder).div.setVisibility(View.INVISIBLE);
            } else {
                ((SpendingFeeHolder) holder).div.setVisibility(View.VISIBLE);
            }
            ((SpendingFeeHolder) holder).tvDate.setText(spendingFees.get(position - 1).useTime);
            ((SpendingFeeHolder) holder).tvType.setText(spendingFees.get(position - 1).spendingName);
            ((SpendingFeeHolder) holder).tvFee.setText("" + spendingFees.get(position - 1).money);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, e.g. three fees give four rows, and an empty list gives
        // only the header.
        return spendingFees.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 1;
        return super.getItemViewType(position);
    }

    /**
     * Only stores the totals, and the header shows them the next time position 0 is bound.
     */
    public void setHeader(SpendingFeesData.SpendingTotal spendingTotal) {
        this.spendingTotal = spendingTotal;
    }

    class SpendingFeeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.div) View div;
        @BindView(R.id.tvDate) TextView tvDate;
        @BindView(R.id.tvType) TextView tvType;
        @BindView(R.id.tvFee) TextView tvFee;

        SpendingFeeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.root)
        protected void onItemClick(View v) {
            // Subtracts one for the header, e.g. a tap at layout position 2 opens
            // spendingFees.get(1). The fee is cast to Serializable, so SpendingFee must implement
            // it for the extra.
            v.getContext().startActivity(new Intent(v.getContext(), CostDetailActivity.class)
                    .putExtra("spendingFee", (Serializable) spendingFees.get(getLayoutPosition() - 1)));
        }
    }

    class SpendingFeeHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvWeekly) TextView tvWeekly;
        @BindView(R.id.tvMonthly) TextView tvMonthly;
        @BindView(R.id.tvAnnual) TextView tvAnnual;

        SpendingFeeHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvWeekly.setTypeface(myTypeface);
            tvMonthly.setTypeface(myTypeface);
            tvAnnual.setTypeface(myTypeface);
        }
    }
}
