/*
 * An abstract card-style dialog lists named payment amounts under a total row, and subclasses
 * decide what confirm does. setPayments clears the lnPayment container and inflates the total row
 * first. It then inflates one row per map entry through ItemHolder, summing the values as it goes.
 * The sum is written into the total row last. ButterKnife wires cancel to cnCancel and confirm to
 * btnYes.
 */
package com.dalnonor.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.R;

import java.util.HashMap;

public abstract class PaymentConfirmDialog extends Dialog {
    @BindView(R.id.lnPayment)
    LinearLayout lnPayment;

    private LayoutInflater layoutInflater;

    public PaymentConfirmDialog(Context context) {
        this(context, R.style.CardDialog);
    }

    public PaymentConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_payment_confirm);
        ButterKnife.bind(this);
        layoutInflater = LayoutInflater.from(context);
    }

    public void setPayments(HashMap<String, Float> payments) {
        // Clearing first makes a repeated call replace the list rather than append to it.
        if (lnPayment.getChildCount() != 0) {
            lnPayment.removeAllViews();
        }

        // The total row is added first so it sits above the entries, but its value is filled only
        // after the loop has summed them.
        View totalFeesItem = layoutInflater.inflate(R.layout.item_payment_confirm, lnPayment, false);
        final ItemHolder totalFeesHolder = new ItemHolder(totalFeesItem);
        totalFeesHolder.tvKey.setText(getContext().getString(R.string.total_fee));
        lnPayment.addView(totalFeesItem);

        float totalFees = 0;

        // Rows follow HashMap iteration order, not insertion order. An empty map leaves only the
        // total row, showing 0.
        for (String k : payments.keySet()) {
            float v = payments.get(k);
            View item = layoutInflater.inflate(R.layout.item_payment_confirm, lnPayment, false);
            ItemHolder viewHolder = new ItemHolder(item);
            viewHolder.tvKey.setText(k);
            viewHolder.tvValue.setText(getContext().getString(R.string.fmt_yuan, v));
            lnPayment.addView(item);

            // For example, {A: 10, B: 5.5} adds two rows and leaves totalFees at 15.5, which the
            // total row shows through fmt_yuan.
            totalFees += v;
        }

        totalFeesHolder.tvValue.setText(getContext().getString(R.string.fmt_yuan, totalFees));
    }

    @Override
    @OnClick(R.id.cnCancel)
    public void cancel() {
        super.cancel();
    }

    /**
     * Subclasses implement the btnYes action, and this dialog does not dismiss itself before
     * calling it.
     */
    @OnClick(R.id.btnYes)
    public abstract void confirm();

    /**
     * Holds the key and value TextViews of one inflated row, and each row gets its own holder.
     */
    class ItemHolder {
        @BindView(R.id.tvKey)
        TextView tvKey;
        @BindView(R.id.tvValue)
        TextView tvValue;

        ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
