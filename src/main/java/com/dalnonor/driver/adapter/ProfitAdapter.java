package com.dalnonor.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.OrderInfo;

import java.util.List;

/**
 * Earnings per order, as SimpleProfitAdapter shows them: end time, earnings and the state label.
 */
public class ProfitAdapter extends BaseAdapter {
	private List<OrderInfo> orderInfoList;
	private String[] orderStates;

	public ProfitAdapter(List<OrderInfo> orderInfoList) {
		this.orderInfoList = orderInfoList;
	}

	@Override
	public int getCount() {
		return orderInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (orderStates == null) {
			orderStates = parent.getResources().getStringArray(R.array.order_states);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_profit, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		OrderInfo orderInfo = orderInfoList.get(position);
		holder.tvTime.setText(orderInfo.endTime);
		holder.tvIncome.setText(parent.getResources().getString(R.string.fmt_yuan,
				orderInfo.earnings));
		holder.tvStatus.setText(orderStates[orderInfo.orderState - 1]);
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
