/*
 * Fills four-column rows for a list of drivers, reusing recycled rows through a ViewHolder kept in
 * the view's tag. Columns 0 and 1 show the nickname and plate for every item. Columns 2 and 3
 * depend on the item's runtime class: money amounts go through the fmt_yuan string and the order
 * count through fmt_order_count. Each holder also keeps the row's SimpleDriver so a tap handler
 * can read it back from the row's tag.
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
import com.dalnonor.driver.entity.DriverEarning;
import com.dalnonor.driver.entity.DriverGasTolls;
import com.dalnonor.driver.entity.SimpleDriver;

import java.util.List;

/**
 * Four columns under the titles of CarListActivity's header: driver, plate, then fuel and tolls
 * costs (DriverGasTolls) or order count and earnings (DriverEarning).
 */
public class Driver4DataAdapter extends LAdapter {
  public Driver4DataAdapter(List<? extends LEntity> data) {
    super(data);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (null == convertView) {
      convertView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_driver_4_data, parent, false);
      convertView.setTag(new ViewHolder(convertView));
    }
    ViewHolder holder = (ViewHolder) convertView.getTag();
    // Every item must be a SimpleDriver, or this cast throws ClassCastException.
    SimpleDriver driver = (SimpleDriver) getItem(position);
    holder.tv0.setText(driver.nickName);
    holder.tv1.setText(driver.plateNo);
    if (driver instanceof DriverGasTolls) {
      holder.tv2.setText(parent.getContext().getString(R.string.fmt_yuan,
          ((DriverGasTolls) driver).sumOilCost));
      holder.tv3.setText(parent.getContext().getString(R.string.fmt_yuan,
          ((DriverGasTolls) driver).sumTravel));
    } else if (driver instanceof DriverEarning) {
      holder.tv2.setText(parent.getContext().getString(R.string.fmt_order_count,
          ((DriverEarning) driver).sumOrder));
      holder.tv3.setText(parent.getContext().getString(R.string.fmt_yuan,
          ((DriverEarning) driver).sumMoney));
    }
    // Set on every call, so the tag of a recycled row points at the driver it now shows.
    holder.simpleDriver = driver;
    return convertView;
  }

  public class ViewHolder extends SimpleDriverHolder {

    @BindView(R.id.tv0)
    TextView tv0;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.tv3)
    TextView tv3;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
