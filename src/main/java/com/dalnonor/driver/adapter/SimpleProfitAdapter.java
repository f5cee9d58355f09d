/*
 * Shows SimpleProfit entries as rows of end time, formatted income and an order-state label,
 * reusing inflated rows through a holder kept in each row's tag. The state labels come from a
 * string array resource that is loaded on the first getView call and then cached.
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
import com.dalnonor.driver.entity.SimpleProfit;

import java.util.List;

public class SimpleProfitAdapter extends LAdapter {

	private String[] orderStates;

	public SimpleProfitAdapter(List<? extends LEntity> list) {
		super(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (orderStates == null) {
			orderStates = parent.getResources().getStringArray(
					R.array.order_states);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_profit, parent, false);
			// The holder is created once per inflated row, and recycled rows get it back through
			// getTag.
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		SimpleProfit simpleProfit = (SimpleProfit) getItem(position);
		holder.tvTime.setText(simpleProfit.endTime);
		holder.tvIncome.setText(parent.getResources().getString(R.string.fmt_yuan,
				simpleProfit.earnings));
		// ordersState is used as a 1-based index: state 1 shows orderStates[0], and 0 or a value
		// past the array length throws ArrayIndexOutOfBoundsException.
		holder.tvStatus.setText(orderStates[simpleProfit.ordersState - 1]);
		return convertView;
	}


	static class ViewHolder {
		@BindView(R.id.tvTime)
		TextView tvTime;
		@BindView(R.id.tvIncome)
		TextView tvIncome;
		@BindView(R.id.tvStatus)
		TextView tvStatus;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
