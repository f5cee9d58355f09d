/*
 * Renders SimpleDriver rows with an avatar, nickname, plate number and a third line chosen by the
 * item's runtime subtype. DriverMaintain items show their last maintenance time;
 * DriverSimpleLocation items show their address. Row views are recycled through a ViewHolder kept
 * as the tag, and each bind stores the current driver in that holder.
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
import com.squareup.picasso.Picasso;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.DriverMaintain;
import com.dalnonor.driver.entity.DriverSimpleLocation;
import com.dalnonor.driver.entity.SimpleDriver;
import com.zalvarel.lutil2.TextUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Driver2LineAdapter extends LAdapter {
  public Driver2LineAdapter(List<? extends LEntity> data) {
    super(data);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (null == convertView) {
      convertView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_driver_2_line, parent, false);
      convertView.setTag(new ViewHolder(convertView));
    }
    ViewHolder holder = (ViewHolder) convertView.getTag();
    // The cast needs every item to be a SimpleDriver. An empty headImage becomes null below, since
    // Picasso throws on an empty path but treats null as no request.
    SimpleDriver driver = (SimpleDriver) getItem(position);
    // 设置图片
    Picasso.with(parent.getContext())
        .load(TextUtil.isEmpty(driver.headImage) ? null : driver.headImage)
        .resize(120, 120)
        .centerCrop()
        .into(holder.imgAvatar);
    holder.tv0.setText(driver.nickName);
    holder.tv1.setText(driver.plateNo);
    // The subtype decides tv2: a DriverMaintain gets its maintainTime formatted with
    // fmt_last_maintain, a DriverSimpleLocation gets its raw address. For any other SimpleDriver,
    // tv2 is left as it was.
    if (driver instanceof DriverMaintain) {
      holder.tv2.setText(parent.getContext().getString(R.string.fmt_last_maintain,
          ((DriverMaintain) driver).maintainTime));
    } else if (driver instanceof DriverSimpleLocation) {
      holder.tv2.setText(((DriverSimpleLocation) driver).address);
    }
    // Refreshed on each bind so a recycled row's holder points at the driver it now shows.
    holder.simpleDriver = driver;
    return convertView;
  }

  /**
   * Inherits the simpleDriver field from SimpleDriverHolder.
   */
  public class ViewHolder extends SimpleDriverHolder {

    @BindView(R.id.imgAvatar)
    CircleImageView imgAvatar;

    @BindView(R.id.tv0)
    TextView tv0;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv2)
    TextView tv2;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
