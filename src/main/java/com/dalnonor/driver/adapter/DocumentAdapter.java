/*
 * Lists documents with a name, a validity date and a colored days-left label, choosing between
 * licence fields and certificate fields for each row. A row with an empty certificateName uses
 * licenceName and apartDay and shows the inspect icon. Any other row uses certificateName and
 * validDays and hides the icon. The icon's visibility then decides whether a tap opens
 * DocumentDetailActivity for that document.
 */
package com.dalnonor.driver.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvarel.lutil2.TextUtil;
import com.dalnonor.driver.DocumentDetailActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.Document;

import java.io.Serializable;
import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.CertificateHolder> {
    private final List<Document> documents;

    public DocumentAdapter(List<Document> documents) {
        this.documents = documents;
    }

    @Override
    public CertificateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CertificateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document, parent, false));
    }

    @Override
    public void onBindViewHolder(CertificateHolder holder, int position) {
        // The divider is hidden only for the first row and set explicitly on the others, because a
        // recycled holder may carry either state.
        if (position == 0)
            holder.div.setVisibility(View.GONE);
        else
            holder.div.setVisibility(View.VISIBLE);

        Document d = documents.get(position);
        if (TextUtil.isEmpty(d.certificateName)) {
            holder.tvName.setText(d.licenceName);
            holder.tvDate.setText(d.validDate);
            // More than 5 days shows in colorY and 5 or fewer shows in colorR; for example,
            // apartDay 6 gives colorY and 5 gives colorR.
            if (d.apartDay > 5)
                holder.tvRemain.setTextColor(holder.colorY);
            else
                holder.tvRemain.setTextColor(holder.colorR);
            // The day count goes into fmt_invalid_in2, which is a different string from the
            // fmt_invalid_in used by the certificate branch.
            holder.tvRemain.setText(holder.tvRemain.getContext().getString(R.string.fmt_invalid_in2, d.apartDay));
            holder.imgInspect.setVisibility(View.VISIBLE);
        } else {
            holder.tvName.setText(d.certificateName);
            holder.tvDate.setText(d.validDate);
            if (d.validDays > 5)
                holder.tvRemain.setTextColor(holder.colorY);
            else
                holder.tvRemain.setTextColor(holder.colorR);
            holder.tvRemain.setText(holder.tvRemain.getContext().getString(R.string.fmt_invalid_in, d.validDays));

            // INVISIBLE rather than GONE keeps the icon's space, and it also marks the row as one
            // that onItemClick ignores.
            holder.imgInspect.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    public class CertificateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.div)
        View div;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvRemain)
        TextView tvRemain;
        @BindView(R.id.imgInspect)
        ImageView imgInspect;
        @BindColor(R.color.y)
        int colorY;
        @BindColor(R.color.r)
        int colorR;

        public CertificateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.root)
        protected void onItemClick(View v) {
            // Visibility stands in for the row type: only licence rows, where onBindViewHolder
            // made the icon VISIBLE, open the detail screen.
            if (imgInspect.getVisibility() == View.VISIBLE)
                v.getContext().startActivity(new Intent(v.getContext(), DocumentDetailActivity.class)
                        .putExtra("document", (Serializable) documents.get(getLayoutPosition())));
        }
    }
}
