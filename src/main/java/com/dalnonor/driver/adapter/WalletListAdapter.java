/*
 * Builds rows of wallet entries showing a type label, the amount through fmt_yuan, and the time
 * text. The labels come from the money_types string array, which ButterKnife binds into every
 * ViewHolder along with its three TextViews when a row is inflated.
 */
package com.dalnonor.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvarel.lutil.adapter.LAdapter;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.Wallet;

import java.util.List;

/**
 * Wallet entries of the old WalletFragment's ListView: type, amount and time.
 */
public class WalletListAdapter extends LAdapter {
    public WalletListAdapter(List<Wallet> walletList) {
        super(walletList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_wallet, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The label index is moneyType - 1, so type 1 reads the first label and type 2 the second;
        // a moneyType below 1 or past the array's end throws.
        Wallet wallet = (Wallet) getItem(position);
        // 流水类型从1数：1减，2加
        holder.tvType.setText(holder.moneyTypes[wallet.moneyType - 1]);
        holder.tvMoney.setText(parent.getResources().getString(R.string.fmt_yuan, wallet.money));
        holder.tvDate.setText(wallet.newTime);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvMoney)
        TextView tvMoney;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindArray(R.array.money_types)
        String[] moneyTypes;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
