/*
 * Collects a bank withdrawal request from the driver, checks it locally and posts it to the
 * server. onCreateView reads the withdrawable balance from the hosting CashActivity and shows it.
 * The confirm button checks the five fields in order and stops at the first failure with a toast.
 * A request that passes is sent through requestTool tagged with BANK_WITH_DRAW, and onResponse
 * uses that tag to parse the reply and close the activity on success.
 */
package com.dalnonor.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.net.DefaultParams;

public class BankFragment extends Fragment implements OnResponseListener {

    /**
     * Request code passed to doPost and matched in onResponse to recognise the withdrawal reply.
     */
    private static final int BANK_WITH_DRAW = 1;
    /**
     * The fragment is passed as listener, so replies to its requests arrive in onResponse.
     */
    private LRequestTool requestTool = new LRequestTool(this);
    private View root;

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etCardId)
    EditText etCardId;
    @BindView(R.id.etBank)
    EditText etBank;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.tvCash)
    TextView tvCash;
    /**
     * Withdrawable balance copied from CashActivity in onCreateView; confirm rejects amounts above
     * it.
     */
    private float canCarryMoney;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated, but binding and the balance text
        // are redone each time.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_bank, container, false);
        }
        ButterKnife.bind(this, root);
        // Assumes the host activity is a CashActivity; any other host throws ClassCastException
        // here.
        canCarryMoney = ((CashActivity) getActivity()).getCanCarryMoney();

        tvCash.setText(getString(R.string.fmt_cash_able, canCarryMoney));
        return root;
    }

    @OnClick(R.id.tvConfirm)
    protected void confirm() {
        String account;
        String bankCard;
        String bankName;
        String bankAddress;
        String withdrawMoney;

        if (etName.length() == 0) {
            ToastUtil.show(R.string.toast_account_name_err);
        } else if (etCardId.length() < 16 || etCardId.length() > 19) {
            ToastUtil.show(R.string.toast_bank_card_id_err);
        } else if (etBank.length() == 0) {
            ToastUtil.show(R.string.toast_bank_name_err);
        } else if (etAddress.length() == 0) {
            ToastUtil.show(R.string.toast_ban_address_err);
        } else if (etAmount.length() == 0) {
            ToastUtil.show(R.string.toast_cash_amount_err);
        } else {
            account = etName.getText().toString();
            bankCard = etCardId.getText().toString();
            bankName = etBank.getText().toString();
            bankAddress = etAddress.getText().toString();
            withdrawMoney = etAmount.getText().toString();

            int withdrawMoneyInt;
            try {
                // Only whole numbers pass: "1.5" or "abc" throws and shows the not-a-number toast.
                withdrawMoneyInt = Integer.parseInt(withdrawMoney);
            } catch (Exception e) {
                ToastUtil.show(R.string.toast_cash_nan_err);
                return;
            }

            if (withdrawMoneyInt == 0) {
                ToastUtil.show(R.string.toast_cash_0_err);
                return;
            }

            // Compares against the float balance: with a balance of 150.5, 150 passes and 151 is
            // rejected.
            if (withdrawMoneyInt > canCarryMoney) {
                ToastUtil.show(R.string.toast_cash_too_large_err);
                return;
            }

            // The amount is sent as the text typed, not the parsed int, and the login token goes
            // into the path.
            requestTool.doPost("https://203.0.113.1:8081/truck" + String.format("/driverUser/bankWithdraw/%s", MyApplication.getLoginInfo().token), new DefaultParams().put("account", account).put("bankName", bankName).put("bankAddress", bankAddress).put("bankCard", bankCard).put("withdrawMoney", withdrawMoney), BANK_WITH_DRAW);
        }
    }

    @Override
    public void onResponse(LResponse response) {
        // Any HTTP status other than 200 is reported as a server error without reading the body.
        if (response.responseCode != 200) {
            ToastUtil.serverErr(response);
        } else {
            switch (response.requestCode) {
                case BANK_WITH_DRAW:
                    BaseResponse<String> resp = new Gson().fromJson(response.body, new TypeToken<BaseResponse<String>>() {
                    }.getType());
                    // A 200 reply can still carry success false; then the server's error text is
                    // shown and the screen stays open.
                    if (!resp.success) {
                        ToastUtil.show(resp.error);
                    } else {
                        ToastUtil.show(R.string.toast_cash_ok);
                        // Closes the whole hosting activity, not just this fragment.
                        getActivity().finish();
                    }
                    break;
            }
        }
    }
}
