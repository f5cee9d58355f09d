/*
 * Lists route subscriptions with one extra fixed row at the top, labelled as all subscriptions.
 * Adapter position 0 is that header, and position n shows subscriptions.get(n - 1). Tapping a
 * row's delete icon reports the subscription's list index, not its adapter position, to the
 * SubscriptionListener given to the constructor.
 */
package com.dalnonor.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.Subscription;

import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionHolder> {
    /**
     * Receives the list index of the subscription whose delete icon was tapped. Index 0 is the
     * first subscription, not the header row.
     */
    public interface SubscriptionListener {
        void deleteSubscriptionAt(int position);
    }

    private List<Subscription> subscriptions;
    private SubscriptionListener subscriptionListener;

    public SubscriptionAdapter(List<Subscription> subscriptions, SubscriptionListener subscriptionListener) {
        this.subscriptions = subscriptions;
        this.subscriptionListener = subscriptionListener;
    }

    @Override
    public SubscriptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubscriptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription, parent, false));
    }

    @Override
    public void onBindViewHolder(SubscriptionHolder holder, int position) {
        // The header row hides its divider, and INVISIBLE, unlike GONE, still reserves the
        // divider's space.
        if (position == 0)
            holder.div.setVisibility(View.INVISIBLE);
        else
            holder.div.setVisibility(View.VISIBLE);
        // Both branches set the text colour, the text and the delete icon's visibility, because a
        // recycled holder may last have shown the other kind of row.
        if (position == 0) {
            holder.tvName.setTextColor(holder.colorAccent);
            holder.tvName.setText(R.string.all_subscriptions);
            holder.imgDelete.setVisibility(View.INVISIBLE);
        } else {
            // Shifts by one for the header, so adapter position 3 shows subscriptions.get(2).
            Subscription subscription = subscriptions.get(position - 1);
            holder.tvName.setTextColor(holder.colorT);
            // Shown as the start city, a hyphen, then the end city.
            holder.tvName.setText(subscription.startCityName + "-" + subscription.endCityName);
            holder.imgDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the header row, so an empty list still shows one row.
        return subscriptions.size() + 1;
    }

    class SubscriptionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.div) View div;
        @BindView(R.id.tvName) TextView tvName;
        @BindView(R.id.imgDelete) View imgDelete;
        @BindColor(R.color.t) int colorT;
        @BindColor(R.color.colorAccent) int colorAccent;
        SubscriptionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @OnClick(R.id.imgDelete) protected void delete() {
            // Subtracting one maps the row back to its list index. The header's delete icon is
            // invisible and so takes no clicks, which keeps the reported index at 0 or above.
            subscriptionListener.deleteSubscriptionAt(getLayoutPosition() - 1);
        }
    }
}
