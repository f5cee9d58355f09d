/*
 * Shows the driver's wallet entries and money totals in a pull-to-refresh list, reloading on each
 * resume. onRefresh starts the spinner and calls getWallet. gotWallet stops the spinner and parses
 * an object response. On success it replaces walletList, which WalletAdapter shares, passes the
 * adapter three amounts, and then notifies it.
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
import com.dalnonor.driver.adapter.WalletAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.Wallet;
import com.dalnonor.driver.entity.WalletResponse;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends UserSensitiveActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;

    private RequestTool requestTool = new RequestTool(this);

    private List<Wallet> walletList = new ArrayList<>();
    /**
     * The adapter holds this same list, so refreshed entries appear after notifyDataSetChanged.
     */
    private WalletAdapter adapter = new WalletAdapter(walletList);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srl);

        ButterKnife.bind(this);
        rvContent.setAdapter(adapter);
        srl.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the wallet each time the screen returns to the front, including its first start.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        srl.setRefreshing(true);
        getWallet();
    }

    private void getWallet(){
        requestTool.doPost("https://api.service.example/driver/getWallet/" + MyApplication.getCurrentUser().token,
                new DefaultParam(), Route.id.WALLET);
    }

    @NetworkResponse(Route.id.WALLET)
    public void gotWallet(int responseCode, String body) {
        // Stopped before any branch, so an error response doesn't leave the spinner running.
        srl.setRefreshing(false);
        if (responseCode != 200) ToastUtil.serverErr(responseCode);
        else {
            ObjectResponse<WalletResponse> baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse<WalletResponse>>() {
            }.getType());
            if (!baseResponse.success) ToastUtil.show(baseResponse.error);
            else {
                // Entries are replaced rather than appended, so repeated refreshes don't duplicate
                // rows.
                walletList.clear();
                walletList.addAll(baseResponse.data.walletList);
                // The response's canCarryMoney goes to setDrawableMoney and inTreatment goes to
                // setProcessingMoney; the names differ between the response and the adapter.
                adapter.setDrawableMoney(baseResponse.data.canCarryMoney);
                adapter.setSumMoney(baseResponse.data.sumMoney);
                adapter.setProcessingMoney(baseResponse.data.inTreatment);
                // A single notify after all the setters redraws the list with both the new entries
                // and the new amounts.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
