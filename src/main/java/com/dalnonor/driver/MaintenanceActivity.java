/*
 * Lists maintenance records in a swipe-to-refresh RecyclerView and fetches them on every resume
 * and on pull. With a "simpleDriver" extra, the request adds that driver's id and no add button is
 * set. Otherwise the app-bar button opens MaintenanceDetailActivity to add a record. The reply
 * handler refills the one list that backs the adapter.
 */
package com.dalnonor.driver;

import android.content.Intent;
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
import com.dalnonor.driver.adapter.MaintenanceAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.Maintenance;
import com.dalnonor.driver.entity.SimpleDriver;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ListResponse;
import com.dalnonor.driver.net.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修保养: the maintenance records with their total, reloaded on every resume. The app-bar button
 * adds a record. A firm's fleet list opens it with a "simpleDriver" to show that driver's records.
 */
public class MaintenanceActivity extends UserSensitiveActivity implements SwipeRefreshLayout.OnRefreshListener, AppBarFragment.RightButtonListener {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;

    private List<Maintenance> maintenanceList = new ArrayList<>();
    /**
     * The adapter keeps this list object, so the handler refills it in place.
     */
    private MaintenanceAdapter adapter = new MaintenanceAdapter(maintenanceList);
    private RequestTool requestTool = new RequestTool(this);
    /**
     * Null when the screen lists the user's own records. It decides both whether the add button
     * appears and whether driverId is sent.
     */
    private SimpleDriver simpleDriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srl);
        ButterKnife.bind(this);
        simpleDriver = (SimpleDriver) getIntent().getSerializableExtra("simpleDriver");
        // Without the button, viewing another driver's records offers no way to add one.
        if (simpleDriver == null) {
            ((AppBarFragment) getSupportFragmentManager().findFragmentById(R.id.appbar))
                    .setRightButton(R.string.add, 0, this);
        }
        rvContent.setAdapter(adapter);
        srl.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume shows a record added on the detail screen once it finishes.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        srl.setRefreshing(true);
        DefaultParam param = new DefaultParam();
        if (simpleDriver != null) {
            // driverId is sent only for another driver; otherwise the token in the path identifies
            // whose records are listed.
            param.put("driverId", simpleDriver.driverId);
        }
        requestTool.doPost(Route.GET_MAINTAIN_LIST + MyApplication.getCurrentUser().token,
                param, Route.id.GET_MAINTAIN_LIST);
    }

    @NetworkResponse(Route.id.GET_MAINTAIN_LIST)
    public void fetchedMaintenanceList(int responseCode, String body) {
        // The spinner stops before the checks, so it also stops on the error returns.
        srl.setRefreshing(false);
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        ListResponse<Maintenance> response = new Gson().fromJson(body,
                new TypeToken<ListResponse<Maintenance>>() {}.getType());
        if (!response.success) {
            ToastUtil.show(response.error);
            return;
        }
        // Clearing before addAll replaces the rows rather than appending to them.
        maintenanceList.clear();
        maintenanceList.addAll(response.data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRightButtonClick() {
        startActivity(new Intent(this, MaintenanceDetailActivity.class));
    }
}
