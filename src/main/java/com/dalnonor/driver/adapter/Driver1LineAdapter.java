/*
 * Shows SimpleDriver items as rows with a 120 by 120 center-cropped avatar, nickname and plate
 * number. Each inflated row gets one ViewHolder, kept as the view's tag. Each bind stores the
 * current driver in that holder, so anything reading the tag afterwards gets the driver now shown
 * rather than the one the recycled row held before.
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
import com.dalnonor.driver.entity.SimpleDriver;
import com.zalvarel.lutil2.TextUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Driver1LineAdapter extends LAdapter {
  public Driver1LineAdapter(List<? extends LEntity> data) {
    super(data);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (null == convertView) {
      convertView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_driver_1_line, parent, false);
      convertView.setTag(new ViewHolder(convertView));
    }
    ViewHolder holder = (ViewHolder) convertView.getTag();
    // Every item must be a SimpleDriver. An empty headImage is turned into null below because
    // Picasso rejects an empty path but accepts null as no request.
    SimpleDriver driver = (SimpleDriver) getItem(position);
    // 设置图片
    Picasso.with(parent.getContext())
        .load(TextUtil.isEmpty(driver.headImage) ? null : driver.headImage)
        .resize(120, 120)
        .centerCrop()
        .into(holder.imgAvatar);
    holder.tv0.setText(driver.nickName);
    holder.tv1.setText(driver.plateNo);
    // Refreshed on every bind because recycled rows keep their holder.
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

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
