/*
 * Lists past search strings, one TextView row each. A tapped row's position is reported to the
 * HistoryClickListener given at construction.
 */
package com.dalnonor.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.R;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryHolder> {

    private List<String> searchHistory;
    private HistoryClickListener historyClickListener;

    public SearchHistoryAdapter(List<String> searchHistory, HistoryClickListener historyClickListener) {
        this.searchHistory = searchHistory;
        this.historyClickListener = historyClickListener;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        // The holder's itemView field is the row cast to TextView, so the text goes straight onto
        // the row.
        holder.itemView.setText(searchHistory.get(position));
    }

    @Override
    public int getItemCount() {
        return searchHistory.size();
    }

    class HistoryHolder extends RecyclerView.ViewHolder {

        /**
         * Hides RecyclerView.ViewHolder's own itemView. The layout's root must be a TextView, or
         * the cast in the constructor throws ClassCastException.
         */
        TextView itemView;

        HistoryHolder(View itemView) {
            super(itemView);
            this.itemView = (TextView) itemView;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.root)
        protected void itemClick() {
            // Only the position is passed, e.g. the third row reports 2, and the string itself is
            // not.
            historyClickListener.onHistoryClick(getLayoutPosition());
        }
    }

    public interface HistoryClickListener {
        void onHistoryClick(int position);
    }
}
