/*
 * Shows the fare breakdown for one order and lets the driver add toll, pontage, parking and other
 * fees before submitting the order for payment. onCreate either takes a ready fare from the
 * launching intent or fetches one by order id. onResponse routes each reply by request code:
 * FARE_DETAIL fills the screen through initView, and AWAIT_PAY closes the activity on success.
 * confirm builds an ordered list of charges for a confirmation dialog, and that dialog's confirm
 * button sends the final request. fareDto is the shared state, and confirm does nothing until it
 * is set.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.FareDto;
import com.dalnonor.driver.net.DefaultParams;
import com.dalnonor.driver.util.ProgressDialogMaker;
import com.zalvarel.lutil2.TextUtil;
import com.dalnonor.driver.view.PaymentConfirmDialog;

import java.util.LinkedHashMap;

public class PaymentActivity extends UserSensitiveActivity implements OnResponseListener {
	/**
	 * These request codes let the single onResponse callback tell the two POST replies apart.
	 */
	private static final int FARE_DETAIL = 1;
	private static final int AWAIT_PAY = 2;
	@BindView(R.id.tvSumMoney)
	TextView tvSumMoney;
	@BindView(R.id.tvStatPrice)
	TextView tvStatPrice;
	@BindView(R.id.tvTotalKm)
	TextView tvTotalKm;
	@BindView(R.id.tvExceedKmUnitPrice)
	TextView tvExceedKmUnitPrice;
	@BindView(R.id.tvExceedKmFee)
	TextView tvExceedKmFee;
	@BindView(R.id.tvTips)
	TextView tvTips;
	@BindView(R.id.layout_tip)
	LinearLayout layoutTip;
	@BindView(R.id.tvWaitCast0)
	TextView tvWaitCast0;
	@BindView(R.id.layout_waiting_cost0)
	LinearLayout layoutWaitingCost0;
	@BindView(R.id.tvWaitCast1)
	TextView tvWaitCast1;
	@BindView(R.id.layout_waiting_cost1)
	LinearLayout layoutWaitingCost1;
	@BindView(R.id.etTollFee)
	EditText etTollFee;
	@BindView(R.id.etPontage)
	EditText etPontage;
	@BindView(R.id.etParkingFee)
	EditText etParkingFee;
	@BindView(R.id.etOtherFee)
	EditText etOtherFee;
	/**
	 * Replies to requests made through this tool arrive in onResponse.
	 */
	private LRequestTool requestTool = new LRequestTool(this);
	private FareDto fareDto;
	private PaymentConfirmDialog paymentConfirmDialog;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		ButterKnife.bind(this);
		// The intent may carry a ready FareDto; when it does not, ordersId (default 0) is used to
		// fetch one.
		fareDto = (FareDto) getIntent().getSerializableExtra("fareDto");
		int ordersId = getIntent().getIntExtra("ordersId", 0);
		// With neither a fare nor a non-zero order id there is nothing to show. Returning here
		// also skips creating progressDialog.
		if (ordersId == 0 && fareDto == null) {
			ToastUtil.show(R.string.toast_order_err);
			finish();
			return;
		}
		// Created on every path past the guard, because both onResponse and the dialog's confirm
		// use it.
		progressDialog = ProgressDialogMaker.make(this, false);
		if (fareDto == null) {
			progressDialog.setMessage(getString(R.string.getting_fare_dto));
			progressDialog.show();
			requestTool.doPost("https://203.0.113.50:8081/truck/orders/fareDetail",
					new DefaultParams().put("ordersId", ordersId), FARE_DETAIL);
		} else {
			initView();
		}
	}

	private void initView() {
		// A successful reply can still carry null data, and in that case nothing is filled in.
		if (fareDto != null) {
			tvSumMoney.setText(getString(R.string.fmt_2f, fareDto.sumFreight));
			tvStatPrice.setText(getString(R.string.fmt_yuan, fareDto.startingFee));
			tvTotalKm.setText(getString(R.string.fmt_distance, fareDto.actualKM));
			tvExceedKmUnitPrice.setText(getString(R.string.fmt_over_mileage, fareDto.exceedKmUnitPrice));
			tvExceedKmFee.setText(getString(R.string.fmt_yuan, fareDto.actualExceedKmFee));
			// Rows for optional charges are made visible only when their amount is non-zero.
			// Otherwise they keep the visibility the layout gives them.
			if (fareDto.tip != 0) {
				layoutTip.setVisibility(View.VISIBLE);
				tvTips.setText(getString(R.string.fmt_yuan, fareDto.tip));
			}
			if (fareDto.waitFee != 0) {
				layoutWaitingCost0.setVisibility(View.VISIBLE);
				tvWaitCast0.setText(getString(R.string.fmt_yuan, fareDto.waitFee));
			}
			if (fareDto.unloadWaitFee != 0) {
				layoutWaitingCost1.setVisibility(View.VISIBLE);
				tvWaitCast1.setText(getString(R.string.fmt_yuan, fareDto.unloadWaitFee));
			}
		}
	}

	@Override
	public void onResponse(LResponse response) {
		// Dismissed before the status check so that a failed reply does not leave the spinner
		// showing.
		progressDialog.dismiss();
		if (response.responseCode != 200) {
			ToastUtil.serverErr(response);
			return;
		}
		switch (response.requestCode) {
			case FARE_DETAIL:
				BaseResponse<FareDto> fareDtoBaseResponse = new Gson().fromJson(response.body, new TypeToken<BaseResponse<FareDto>>() {
				}.getType());
				// A failed fare lookup closes the screen because there is nothing to pay against.
				// A failed AWAIT_PAY below only shows the error and leaves the screen open for
				// another try.
				if (!fareDtoBaseResponse.success) {
					ToastUtil.show(fareDtoBaseResponse.error);
					finish();
					return;
				}
				fareDto = fareDtoBaseResponse.data;
				initView();
				break;
			case AWAIT_PAY:
				BaseResponse<String> stringBaseResponse = new Gson().fromJson(response.body,
						new TypeToken<BaseResponse<String>>() {
						}.getType());
				if (!stringBaseResponse.success) {
					ToastUtil.show(stringBaseResponse.error);
					return;
				}
				finish();
				break;
		}
	}

	@OnClick(R.id.activity_payment_confirm)
	protected void confirm() {
		// While the fare lookup is pending or after it failed, clicks are ignored.
		if (fareDto == null) {
			return;
		}
		String strToll = etTollFee.getText().toString();
		String strPontage = etPontage.getText().toString();
		String strParking = etParkingFee.getText().toString();
		String strOther = etOtherFee.getText().toString();
		// Blank fields count as zero, so only a non-numeric entry reaches the catch below.
		if (TextUtil.isEmpty(strToll)) {
			strToll = "0";
		}
		if (TextUtil.isEmpty(strPontage)) {
			strPontage = "0";
		}
		if (TextUtil.isEmpty(strParking)) {
			strParking = "0";
		}
		if (TextUtil.isEmpty(strOther)) {
			strOther = "0";
		}
		try {
			// For example, "12.5" parses to 12.5f, while "abc" throws and falls to the catch,
			// which shows an input-error toast and opens no dialog.
			final float tollFee = Float.parseFloat(strToll);
			final float pontage = Float.parseFloat(strPontage);
			final float parkingFee = Float.parseFloat(strParking);
			final float otherFee = Float.parseFloat(strOther);
			// LinkedHashMap keeps insertion order, so the dialog lists the starting fee and
			// over-mileage first, then the optional charges in the order they are added. The keys
			// are labels, so if two labels resolved to the same text, the later put would replace
			// the earlier amount.
			LinkedHashMap<String, Float> payments = new LinkedHashMap<>();
			payments.put(getString(R.string.price_start), fareDto.startingFee);
			payments.put(getString(R.string.over_mileage), fareDto.actualExceedKmFee);
			if (fareDto.tip != 0) {
				payments.put(getString(R.string.tips), fareDto.tip);
			}
			if (fareDto.waitFee != 0) {
				payments.put(getString(R.string.waiting_cost0), fareDto.waitFee);
			}
			if (fareDto.unloadWaitFee != 0) {
				payments.put(getString(R.string.waiting_cost1), fareDto.unloadWaitFee);
			}
			// Extra fees of zero are left out of the summary, but all four values are still sent
			// in the request.
			if (tollFee != 0) {
				payments.put(getString(R.string.fee_highway), tollFee);
			}
			if (pontage != 0) {
				payments.put(getString(R.string.fee_tolls), pontage);
			}
			if (parkingFee != 0) {
				payments.put(getString(R.string.fee_park), parkingFee);
			}
			if (otherFee != 0) {
				payments.put(getString(R.string.fee_other), otherFee);
			}
			// Recreated on every click so the request carries the fees currently entered
			paymentConfirmDialog = new PaymentConfirmDialog(this) {
				@Override
				public void confirm() {
					progressDialog.setMessage(getString(R.string.loading));
					progressDialog.show();
					// The login token goes into the URL path, not the body. Parking and other fees
					// are summed into a single serviceFee; for example, 10 parking plus 5 other
					// sends 15.0. The fees were captured as final locals when the dialog was
					// built, so edits made while it is open do not change what is sent.
					requestTool.doPost("https://203.0.113.50:8081/truck" + String.format("/orders/awaitPay/%s", MyApplication
									.getLoginInfo().token),
							new DefaultParams()
									.put("ordersId", fareDto.ordersId)
									.put("tollFee", tollFee)
									.put("serviceFee", parkingFee + otherFee)
									.put("pontage", pontage),
							AWAIT_PAY);
				}
			};
			paymentConfirmDialog.setPayments(payments);
			paymentConfirmDialog.show();
		} catch (Exception e) {
			ToastUtil.show(R.string.toast_input_err);
		}
	}
}
