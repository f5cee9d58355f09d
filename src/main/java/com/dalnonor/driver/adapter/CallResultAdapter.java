package com.dalnonor.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.R;

/**
 * A single-choice list of fixed strings. The highlight is drawn on the tapped holder's views and
 * again in onBindViewHolder for the chosen position.
 */
public class CallResultAdapter extends RecyclerView.Adapter<CallResultAdapter.CallResultHolder> {

    /**
     * Only one holder is remembered, the one showing the chosen position. Its views carry the
     * highlight, and the previous holder is greyed when another is chosen.
     */
    private CallResultHolder selectedHolder;
    private int selection = -1;
    private String[] callResults;

    public CallResultAdapter(String... callResults) {
        this.callResults = callResults;
    }

    @Override
    public CallResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_result, parent, false);
        return new CallResultHolder(view);
    }

    @Override
    public void onBindViewHolder(CallResultHolder holder, int position) {
        // A recycled holder takes the colors and background of the position it now shows.
        holder.tv.setText(callResults[position]);
        boolean selected = position == selection;
        holder.tv.setTextColor(selected ? holder.colorAccent : holder.colorG2);
        holder.tv.setBackgroundResource(selected ? R.drawable.shape_tag_primary_border : R.drawable.shape_tag_g2_border);
        if (selected) {
            selectedHolder = holder;
        }
    }

    @Override
    public int getItemCount() {
        return callResults.length;
    }

    public int getSelection() {
        // Returns -1 when nothing has been tapped yet. Otherwise it is an index into callResults.
        return selection;
    }

    class CallResultHolder extends RecyclerView.ViewHolder {

        @BindColor(R.color.colorAccent)
        int colorAccent;
        @BindColor(R.color.g2)
        int colorG2;
        TextView tv;

        CallResultHolder(View itemView) {
            super(itemView);
            // The item layout's root must itself be a TextView for this cast.
            tv = (TextView) itemView;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.root)
        public void select() {
            tv.setTextColor(colorAccent);
            tv.setBackgroundResource(R.drawable.shape_tag_primary_border);
            if (selectedHolder != null && selectedHolder != this) {
                selectedHolder.tv.setTextColor(colorG2);
                selectedHolder.tv.setBackgroundResource(R.drawable.shape_tag_g2_border);
            }
            selectedHolder = this;
            selection = getLayoutPosition();
        }

    }

}
