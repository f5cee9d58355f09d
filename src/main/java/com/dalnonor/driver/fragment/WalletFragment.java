/*
 * Fetches the logged-in driver's wallet on every resume, shows the total, lists its entries, and
 * keeps the withdrawable amount for the cash screen. The reply arrives in onResponse, which checks
 * the status, confirms the fragment is still attached, then decodes the body with Gson and fills
 * the views. cash() sends the most recent withdrawable amount to CashActivity as an extra, so its
 * value depends on a reply having arrived first.
 */
package com.dalnonor.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.dalnonor.driver.CashActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.adapter.WalletListAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.WalletInfo;
import com.dalnonor.driver.net.DefaultParams;

public class WalletFragment extends Fragment implements OnResponseListener {
    /** 钱包 */
    private static final int WALLET = 1;

    /**
     * Replies come back to onResponse with the WALLET request code.
     */
    private LRequestTool requestTool = new LRequestTool(this);
    private View root;
    /**
     * Stays 0 until a successful reply, so tapping cash before then passes 0.
     */
    private float canCarryMoney;

    @BindView(R.id.tvMoney)
    TextView tvMoney;

    @BindView(R.id.tvCash)
    TextView tvCash;

    @BindView(R.id.lvContent)
    ListView lvContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once and reused when the fragment's view is recreated.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_wallet, container, false);
        }
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token travels in both the path and the default parameters.
        requestTool.doPost(
                "https://203.0.113.10:8081/truck" + String.format("/driverUser/getWallet/%s", MyApplication.getLoginInfo().token),
                new DefaultParams(), WALLET);
    }

    @Override
    public void onResponse(LResponse response) {
        if (response.responseCode != 200) {
            ToastUtil.serverErr(response);
            return;
        }

        // getString needs an attached fragment, so a reply that arrives after detaching is
        // ignored.
        if (!isAdded()) return;

        switch (response.requestCode) {
            case WALLET:
                BaseResponse<WalletInfo> walletInfoBaseResponse =
                        new Gson().fromJson(response.body,
                                new TypeToken<BaseResponse<WalletInfo>>() {
                                }.getType());
                // When success is false, the error is shown and the earlier amounts and list
                // remain.
                if (!walletInfoBaseResponse.success) {
                    ToastUtil.show(walletInfoBaseResponse.error);
                    return;
                }

                WalletInfo walletInfo = walletInfoBaseResponse.data;
                canCarryMoney = walletInfo.canCarryMoney;
                // The total is shown through the fmt_yuan format string.
                tvMoney.setText(getString(R.string.fmt_yuan, walletInfo.sumMoney));
                lvContent.setAdapter(new WalletListAdapter(walletInfo.walletList));
                break;


        }
    }

    @OnClick(R.id.tvCash)
    protected void cash() {
        // The extra is a float under the key "canCarryMoney", which CashActivity reads.
        startActivity(new Intent(getContext(), CashActivity.class)
            .putExtra("canCarryMoney", canCarryMoney));
    }
}
