/*
 * Withdrawal form: the user enters an account name, an account and a whole-number amount.
 * confirm() validates these and posts a withdrawal request, and onResponse closes the activity on
 * success. The upper limit canCarryMoney comes from the hosting CashActivity when the view is
 * created, so the activity must have it ready by then.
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

public class AlipayFragment extends Fragment implements OnResponseListener {
    /**
     * Request code matched in onResponse.
     */
    private static final int ALI_WITH_DRAW = 1;

    @BindView(R.id.etName) EditText etName;
    @BindView(R.id.etAlipay) EditText etAlipay;
    @BindView(R.id.etAmount) EditText etAmount;
    @BindView(R.id.tvCashAmount) TextView tvCashAmount;

    private LRequestTool requestTool = new LRequestTool(this);
    private View root;
    /**
     * Snapshot of the activity's limit taken in onCreateView; it is read again only when the view
     * is recreated.
     */
    private float canCarryMoney;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root == null) root = inflater.inflate(R.layout.fragment_alipay, container, false);
        ButterKnife.bind(this, root);
        canCarryMoney = ((CashActivity) getActivity()).getCanCarryMoney();
        return root;
    }

    @OnClick(R.id.tvConfirm)
    protected void confirm() {
        // Empty checks run in order, name then account then amount, each with its own toast.
        if (etName.length() == 0) {
            ToastUtil.show(R.string.toast_account_name_err);
        } else if (etAlipay.length() == 0) {
            ToastUtil.show(R.string.toast_alipay_err);
        } else if (etAmount.length() == 0) {
            ToastUtil.show(R.string.toast_cash_amount_err);
        } else {
            String name = etName.getText().toString();
            String alipay = etAlipay.getText().toString();
            String amount = etAmount.getText().toString();
            int amountInt = 0;
            try {
                // The amount must parse as an int: "12.5" or "abc" shows toast_cash_nan_err and
                // stops here.
                amountInt = Integer.parseInt(amount);
            } catch (Exception e) {
                ToastUtil.show(R.string.toast_cash_nan_err);
                return;
            }
            // Zero is rejected, and the int is compared with the float limit: with a limit of
            // 99.5, an amount of 99 passes and 100 is rejected.
            if (amountInt == 0) {
                ToastUtil.show(R.string.toast_cash_0_err);
            } else if (amountInt > canCarryMoney) {
                ToastUtil.show(R.string.toast_cash_too_large_err);
            } else {
                // The amount is sent as the typed string, not the parsed int, with the login token
                // as the last path segment. No dialog is shown while the request runs.
                requestTool.doPost("https://203.0.113.10:8081/truck" + String.format("/driverUser/aliWithdraw/%s", MyApplication.getLoginInfo().token)
                        , new DefaultParams().put("account", name).put("aliPay", alipay).put("withdrawMoney", amount)
                        , ALI_WITH_DRAW);
            }
        }
    }

    @Override
    public void onResponse(LResponse response) {
        // Non-200 shows a server error; otherwise the parsed success flag chooses between the
        // server's error text and the success toast.
        if (response.responseCode != 200) {
            ToastUtil.serverErr(response);
        } else switch (response.requestCode) {
            case ALI_WITH_DRAW: {
                BaseResponse<String> stringBaseResponse = new Gson().fromJson(response.body
                        , new TypeToken<BaseResponse<String>>() {
                        }.getType());
                if (!stringBaseResponse.success) {
                    ToastUtil.show(stringBaseResponse.error);
                } else {
                    ToastUtil.show(R.string.toast_cash_ok);
                    // Finishing the host activity also removes this fragment.
                    getActivity().finish();
                }
                break;
            }
        }
    }
}
