/*
 * Shows a pull-to-refresh list of orders, reloading each time the screen resumes. onRefresh starts
 * the spinner and posts a request. fetchedOrderList stops the spinner, parses the list response,
 * and on success rebuilds orderList from entries whose orderState is above 6. TraceAdapter holds
 * that same list, so fetchedOrderList only has to notify the adapter.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.adapter.TraceAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.FeesOrderInfo;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ListResponse;
import com.dalnonor.driver.net.Route;

import java.util.ArrayList;
import java.util.List;

public class TraceListActivity extends UserSensitiveActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;

    private List<FeesOrderInfo> orderList = new ArrayList<>();
    /**
     * The adapter holds this same list instance, so changes show once notifyDataSetChanged is
     * called.
     */
    private TraceAdapter traceAdapter = new TraceAdapter(orderList);
    private RequestTool requestTool = new RequestTool(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srl);
        ButterKnife.bind(this);
        rvContent.setAdapter(traceAdapter);
        srl.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here reloads the list whenever the screen comes to the front, including its
        // first start.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        srl.setRefreshing(true);
        requestTool.doPost("https://api.service.example/manages/trackList/" + MyApplication.getCurrentUser().token,
                new DefaultParam(), Route.id.TRACE_LIST);
    }

    @NetworkResponse(Route.id.TRACE_LIST)
    public void fetchedOrderList(int responseCode, String body) {
        // The spinner stops before any branch, so errors don't leave it spinning.
        srl.setRefreshing(false);
        if (responseCode != 200) ToastUtil.serverErr(responseCode);
        else {
            ListResponse<FeesOrderInfo> baseResponse = new Gson().fromJson(body, new TypeToken<ListResponse<FeesOrderInfo>>() {
            }.getType());
            if (!baseResponse.success) ToastUtil.show(baseResponse.error);
            else {
                // A failed or unsuccessful response leaves the previous list in place; only a
                // successful one replaces it.
                orderList.clear();
                for (FeesOrderInfo info : baseResponse.data) {
                    // Of entries in states 5, 7 and 9, only the 7 and 9 entries are kept.
                    if (info.orderState > 6) orderList.add(info);
                }
                traceAdapter.notifyDataSetChanged();
            }
        }
    }
}
