/*
 * Resets a password using a phone verification code. getVerification checks the phone number,
 * starts the countdown on the get-code button and posts a code request. confirmChange checks the
 * phone, the code and two matching passwords, then posts the reset. Both requests send userType 3
 * or 2 depending on the isCompany extra, which defaults to true. onResponse acts only on a
 * successful reset reply, showing a toast and closing the screen.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bronze.umengtools.UmengActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.net.DefaultParams;
import com.zalvarel.lutil2.TextUtil;
import com.dalnonor.driver.util.VerificationCountDown;

/**
 * 忘记密码界面
 */
public class ForgetPwdActivity extends UmengActivity
		implements OnResponseListener {
	/**
	 * These request codes let onResponse tell the reset reply from the code-request reply.
	 */
	public static final int RESET_PASSWORD = 1;
	public static final int VERIFICATION = 2;
	@BindView(R.id.etAccount)
	EditText etAccount;
	@BindView(R.id.etVerification)
	EditText etVerification;
	@BindView(R.id.tvGetVerification)
	TextView tvGetVerification;
	@BindView(R.id.etPwdNew)
	EditText etPwdNew;
	@BindView(R.id.etPwdConfirm)
	EditText etPwdConfirm;
	private VerificationCountDown verificationCountDown;
	private LRequestTool requestTool = new LRequestTool(this);
	/**
	 * The initial true matches the extra's default, so a caller that omits "isCompany" is treated
	 * as a company driver.
	 */
	private boolean isCompany = true;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		ButterKnife.bind(this);
		verificationCountDown = new VerificationCountDown(tvGetVerification);
		isCompany = getIntent().getBooleanExtra("isCompany", true);
	}

	@OnClick(R.id.tvGetVerification)
	protected void getVerification() {
		if (!TextUtil.isMobile(etAccount.getText().toString())) {
			ToastUtil.show(R.string.toast_account_err);
		} else {
			// The countdown starts before the request is sent, so it runs even if the request
			// later fails.
			verificationCountDown.start();
			requestTool.doPost("https://203.0.113.10:8081/truck"
							+ String.format("/driverUser/verification/%s", etAccount.getText().toString()), new DefaultParams()
							.put("verificationType", 2)
							.put("userType",isCompany?3:2)
					, VERIFICATION);
		}
	}

	@OnClick(R.id.tvConfirm)
	protected void confirmChange() {
		String phone = etAccount.getText().toString();
		String verification = etVerification.getText().toString();
		String pwdNew = etPwdNew.getText().toString();
		String pwdConfirm = etPwdConfirm.getText().toString();
		// The checks run in order and stop at the first failure, so only one toast appears. For
		// example, a valid phone with an empty code shows the empty-code message, and the
		// passwords are never checked.
		if (!TextUtil.isMobile(phone)) {
			ToastUtil.show(R.string.toast_account_err);
		} else if (TextUtil.isEmpty(verification)) {
			ToastUtil.show(R.string.toast_verification_empty);
		} else if (!TextUtil.isValidPassword(pwdNew) || !TextUtil.isValidPassword(pwdConfirm)) {
			ToastUtil.show(R.string.toast_password_fmt_err);
		} else if (!pwdNew.equals(pwdConfirm)) {
			ToastUtil.show(R.string.toast_password_not_match_err);
		} else {
			requestTool.doPost("https://203.0.113.10:8081/truck"
							+ String.format("/driverUser/resetPassword/%s", phone), new DefaultParams()
							.put("phone", phone)
							.put("password", pwdNew)
							.put("random", verification)
							.put("userType", isCompany ? 3 : 2)//2指个人司机，3指公司司机
							.put("verificationType", 2),//2:忘记密码验证码
					RESET_PASSWORD);
		}
	}

	@Override
	public void onResponse(LResponse response) {
		if (response.responseCode != 200) {
			ToastUtil.serverErr(response);
		} else if (response.requestCode != VERIFICATION) {
			BaseResponse<String> resp = new Gson().fromJson(response.body,
					new TypeToken<BaseResponse<String>>() {
					}.getType());
			if (!resp.success) {
				ToastUtil.show(resp.error);
			} else {
				ToastUtil.show(R.string.toast_reset_password_ok);
				finish();
			}
		}
	}
}
