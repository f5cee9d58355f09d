/*
 * Shows fuel records in a RecyclerView under one totals header. Position 0 is the header and
 * position p shows oilFees.get(p - 1). The item count, view type, binding and click handler all
 * rely on that offset. Header figures come from setHeader. The font applied to them is loaded in
 * onCreateViewHolder before any header holder is built. Tapping a row opens GasDetailActivity with
 * that record.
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

import com.dalnonor.driver.GasDetailActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.OilFee;
import com.dalnonor.driver.entity.OilFeesData;

import java.io.Serializable;
import java.util.List;

public class GasAdapter extends RecyclerView.Adapter {

  private List<OilFee> oilFees;
  private OilFeesData.OilFeeTotal oilFeeTotal;
  private Typeface myTypeface;

  public GasAdapter(List<OilFee> oilFees) {
    this.oilFees = oilFees;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Read from assets once per adapter and reused. GasHeaderHolder's constructor applies it, so
    // loading must come first.
    if(myTypeface == null)
      myTypeface = Typeface.createFromAsset(parent.getContext().getAssets(),"PT DIN Condensed Cyrillic.ttf");
    // The base adapter reports type 0 for every position except the header's. The header's type 1
    // gets the header_gas layout.
    return viewType == 0 ?
      new GasHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gas, parent, false)) :
      new GasHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_gas, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if(position == 0 && holder instanceof GasHeaderHolder) {

      // Without totals the header keeps whatever text its layout or an earlier bind left.
      if(oilFeeTotal != null) {
        ((GasHeaderHolder) holder).tvTotalKm.setText(String.format("%s", oilFeeTotal.sumMileage));
        ((GasHeaderHolder) holder).tvTotalOil.setText(String.format("%s", oilFeeTotal.sumOilMass));
        ((GasHeaderHolder) holder).tvTotalCost.setText(String.format("%s", oilFeeTotal.sumOilCost));
        ((GasHeaderHolder) holder).tvAvgConsumption.setText(String.format("%s", oilFeeTotal.avgOilWear));
      }

    } else if(holder instanceof GasHolder) {
      // Header offset: position 1 shows oilFees.get(0). Its date then has its first hyphen
      // replaced by a line break, so a-b-c shows as a above b-c.
      OilFee oilFee = oilFees.get(position - 1);

      // Only the first data row, directly under the header, hides its divider.
      if(position == 1)
        ((GasHolder) holder).div.setVisibility(View.INVISIBLE);
      else
        ((GasHolder) holder).div.setVisibility(View.VISIBLE);
      ((GasHolder) holder).tvDate.setText(oilFee.refuelTime.replaceFirst("-", "\n"));
      ((GasHolder) holder).tvKm.setText(String.format("%s", oilFee.mileage));
      ((GasHolder) holder).tvOil.setText(String.format("%s", oilFee.oilMass));
      ((GasHolder) holder).tvAvgConsumption.setText(String.format("%s", oilFee.oilWear));
    }
  }

  @Override
  public int getItemCount() {
    // Plus one for the header, so an empty list still shows the header alone.
    return oilFees.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    return position == 0 ? 1 : super.getItemViewType(position);
  }

  class GasHeaderHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTotalKm) TextView tvTotalKm;
    @BindView(R.id.tvTotalOil) TextView tvTotalOil;
    @BindView(R.id.tvTotalCost) TextView tvTotalCost;
    @BindView(R.id.tvAvgConsumption) TextView tvAvgConsumption;

    GasHeaderHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      tvAvgConsumption.setTypeface(myTypeface);
      tvTotalCost.setTypeface(myTypeface);
      tvTotalOil.setTypeface(myTypeface);
      tvTotalKm.setTypeface(myTypeface);
    }
  }

  class GasHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.div) View div;

    @BindView(R.id.tvDate) TextView tvDate;
    @BindView(R.id.tvKm) TextView tvKm;
    @BindView(R.id.tvOil) TextView tvOil;
    @BindView(R.id.tvAvgConsumption) TextView tvAvgConsumption;

    GasHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.root)
    protected void onItemClick(View v) {
      // Subtracting 1 from the layout position undoes the header offset. The record is passed as a
      // Serializable extra under the key oilFee.
      v.getContext().startActivity(
        new Intent(v.getContext(), GasDetailActivity.class).putExtra("oilFee", (Serializable) oilFees.get(getLayoutPosition() - 1))
      );
    }
  }

  /**
   * Only stores the totals; they appear when position 0 is next bound.
   */
  public void setHeader(OilFeesData.OilFeeTotal oilFeeTotal) {
    this.oilFeeTotal = oilFeeTotal;
  }
}
