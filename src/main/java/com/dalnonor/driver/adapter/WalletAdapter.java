/*
 * Shows a wallet screen as one list. Position 0 is a header with the balance, any withdrawal in
 * progress and a withdraw button, and each later position shows one Wallet transaction.
 * getItemViewType marks the header as type 1, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder tells the two holders apart by class. The three amounts are set through
 * setters: the header shows the values held when it is bound, and the withdrawable amount is read
 * when withdraw is tapped.
 */
package com.dalnonor.driver.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.R;
import com.dalnonor.driver.WithdrawActivity;
import com.dalnonor.driver.entity.Wallet;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter {
    private float drawableMoney;// 可提现金额
    private float sumMoney;// 钱包余额
    private float processingMoney;// 正在处理的提现金额
    private List<Wallet> walletList;
    /**
     * Loaded from the assets font file by the first onCreateViewHolder call, then shared by every
     * header holder created after it.
     */
    private Typeface myTypeface;

    public WalletAdapter(List<Wallet> walletList) {
        this.walletList = walletList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Loading the font needs a context, which only the parent view supplies here; later calls
        // reuse the same Typeface.
        if (myTypeface == null)
            myTypeface = Typeface.createFromAsset(parent.getContext().getAssets(), "PT DIN Condensed Cyrillic.ttf");
        // Type 1 is the header. Every other type, including the 0 returned by
        // super.getItemViewType, gets a transaction row.
        if (viewType == 1)
            return new WalletHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_wallet, parent, false));
        return new WalletHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses the bind path by holder class, which matches what onCreateViewHolder built for
        // the view type.
        if (holder instanceof WalletHeaderHolder) {
            ((WalletHeaderHolder) holder).tvBalance.setText(String.format(((WalletHeaderHolder) holder).fmt2f, sumMoney));
            // Only an exact zero hides the pending line. Any other value, positive or negative, is
            // shown through fmtProcessingWithdraw.
            if (processingMoney == 0) ((WalletHeaderHolder) holder).tvProcessing.setVisibility(View.GONE);
            else {
                ((WalletHeaderHolder) holder).tvProcessing.setVisibility(View.VISIBLE);
                ((WalletHeaderHolder) holder).tvProcessing.setText(String.format(((WalletHeaderHolder) holder).fmtProcessingWithdraw, processingMoney));
            }
        } else {
            // Shifts by one for the header, so position 1 shows walletList.get(0).
            Wallet wallet = walletList.get(position - 1);
            ((WalletHolder) holder).tvType.setText(((WalletHolder) holder).moneyTypes[wallet.moneyType - 1]);
            // Negative amounts use colorAccent with fmtNegativeMoney, while zero and positive
            // amounts use colorT with fmtPositiveMoney. Both branches set the colour because
            // holders are recycled.
            if (wallet.money < 0) {
                ((WalletHolder) holder).tvMoney.setTextColor(((WalletHolder) holder).colorAccent);
                ((WalletHolder) holder).tvMoney.setText(String.format(((WalletHolder) holder).fmtNegativeMoney, wallet.money));
            } else {
                ((WalletHolder) holder).tvMoney.setTextColor(((WalletHolder) holder).colorT);
                ((WalletHolder) holder).tvMoney.setText(String.format(((WalletHolder) holder).fmtPositiveMoney, wallet.money));
            }
            ((WalletHolder) holder).tvDate.setText(wallet.newTime);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the header, so an empty list still shows the header.
        return walletList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header needs a type that differs from the one super returns for rows, which is 0.
        if (position == 0) return 1;
        return super.getItemViewType(position);
    }

    /**
     * Read only when withdraw is tapped, so a new value takes effect on the next tap without
     * rebinding the header.
     */
    public void setDrawableMoney(float drawableMoney) {
        this.drawableMoney = drawableMoney;
    }

    /**
     * Read only while the header is being bound, so after changing it the header row has to be
     * rebound to show the new value.
     */
    public void setSumMoney(float sumMoney) {
        this.sumMoney = sumMoney;
    }

    /**
     * Also read only at header bind time; setting it to exactly 0 hides the pending line on the
     * next bind.
     */
    public void setProcessingMoney(float processingMoney) {
        this.processingMoney = processingMoney;
    }

    class WalletHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvBalance) TextView tvBalance;
        @BindView(R.id.tvProcessing) TextView tvProcessing;
        @BindString(R.string.fmt_processing_withdraw) String fmtProcessingWithdraw;
        @BindString(R.string.fmt_2f) String fmt2f;
        WalletHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // onCreateViewHolder always sets myTypeface before it constructs a header holder, so
            // the balance text gets the loaded font.
            tvBalance.setTypeface(myTypeface);
        }
        @OnClick(R.id.tvWithdraw) protected void withdraw(View v) {
            // Passes drawableMoney as a float extra named "drawableMoney", using the value held at
            // the moment of the tap.
            v.getContext().startActivity(new Intent(v.getContext(), WithdrawActivity.class)
                    .putExtra("drawableMoney", drawableMoney));
        }
    }

    class WalletHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvType) TextView tvType;
        @BindView(R.id.tvMoney) TextView tvMoney;
        @BindView(R.id.tvDate) TextView tvDate;
        @BindArray(R.array.money_types) String[] moneyTypes;
        @BindString(R.string.fmt_positive_money) String fmtPositiveMoney;
        @BindString(R.string.fmt_negative_money) String fmtNegativeMoney;
        @BindColor(R.color.t) int colorT;
        @BindColor(R.color.colorAccent) int colorAccent;
        WalletHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
