/*
 * Lists IllegalItem records one per row, with no header, so adapter position maps straight to the
 * list index. Each bind copies the item's time, address, content, score and price into the
 * matching text views.
 */
package com.dalnonor.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.IllegalItem;

import java.util.List;

public class IllegalAdapter extends RecyclerView.Adapter<IllegalAdapter.IllegalHolder> {

  private List<IllegalItem> violateItems;

  public IllegalAdapter(List<IllegalItem> violateItems) {
    this.violateItems = violateItems;
  }

  @Override
  public IllegalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new IllegalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_illegal, parent, false));
  }

  @Override
  public void onBindViewHolder(IllegalHolder holder, int position) {
    // Position equals the list index here, with no header offset as in the gas and income
    // adapters.
    IllegalItem item = violateItems.get(position);
    holder.tvDateTime.setText(item.time);
    holder.tvAddress.setText(item.address);
    holder.tvDetail.setText(item.content);
    holder.tvDeduct.setText(item.score);
    holder.tvFine.setText(item.price);
  }

  @Override
  public int getItemCount() {
    // An empty list gives no rows at all.
    return violateItems.size();
  }

  class IllegalHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvDateTime) TextView tvDateTime;
    @BindView(R.id.tvAddress) TextView tvAddress;
    @BindView(R.id.tvDetail) TextView tvDetail;
    @BindView(R.id.tvDeduct) TextView tvDeduct;
    @BindView(R.id.tvFine) TextView tvFine;

    /**
     * Views are looked up once per holder; onBindViewHolder then only sets text on the cached
     * views.
     */
    IllegalHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
