/*
 * Lets a user reset a forgotten password in two network steps. sendVerification asks the server to
 * send a code to the phone, then operate posts the new password together with that code. userType
 * from the Intent picks the endpoint set for both requests. inputChanged enables the submit button
 * only while all four fields pass their checks. Each request's reply arrives at the
 * @NetworkResponse method carrying the matching Route id.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.ProgressDialogMaker;
import com.dalnonor.driver.util.VerificationCountDown;

public class ForgotPasswordActivity extends UserSensitiveActivity {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etVerification)
    EditText etVerification;
    @BindView(R.id.tvSendVerification)
    TextView tvSendVerification;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etPasswordConfirm)
    EditText etPasswordConfirm;
    @BindView(R.id.tvOperate)
    TextView tvOperate;
    private RequestTool requestTool = new RequestTool(this);
    private ProgressDialog progressDialog;
    private VerificationCountDown verificationCountDown;
    private int userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        // A missing userType extra reads as 0, which selects the non-driver endpoints.
        userType = getIntent().getIntExtra("userType", 0);
        // Binding is already in place, so this setText fires inputChanged once. Because the code
        // and password fields are still empty, the button starts disabled.
        etPhone.setText(getIntent().getStringExtra("phone"));
        verificationCountDown = new VerificationCountDown(tvSendVerification);
        progressDialog = ProgressDialogMaker.make(this, false);
        progressDialog.setMessage(getString(R.string.resetting_password));
    }

    @SuppressWarnings("unused")
    @OnTextChanged({R.id.etPhone, R.id.etVerification, R.id.etPassword, R.id.etPasswordConfirm})
    public void inputChanged(CharSequence sc) {
        boolean valid = TextUtil.isMobile(etPhone.getText().toString())
                && !TextUtil.isEmpty(etVerification.getText().toString())
                && !TextUtil.isEmpty(etPassword.getText().toString())
                && !TextUtil.isEmpty(etPasswordConfirm.getText().toString());
        if (valid) {
            tvOperate.setBackgroundResource(R.drawable.btn_primary);
            tvOperate.setEnabled(true);
        } else {
            tvOperate.setBackgroundResource(R.drawable.btn_primary_disabled);
            tvOperate.setEnabled(false);
        }
    }

    /**
     * Only the phone format is checked before sending. The countdown on the send button starts
     * before the request goes out and keeps running whatever the server replies.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.tvSendVerification)
    protected void sendVerification() {
        if (!TextUtil.isMobile(etPhone.getText().toString())) {
            ToastUtil.show(R.string.phone_err);
        } else {
            verificationCountDown.start();
            // user type 2 is a driver, anything else a firm
            requestTool.doPost(
                    ((userType == 2) ? "https://api.freight.example/driver/verification/"
                            : "https://api.freight.example/firm/verification/") + etPhone.getText().toString(),
                    new DefaultParam("verificationType", 2),
                    Route.id.VERIFICATION);
        }
    }

    @NetworkResponse(Route.id.VERIFICATION)
    public void verificationSent(int responseCode, String response) {
        if (responseCode == 200) {
            ToastUtil.show(R.string.verification_sent);
        } else if (responseCode == 422) {
            ToastUtil.show(R.string.phone_already_registered);
        } else if (responseCode == 423) {
            ToastUtil.show(R.string.phone_not_registered);
        } else {
            ToastUtil.serverErr(responseCode);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tvOperate)
    protected void operate() {
        if (!etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
            ToastUtil.show(R.string.password_mismatch);
        } else if (!TextUtil.isValidPassword(etPassword.getText().toString())) {
            ToastUtil.show(R.string.password_fmt_err);
        } else {
            progressDialog.show();
            requestTool.doPost(
                    (userType == 2 ? "https://api.freight.example/driver/resetPassword/"
                            : "https://api.freight.example/firm/user/resetPassword/")
                            + etPhone.getText().toString(),
                    new DefaultParam("password", etPassword.getText().toString())
                            .put("random", etVerification.getText().toString()),
                    Route.id.RESET_PASSWORD);
        }
    }

    @NetworkResponse(Route.id.RESET_PASSWORD)
    public void passwordReset(int responseCode, String response) {
        progressDialog.dismiss();
        if (responseCode == 200) {
            final ObjectResponse baseResponse = new Gson().fromJson(response, new TypeToken<ObjectResponse>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                ToastUtil.show(R.string.password_reset);
                finish();
            }
        } else if (responseCode == 424) {
            ToastUtil.show(R.string.verification_err);
        } else {
            ToastUtil.serverErr(responseCode);
        }
    }
}
