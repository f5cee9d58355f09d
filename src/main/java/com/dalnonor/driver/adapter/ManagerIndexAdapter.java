/*
 * Lists the current user's companies under a header row that shows the user's nickname. Position 0
 * is the header (type 1) and position n shows company n-1, so the count is the list size plus one.
 * The adapter loads a custom font from assets when it first creates a holder, and each company row
 * applies that font to its driver count. Row clicks go to a CompanyClickListener supplied by the
 * caller, with the company's index in the list rather than the adapter position.
 */
package com.dalnonor.driver.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.R;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.Company;

import java.util.List;

public class ManagerIndexAdapter extends RecyclerView.Adapter {
    private List<Company> companies;
    /**
     * Loaded from assets on the first onCreateViewHolder and reused for every later holder.
     */
    private Typeface myTypeface;
    private CompanyClickListener companyClickListener;
    public ManagerIndexAdapter(List<Company> companies, CompanyClickListener companyClickListener) {
        this.companies = companies;
        this.companyClickListener = companyClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before any CompanyIndexHolder is built, since its constructor applies this
        // typeface; createFromAsset throws if the font file is not in assets.
        if(myTypeface==null){
            myTypeface=Typeface.createFromAsset(parent.getContext().getAssets(),"PT DIN Condensed Cyrillic.ttf");
        }
        // Type 1 is the header; every other type, including the default 0, gets a company row.
        if (viewType == 1) {
            return new CompanyIndexHeaderHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_manager_index, parent, false));
        } else {
            return new CompanyIndexHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_manager_index, parent, false));
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header with the current user's name
        if (position == 0) {
            return 1;
        } else {
            // The default type 0 is used for all company rows.
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header reads the nickname from MyApplication.getCurrentUser() on each bind.
        if (holder instanceof CompanyIndexHeaderHolder) {
            ((CompanyIndexHeaderHolder) holder).tvName.setText(MyApplication.getCurrentUser().nickname);
        } else {
            // position - 1 skips the header; e.g. adapter position 1 shows companies.get(0).
            Company company = companies.get(position - 1);
            ((CompanyIndexHolder) holder).tvName.setText(company.firmName);
            ((CompanyIndexHolder) holder).tvDriverCount.setText(String.format(((CompanyIndexHolder) holder).fmtDriverCount, company.firmName));
            // State 3 shows the management prompt in colorG; any other state shows the review text
            // in colorR.
            if(company.state==3){
                ((CompanyIndexHolder) holder).tvOperate.setText(R.string.click_to_management);
                ((CompanyIndexHolder) holder).tvOperate.setTextColor(((CompanyIndexHolder) holder).colorG);
            }else{
                ((CompanyIndexHolder) holder).tvOperate.setText(R.string.company_review_state);
                ((CompanyIndexHolder) holder).tvOperate.setTextColor(((CompanyIndexHolder) holder).colorR);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty company list still shows it.
        return companies.size() + 1;
    }

    class CompanyIndexHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvDriverCount)
        TextView tvDriverCount;

        @BindView(R.id.tvOperate)
        TextView tvOperate;

        @BindString(R.string.fmt_driver_count)
        String fmtDriverCount;

        @BindColor(R.color.g)
        int colorG;

        @BindColor(R.color.r)
        int colorR;

        CompanyIndexHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // myTypeface is already set here, because onCreateViewHolder loads it before creating
            // any holder.
            tvDriverCount.setTypeface(myTypeface);
        }

        @OnClick(R.id.root)
        protected void onItemClick() {
            // Subtracts the header so the listener gets the index into companies; e.g. a tap at
            // adapter position 3 reports 2.
            companyClickListener.onCompanyClick(getLayoutPosition()-1);
        }
    }

    class CompanyIndexHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvCompanyCount)
        TextView tvCompanyCount;

        @BindView(R.id.tvDriverCount)
        TextView tvDriverCount;

        CompanyIndexHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The caller implements this to handle a company click, given the index into the list passed
     * to the constructor.
     */
    public interface CompanyClickListener {
        void onCompanyClick(int position);
    }

}
