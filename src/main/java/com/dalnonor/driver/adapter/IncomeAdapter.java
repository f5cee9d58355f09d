/*
 * Shows income records in a RecyclerView under one header of money totals. Position 0 is the
 * header, chosen by getItemViewType returning 1. Position p shows incomeList.get(p - 1), so the
 * count is the list size plus one. Header figures come from setHeader and are formatted with the
 * holder's fmt2f string. Rows format distance and earnings with their own strings and map an order
 * state to a label.
 */
package com.dalnonor.driver.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.Income;
import com.dalnonor.driver.entity.IncomeStat;

import java.util.List;

public class IncomeAdapter extends RecyclerView.Adapter {

  private List<Income> incomeList;
  private IncomeStat incomeStat;
  private Typeface myTypeface;
  public IncomeAdapter(List<Income> incomeList) {
    this.incomeList = incomeList;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Loaded once per adapter. IncomeHeaderHolder's constructor applies it, so this must precede
    // construction.
    if(myTypeface == null)
      myTypeface = Typeface.createFromAsset(parent.getContext().getAssets(),"PT DIN Condensed Cyrillic.ttf");
    // Keyed on type 1 here, while GasAdapter tests for 0; both mean the header at position 0.
    return viewType == 1 ?
      new IncomeHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_income, parent, false)) :
      new IncomeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // A header holder with no stats set fails both branches and keeps its layout or earlier text.
    if(holder instanceof IncomeHeaderHolder && incomeStat != null) {
      ((IncomeHeaderHolder) holder).tvTotal.setText(String.format(((IncomeHeaderHolder) holder).fmt2f, incomeStat.sumMoney));
      ((IncomeHeaderHolder) holder).tvDaily.setText(String.format(((IncomeHeaderHolder) holder).fmt2f, incomeStat.dayMoney));
      ((IncomeHeaderHolder) holder).tvWeekly.setText(String.format(((IncomeHeaderHolder) holder).fmt2f, incomeStat.weekMoney));
      ((IncomeHeaderHolder) holder).tvMonthly.setText(String.format(((IncomeHeaderHolder) holder).fmt2f, incomeStat.monthMoney));
    } else if(holder instanceof IncomeHolder) {
      // Header offset: position 1 shows incomeList.get(0).
      Income income = incomeList.get(position - 1);
      ((IncomeHolder) holder).tvKm.setText(String.format(((IncomeHolder) holder).fmtTotalKm, income.sumKM));
      ((IncomeHolder) holder).tvDate.setText(income.endTime);
      ((IncomeHolder) holder).tvMoney.setText(String.format(((IncomeHolder) holder).fmtMoney, income.earnings));
      // States 1 to 11 pick a label by zero-based index, so state 3 shows orderStates[2]. Zero,
      // negatives and 12 or more fall back to def_order_state.
      if(income.orderState > 0 && income.orderState < 12)
        ((IncomeHolder) holder).tvOrderStatus.setText(((IncomeHolder) holder).orderStates[income.orderState - 1]);
      else
        ((IncomeHolder) holder).tvOrderStatus.setText(R.string.def_order_state);
    }
  }

  @Override
  public int getItemCount() {
    // The extra item is the header, shown even for an empty list.
    return incomeList.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    return position == 0 ? 1 : super.getItemViewType(position);
  }

  class IncomeHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvKm) TextView tvKm;
    @BindView(R.id.tvDate) TextView tvDate;
    @BindView(R.id.tvMoney) TextView tvMoney;
    @BindView(R.id.tvOrderStatus) TextView tvOrderStatus;
    @BindString(R.string.fmt_total_km) String fmtTotalKm;
    @BindString(R.string.fmt_money) String fmtMoney;
    @BindArray(R.array.order_states) String[] orderStates;

    IncomeHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class IncomeHeaderHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTotal) TextView tvTotal;
    @BindView(R.id.tvDaily) TextView tvDaily;
    @BindView(R.id.tvWeekly) TextView tvWeekly;
    @BindView(R.id.tvMonthly) TextView tvMonthly;
    @BindString(R.string.fmt_2f) String fmt2f;

    IncomeHeaderHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      tvTotal.setTypeface(myTypeface);
      tvDaily.setTypeface(myTypeface);
      tvWeekly.setTypeface(myTypeface);
      tvMonthly.setTypeface(myTypeface);
    }
  }

  /**
   * Only stores the stats; they appear when position 0 is next bound.
   */
  public void setHeader(IncomeStat incomeStat) {
    this.incomeStat = incomeStat;
  }
}
