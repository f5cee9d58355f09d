/*
 * Displays one tab's slice of the order list in a RecyclerView with pull-to-refresh. Its tab is
 * set by setViewType. A refresh asks the parent OrderFragment to reload, and the full list later
 * arrives through fetchedOrderList, which filters it by orderState for this tab. Deleting an order
 * posts a request and drops the row locally at once.
 */
package com.dalnonor.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestManager;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.R;
import com.dalnonor.driver.adapter.OrderAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.FeesOrderInfo;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OrderAdapter.OrderDeleteListener {

    @BindView(R.id.srl) SwipeRefreshLayout srl;
    @BindView(R.id.rvContent) RecyclerView rvContent;
    private List<FeesOrderInfo> orderList = new ArrayList<>();
    private OrderAdapter orderAdapter = new OrderAdapter(orderList, this);
    /**
     * -1 means no tab has been chosen yet; refreshes are ignored until setViewType sets 0 to 3.
     */
    private int viewType = -1;
    private RequestTool requestTool = new RequestTool(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.srl, container, false);
        ButterKnife.bind(this, root);
        rvContent.setAdapter(orderAdapter);
        srl.setOnRefreshListener(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RequestManager.destroyRequester(this);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Both checks are needed because setViewType may run before the view exists, while the
        // bound views are still null.
        if (rvContent != null && viewType != -1) {
            srl.setRefreshing(true);
            ((OrderFragment) getParentFragment()).refreshData();
        }
    }

    public void fetchedOrderList(List<FeesOrderInfo> data) {
        // srl may be null if the reply arrives after the view was torn down.
        if (srl != null) srl.setRefreshing(false);
        // Null signals a failed fetch, so the previous rows stay on screen.
        if (data != null) {
            orderList.clear();
            // Tab 0 keeps everything, tab 1 keeps states up to 9 except 3, tab 2 keeps 10 and
            // above, and tab 3 keeps only state 3. For example, state 9 shows in tab 1, state 12
            // in tab 2, and state 3 only in tab 3. Any other viewType leaves the list empty.
            if (viewType == 0) {
                orderList.addAll(data);
            } else if (viewType == 1) {
                for (FeesOrderInfo o : data) {
                    if (o.orderState <= 9 && o.orderState != 3) orderList.add(o);
                }
            } else if (viewType == 2) {
                for (FeesOrderInfo o : data) if (o.orderState >= 10) orderList.add(o);
            } else if (viewType == 3) {
                for (FeesOrderInfo o : data) if (o.orderState == 3) orderList.add(o);
            }
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteClick(int position) {
        FeesOrderInfo o = orderList.get(position);
        requestTool.doPost("https://api.cargo-app.example/order/take/noShow/" + MyApplication.getCurrentUser().token,
                new DefaultParam("orderId", o.orderId), Route.id.DELETE_ORDER);
        // The row is removed before the server answers. If the request fails, orderDeleted only
        // shows a toast, and the row stays removed until a later refresh reloads the list.
        orderList.remove(o);
        orderAdapter.notifyDataSetChanged();
    }

    @NetworkResponse(Route.id.DELETE_ORDER)
    public void orderDeleted(int responseCode, String body) {
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
        } else {
            ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {}.getType());
            // A 200 reply can still report failure through its success flag.
            if (!baseResponse.success) ToastUtil.show(baseResponse.error);
        }
    }
}
