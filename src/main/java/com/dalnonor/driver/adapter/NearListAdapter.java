/*
 * Builds rows of nearby places with a title, a description and a distance label, reusing recycled
 * rows through a tagged ViewHolder. The distance label is picked by range. A negative distance
 * gives an empty text, a distance below 1000 goes into fmt_distance1 as metres, and anything else
 * goes into fmt_distance2 as kilometres.
 */
package com.dalnonor.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvarel.lutil.adapter.LAdapter;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.NearList;

import java.util.List;

/**
 * Nearby places with their distance in metres; a distance of -1 (no location yet) shows nothing.
 */
public class NearListAdapter extends LAdapter {

    public NearListAdapter(List<NearList> list) {
        super(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_poi, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        NearList nearList = (NearList) getItem(position);
        holder.tvTitle.setText(nearList.title);
        holder.tvDesc.setText(nearList.description);
        if (nearList.distance < 0) {
            // The empty string is set explicitly so a recycled row does not keep the previous
            // place's distance.
            holder.tvDistance.setText("");
        } else if (nearList.distance < 1000) {
            holder.tvDistance.setText(parent.getResources().getString(R.string.fmt_distance1,
                    (float) nearList.distance));
        } else {
            // Dividing by 1000f keeps the fraction, e.g. 2500 becomes 2.5 kilometres.
            holder.tvDistance.setText(parent.getResources().getString(R.string.fmt_distance2,
                    nearList.distance / 1000f));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.tvDesc)
        TextView tvDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
