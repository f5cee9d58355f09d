/*
 * Serves four order-list pages to a pager, each an OrderListFragment created up front and given
 * view type 0 to 3. A fetched order list is forwarded to every page at once.
 */
package com.dalnonor.driver.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalnonor.driver.entity.FeesOrderInfo;
import com.dalnonor.driver.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    private List<OrderListFragment> fragments = new ArrayList<>();

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
        for (int i = 0; i < 4; i++) {
            OrderListFragment fragment = new OrderListFragment();
            fragment.setViewType(i);
            fragments.add(fragment);
        }
    }

    @Override
    public int getCount() {
        // Must match the four fragments built in the constructor, or getItem would index past the
        // list.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void fetchedOrderList(List<FeesOrderInfo> orderList) {
        // Each page receives the same list reference.
        for (OrderListFragment fragment : fragments) {
            fragment.fetchedOrderList(orderList);
        }
    }
}
