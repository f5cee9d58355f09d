/*
 * Lists Toll records and shows a month heading above the first record of each run of same-month
 * records. The constructor parses every record's newTime into a Calendar kept on the record and
 * notes the positions where the month changes; getView shows the heading only at those positions.
 */
package com.dalnonor.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvarel.lutil.adapter.LAdapter;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.Toll;
import com.zalvarel.lutil2.TextUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TollsAdapter extends LAdapter {

	private List<Integer> headerPositions = new ArrayList<>();

	public TollsAdapter(List<Toll> list) {
		super(list);
		// -1 matches no Calendar.MONTH value, so the first record always opens a heading.
		int lastMonth = -1;
		int position = 0;
		for (Toll t : list) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(TextUtil.getTimeStamp("yyyy-MM-dd HH:mm:ss", t.newTime));
			t.calendar = c;
			// Only the month is compared, not the year; for example, months 2, 2, 3 give header
			// positions 0 and 2.
			if (lastMonth != c.get(Calendar.MONTH)) {
				lastMonth = c.get(Calendar.MONTH);
				headerPositions.add(position);
			}
			position++;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_tolls, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		Toll t = (Toll) getItem(position);
		holder.toll = t;
		if (position == 0 || headerPositions.contains(position)) {
			holder.tvMonth.setVisibility(View.VISIBLE);
			holder.tvMonth.setText(parent.getResources().getString(R.string.fmt_month,
					t.calendar.get(Calendar.MONTH) + 1));
		} else {
			// A recycled row may come from a header row, so the heading is hidden explicitly.
			holder.tvMonth.setVisibility(View.GONE);
		}
		holder.tvMoney.setText(parent.getResources().getString(R.string.fmt_yuan, t.money));
		holder.tvTime.setText(t.newTime);
		return convertView;
	}

	public static class ViewHolder {
		public Toll toll;
		@BindView(R.id.tvMonth)
		TextView tvMonth;
		@BindView(R.id.tvTime)
		TextView tvTime;
		@BindView(R.id.tvMoney)
		TextView tvMoney;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
