/*
 * Builds list rows for fuel records showing date, mileage, fuel amount and consumption. The
 * constructor walks the list once and stores a parsed Calendar on each OilFee, changing the
 * caller's objects. getView fills a row and puts its OilFee in the public holder field, so code
 * holding the row's tag can reach the record.
 */
package com.dalnonor.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil.adapter.LAdapter;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.OilFee;

import java.util.Calendar;
import java.util.List;

/**
 * Fuel records of the old GasFragment's ListView; each row's holder keeps its OilFee, whose month
 * the fragment shows above the list.
 */
public class GasListAdapter extends LAdapter {
    public GasListAdapter(List<OilFee> gasFees) {
        super(gasFees);
        // Each fee keeps its parsed Calendar, so the header reads the month without parsing again.
        for (OilFee g : gasFees) {
            // Each record gets its own fresh Calendar, so no two fees share an instance.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(TextUtil.getTimeStamp("yyyy-MM-dd", g.refuelTime));
            g.refuelCalendar = c;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_gas, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        OilFee gasFee = (OilFee) getItem(position);
        holder.gasFee = gasFee;
        // Only the first hyphen becomes a line break, so a yyyy-MM-dd value shows the year on one
        // line and MM-dd under it.
        holder.tvDate.setText(gasFee.refuelTime.replaceFirst("-", "\n"));
        // %s prints any value type as its text; a null field shows as the word null.
        holder.tvKm.setText(String.format("%s", gasFee.mileage));
        holder.tvOil.setText(String.format("%s", gasFee.oilMass));
        holder.tvAvgConsumption.setText(String.format("%s", gasFee.oilWear));
        return convertView;
    }

    public static class ViewHolder {
        public OilFee gasFee;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvKm)
        TextView tvKm;
        @BindView(R.id.tvOil)
        TextView tvOil;
        @BindView(R.id.tvAvgConsumption)
        TextView tvAvgConsumption;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
