/*
 * Renders MyComment items as numbered rows with a star bar, a star-count label, a time and the
 * comment body. Row views are recycled through a ViewHolder kept in the view's tag. Every item
 * must be a MyComment.
 */
package com.dalnonor.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.zalvarel.lutil.adapter.LAdapter;
import com.zalvarel.lutil.entity.LEntity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.MyComment;
import com.zalvarel.lutil2.TextUtil;

import java.util.List;

public class CommentAdapter extends LAdapter {

  public CommentAdapter(List<? extends LEntity> data) {
    super(data);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (null == convertView) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment,
          parent, false);
      convertView.setTag(new ViewHolder(convertView));
    }
    ViewHolder holder = (ViewHolder) convertView.getTag();
    MyComment c = (MyComment) getItem(position);
    holder.rbGrade.setStar(c.grade);
    // Empty comment text falls back to the def_comment string, so a row never shows a blank body.
    if (TextUtil.isEmpty(c.content)) {
      holder.tvComment.setText(R.string.def_comment);
    } else {
      holder.tvComment.setText(c.content);
    }
    // Rows are numbered from 1: position 0 shows "1" and position 4 shows "5".
    holder.tvIndex.setText(String.format("%d", position + 1));
    // The label truncates grade to int, so a grade such as 4.5 reads as 4 in tvRate while rbGrade
    // receives the uncut value.
    holder.tvRate.setText(parent.getResources().getString(R.string.fmt_star_count, (int) c.grade));
    holder.tvTime.setText(c.newTime);
    return convertView;
  }

  static class ViewHolder {
    @BindView(R.id.rbGrade)
    RatingBar rbGrade;

    @BindView(R.id.tvIndex)
    TextView tvIndex;

    @BindView(R.id.tvRate)
    TextView tvRate;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.tvComment)
    TextView tvComment;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
