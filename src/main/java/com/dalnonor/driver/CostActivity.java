/*
 * Shows one of two lists in a single RecyclerView: oil fees or other spending. The two tabs swap
 * which adapter the view uses. showingGas is the state they share: selectList sets it, onRefresh
 * reads it to choose which list to request, and onRightButtonClick reads it to choose which detail
 * screen to open. Each reply handler first stops the spinner. It then shows a toast for a non-200
 * status or a failed response; otherwise it refills its backing list in place and sets the adapter
 * header to the total. onResume calls onRefresh, so coming back from a detail screen reloads the
 * current list.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.adapter.GasAdapter;
import com.dalnonor.driver.adapter.SpendingFeeAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.OilFee;
import com.dalnonor.driver.entity.OilFeesData;
import com.dalnonor.driver.entity.SpendingFee;
import com.dalnonor.driver.entity.SpendingFeesData;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用: oil fees and other spending, each with its totals, reloaded on every resume. The app-bar
 * button adds a record of the list on screen.
 */
public class CostActivity extends UserSensitiveActivity implements SwipeRefreshLayout.OnRefreshListener, AppBarFragment.RightButtonListener {
    /**
     * Route has no request code for the oil fee list.
     */
    private static final int GET_OIL_FEES = 1399223689;

    /**
     * Text color of the tab that is not selected; selectList swaps it with colorSelected between
     * the two tabs.
     */
    @BindColor(R.color.t)
    int colorNormal;
    @BindColor(R.color.colorAccent)
    int colorSelected;
    @BindView(R.id.tvGas)
    TextView tvGas;
    @BindView(R.id.tvSpending)
    TextView tvSpending;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;

    /**
     * Each adapter is built once over its list, so the reply handlers clear and refill these same
     * list objects rather than replace them.
     */
    private List<OilFee> oilFees = new ArrayList<>();
    private GasAdapter gasAdapter = new GasAdapter(oilFees);
    private List<SpendingFee> spendingFees = new ArrayList<>();
    private SpendingFeeAdapter spendingFeeAdapter = new SpendingFeeAdapter(spendingFees);
    private RequestTool requestTool = new RequestTool(this);
    /**
     * Starts true, which matches the gas adapter that onCreate sets on the RecyclerView.
     */
    private boolean showingGas = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost);
        ButterKnife.bind(this);
        ((AppBarFragment) getSupportFragmentManager().findFragmentById(R.id.appbar))
                .setRightButton(R.string.add, 0, this);
        // The oil fee list shows first, in line with showingGas starting as true.
        rvContent.setAdapter(gasAdapter);
        srl.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, including after an add screen finishes.
        onRefresh();
    }

    @OnClick({R.id.tvGas, R.id.tvSpending})
    public void selectList(View tab) {
        // Any tab other than tvGas, which can only be tvSpending, selects the spending list.
        showingGas = tab == tvGas;
        tvGas.setTextColor(showingGas ? colorSelected : colorNormal);
        tvSpending.setTextColor(showingGas ? colorNormal : colorSelected);
        rvContent.setAdapter(showingGas ? gasAdapter : spendingFeeAdapter);
        // Each switch fetches the newly shown list again, so it never shows only what an earlier
        // load left in it.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        srl.setRefreshing(true);
        if (showingGas) {
            // The user's token is appended to the route path. The last argument is the request id;
            // it sends the reply to the method annotated with that id, here fetchedOilFees.
            requestTool.doPost(Route.GET_OIL_FEES + MyApplication.getCurrentUser().token,
                    new DefaultParam(), GET_OIL_FEES);
        } else {
            requestTool.doPost(Route.GET_SPENDING_FEES + MyApplication.getCurrentUser().token,
                    new DefaultParam(), Route.id.GET_SPENDING_FEES);
        }
    }

    @NetworkResponse(GET_OIL_FEES)
    public void fetchedOilFees(int responseCode, String body) {
        // The spinner stops before any check, so it also stops when an error returns early.
        srl.setRefreshing(false);
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        ObjectResponse<OilFeesData> response = new Gson().fromJson(body,
                new TypeToken<ObjectResponse<OilFeesData>>() {}.getType());
        if (!response.success) {
            ToastUtil.show(response.error);
            return;
        }
        // Clearing before addAll replaces the old rows instead of appending duplicates of them.
        oilFees.clear();
        oilFees.addAll(response.data.OilFee);
        // The total from the same reply becomes the adapter header, so header and rows stay from
        // one fetch.
        gasAdapter.setHeader(response.data.OilFeeTotal);
        gasAdapter.notifyDataSetChanged();
    }

    @NetworkResponse(Route.id.GET_SPENDING_FEES)
    public void fetchedSpendingFees(int responseCode, String body) {
        srl.setRefreshing(false);
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        ObjectResponse<SpendingFeesData> response = new Gson().fromJson(body,
                new TypeToken<ObjectResponse<SpendingFeesData>>() {}.getType());
        if (!response.success) {
            ToastUtil.show(response.error);
            return;
        }
        spendingFees.clear();
        spendingFees.addAll(response.data.OtherSpending);
        spendingFeeAdapter.setHeader(response.data.SpendingTotal);
        spendingFeeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRightButtonClick() {
        // The same button opens a different add screen depending on which tab is showing.
        startActivity(new Intent(this, showingGas ? GasDetailActivity.class : CostDetailActivity.class));
    }
}
