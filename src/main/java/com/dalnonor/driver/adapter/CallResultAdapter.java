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
 * A single-choice list of fixed strings. The highlight is drawn directly on the tapped holder's
 * views, not in onBindViewHolder.
 */
public class CallResultAdapter extends RecyclerView.Adapter<CallResultAdapter.CallResultHolder> {

    /**
     * Only one holder is remembered. Its views carry the highlight, and the previous holder is
     * greyed when another is chosen.
     */
    private CallResultHolder selectedHolder;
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
        // Sets only the text, so colors and background stay with the holder view rather than the
        // position.
        holder.tv.setText(callResults[position]);
    }

    @Override
    public int getItemCount() {
        return callResults.length;
    }

    public int getSelection() {
        // Returns -1 when nothing has been tapped yet. Otherwise it is an index into callResults.
        return selectedHolder == null ? -1 : selectedHolder.getLayoutPosition();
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
            if (selectedHolder != null) {
                selectedHolder.tv.setTextColor(colorG2);
                selectedHolder.tv.setBackgroundResource(R.drawable.shape_tag_g2_border);
            }
            selectedHolder = this;
        }

    }

}
