/*
 * Renders VoucherManages items as rows showing the certificate name, the formatted expiry date and
 * the remaining days. A ViewHolder is created and stored as the row's tag only when a new row is
 * inflated. Recycled rows reuse that holder and are simply refilled.
 */
package com.dalnonor.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvarel.lutil.adapter.LAdapter;
import com.zalvarel.lutil.entity.LEntity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.VoucherManages;

import java.util.List;

public class CarLicenseAdapter extends LAdapter {
  public CarLicenseAdapter(List<? extends LEntity> data) {
    super(data);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (null == convertView) {
      // attachToRoot is false so the row gets layout params from the list while the adapter
      // returns it unattached.
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_license,
          parent, false);
      convertView.setTag(new ViewHolder(convertView));
    }
    ViewHolder holder = (ViewHolder) convertView.getTag();
    // Every item in the data list must be a VoucherManages, or this cast throws
    // ClassCastException.
    VoucherManages vm = (VoucherManages) getItem(position);
    holder.tvName.setText(vm.certificateName);
    // validDate is inserted into the fmt_expire_ar format string resource.
    holder.tvExpireAt.setText(parent.getContext().getString(R.string.fmt_expire_ar, vm.validDate));
    holder.tvTimeRemain.setText(vm.validDays);
    return convertView;
  }

  static class ViewHolder {
    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvExpireAt)
    TextView tvExpireAt;

    @BindView(R.id.tvTimeRemain)
    TextView tvTimeRemain;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
