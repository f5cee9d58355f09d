/*
 * Shows the vehicle's earnings as a summary header above a list. The data reloads each time the
 * screen resumes and on pull-to-refresh. onRefresh shows the spinner and posts with the user's
 * token. gotIncome hides the spinner, then on success replaces the list's contents and the header
 * and tells the adapter to redraw.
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
import com.dalnonor.driver.adapter.IncomeAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.Income;
import com.dalnonor.driver.entity.IncomeResponse;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;

import java.util.ArrayList;
import java.util.List;

public class IncomeActivity extends UserSensitiveActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    private RequestTool requestTool = new RequestTool(this);
    /**
     * The list is updated in place rather than reassigned, because this instance is the one handed
     * to the adapter below.
     */
    private List<Income> incomeList = new ArrayList<>();
    private IncomeAdapter adapter = new IncomeAdapter(incomeList);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        ButterKnife.bind(this);
        rvContent.setAdapter(adapter);
        srl.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also covers the first load after onCreate, and it refreshes the figures when the
        // user returns from another screen.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is set explicitly because onRefresh is also called from onResume, where the
        // user has not pulled.
        srl.setRefreshing(true);
        getIncome();
    }

    private void getIncome() {
        requestTool.doPost("https://api.freight-app.example/manages/vehicleEarning/"
                        + MyApplication.getCurrentUser().token,
                new DefaultParam(),
                Route.id.INCOME);
    }

    @NetworkResponse(Route.id.INCOME)
    public void gotIncome(int code, String s) {
        // The spinner is cleared before any check, so it also stops on failure.
        srl.setRefreshing(false);
        if (code != 200) {
            ToastUtil.serverErr(code);
            return;
        }
        ObjectResponse<IncomeResponse> baseResponse =
                new Gson().fromJson(s,
                        new TypeToken<ObjectResponse<IncomeResponse>>() {
                        }.getType());
        if (!baseResponse.success) {
            ToastUtil.show(baseResponse.error);
            return;
        }
        // Clear then addAll keeps the same list object given to the adapter. A failed response
        // leaves the previous rows showing.
        incomeList.clear();
        incomeList.addAll(baseResponse.data.earningList);
        adapter.setHeader(baseResponse.data.earningStat);
        adapter.notifyDataSetChanged();
    }

}
