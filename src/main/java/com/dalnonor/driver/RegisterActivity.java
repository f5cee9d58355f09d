/*
 * Registers a new account with a phone number, SMS verification code, password and optional
 * referral phone. Any change to the inputs or the agreement tick re-checks the form and enables
 * the submit button only when it is complete. The user type from the starting intent picks which
 * pair of endpoints is used for sending the code and for registering. A successful registration
 * returns the phone and password to the caller and closes. The user agreement is fetched as a page
 * record and opened in WebActivity.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dalnonor.driver.entity.WebPage;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.ProgressDialogMaker;
import com.dalnonor.driver.util.VerificationCountDown;

public class RegisterActivity extends AppCompatActivity {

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
    @BindView(R.id.imgProtocol)
    ImageView imgProtocol;
    @BindView(R.id.etRecommend)
    EditText etRecommend;

    // 是否阅读了用户协议
    private boolean isProtocolChecked = true;

    private RequestTool requestTool = new RequestTool(this);

    // 验证码倒数
    private VerificationCountDown verificationCountDown;
    private ProgressDialog progressDialog;
    /**
     * Read from the intent with a default of 0; only a value of 2 selects the first endpoint of
     * each pair.
     */
    private int userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        verificationCountDown = new VerificationCountDown(tvSendVerification);
        etPhone.setText(getIntent().getStringExtra("phone"));
        userType = getIntent().getIntExtra("userType", 0);
        progressDialog = ProgressDialogMaker.make(this, false);
        progressDialog.setMessage(getString(R.string.registering));
    }

    /**
     * Runs after any edit in the five fields; the referral field is watched but not required.
     */
    @OnTextChanged({
            R.id.etPhone,
            R.id.etVerification,
            R.id.etPassword,
            R.id.etPasswordConfirm,
            R.id.etRecommend
    })
    public void inputChanged() {
        // The phone must pass the mobile-number check, while the code and both password fields
        // only need to be non-empty. Matching and password format are checked later in register.
        boolean isValid = TextUtil.isMobile(etPhone.getText().toString())
                && !TextUtil.isEmpty(etVerification.getText().toString())
                && !TextUtil.isEmpty(etPassword.getText().toString())
                && !TextUtil.isEmpty(etPasswordConfirm.getText().toString())
                && isProtocolChecked;
        if (isValid) {
            tvOperate.setBackgroundResource(R.drawable.btn_primary);
            tvOperate.setEnabled(true);
        } else {
            tvOperate.setBackgroundResource(R.drawable.btn_primary_disabled);
            tvOperate.setEnabled(false);
        }
    }

    /**
     * 切换同意协议状态
     */
    @OnClick(R.id.imgProtocol)
    protected void toggleProtocol() {
        isProtocolChecked = !isProtocolChecked;
        if (isProtocolChecked) {
            imgProtocol.setImageResource(R.mipmap.ic_checked);
        } else {
            imgProtocol.setImageResource(R.drawable.shape_tag_h_rect_border);
        }
        // Re-checks the form, because the agreement tick is part of the button's enabled state.
        inputChanged();
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.tvSendVerification)
    protected void sendVerification() {
        if (!TextUtil.isMobile(etPhone.getText().toString())) {
            ToastUtil.show(R.string.phone_err);
            return;
        }
        // The countdown starts before the request is sent and keeps running even if sending fails.
        verificationCountDown.start();
        requestTool.doPost(
                (userType == 2 ? "https://api.company.example/driver/verification/" : "https://api.company.example/firm/verification/")
                        + etPhone.getText().toString(),
                new DefaultParam("verificationType", 1), Route.id.VERIFICATION);
    }

    @NetworkResponse(Route.id.VERIFICATION)
    public void verificationSent(int responseCode, String jsonStr) {
        // Codes 422, 423 and 455 have their own messages; any other non-200 code shows the generic
        // server error.
        if (responseCode == 200) {
            ToastUtil.show(R.string.verification_sent);
        } else {
            switch (responseCode) {
                case 422:
                    ToastUtil.show(R.string.phone_already_registered);
                    break;
                case 423:
                    ToastUtil.show(R.string.phone_not_registered);
                    break;
                case 455:
                    ToastUtil.show(R.string.phone_err);
                    break;
                default:
                    ToastUtil.serverErr(responseCode);
                    break;
            }
        }
    }

    /**
     * 查看用户协议
     */
    @OnClick(R.id.tvProtocol)
    protected void inspectProtocol() {
        requestTool.doGet("https://api.company.example/operation/pageSetting/5", null, Route.id.WEB_PAGE);
    }

    @OnClick(R.id.tvOperate)
    protected void register() {
        // The mismatch check comes before the format check, so mismatched passwords always show
        // the mismatch message first.
        if (!etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
            ToastUtil.show(R.string.password_mismatch);
            return;
        }
        if (!TextUtil.isValidPassword(etPassword.getText().toString())) {
            ToastUtil.show(R.string.password_fmt_err);
            return;
        }
        progressDialog.show();
        requestTool.doPost(
                (userType == 2 ? "https://api.company.example/driver/register/" : "https://api.company.example/firm/user/register/")
                        + etPhone.getText().toString(),
                new DefaultParam()
                        .put("password", etPassword.getText().toString())
                        .put("random", etVerification.getText().toString())
                        .put("referralPhone", etRecommend.getText().toString()),
                Route.id.REGISTER);
    }

    @NetworkResponse(Route.id.REGISTER)
    public void registered(int responseCode, String jsonStr) {
        // Closes the dialog only if it is still showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Any code from 1 to 300 counts as success, so 201 succeeds, while 0 falls through to the
        // default server-error toast.
        if (responseCode <= 300 && responseCode != 0) {
            ToastUtil.show(R.string.register_ok);
            // The caller gets back the phone and the plain password, for example to fill in a
            // login form.
            setResult(RESULT_OK, new Intent()
                    .putExtra("phone", etPhone.getText().toString())
                    .putExtra("password", etPassword.getText().toString()));
            finish();
        } else {
            switch (responseCode) {
                case 455:
                    ToastUtil.show(R.string.phone_err);
                    break;
                case 422:
                    ToastUtil.show(R.string.phone_already_registered);
                    break;
                case 423:
                    ToastUtil.show(R.string.phone_not_registered);
                    break;
                case 424:
                    ToastUtil.show(R.string.verification_err);
                    break;
                case 429:
                    ToastUtil.show(R.string.register_err);
                    break;
                case 425:
                    ToastUtil.show(R.string.password_err);
                    break;
                case 426:
                    ToastUtil.show(R.string.user_baned);
                    break;
                default:
                    ToastUtil.serverErr(responseCode);
                    break;
            }
        }
    }

    @NetworkResponse(Route.id.WEB_PAGE)
    public void gotWebPage(int responseCode, String jsonStr) {
        // The page request can finish after the screen has closed; this stops the reply from
        // starting an activity from a destroyed one.
        if (isDestroyed()) {
            return;
        }
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        ObjectResponse<WebPage> response = new Gson().fromJson(jsonStr, new TypeToken<ObjectResponse<WebPage>>() {
        }.getType());
        if (!response.success) {
            ToastUtil.show(response.error);
            return;
        }
        // The page's content field is a path that is appended to the server host to form the URL
        // that WebActivity opens.
        startActivity(new Intent(this, WebActivity.class)
                .putExtra("title", response.data.title)
                .putExtra("url", "https://api.company.example" + response.data.content));
    }
}
