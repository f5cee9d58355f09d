package com.zalvarel.lutil.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's older lutil library (stubs/lib): a BaseAdapter over a list (of
 * entities in the library's callers); subclasses write getView. setNewData swaps the list and
 * refreshes the views.
 */
public abstract class LAdapter extends BaseAdapter {
    protected List<?> data;

    public LAdapter(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void setNewData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
