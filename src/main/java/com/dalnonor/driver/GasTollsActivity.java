/*
 * Hosts the gas-fee list, the tolls list and their add/edit forms in one container, and offers
 * deletion from the app bar. Each show method pops the top back-stack entry and adds the requested
 * fragment. isAddingGasFee and isAddingTollsFee record which form is open, and the back button
 * uses them to return to the matching list. editGas and editToll load a record into a form.
 * onRightButtonClick posts a delete for the loaded record. A successful reply shows a toast and
 * returns to that list.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.OilFee;
import com.dalnonor.driver.entity.SimpleDriver;
import com.dalnonor.driver.entity.Toll;
import com.dalnonor.driver.fragment.AddGasFragment;
import com.dalnonor.driver.fragment.AddTollsFragment;
import com.dalnonor.driver.fragment.AppBarFragment;
import com.dalnonor.driver.fragment.GasFragment;
import com.dalnonor.driver.fragment.TollsFragment;
import com.dalnonor.driver.net.DefaultParams;
import com.dalnonor.driver.util.ProgressDialogMaker;

/**
 * 油费和通行费界面
 */
public class GasTollsActivity extends UserSensitiveActivity
		implements AppBarFragment.RightButtonListener,
		OnResponseListener {
	private AppBarFragment appBarFragment;
	private FragmentManager fragmentManager;
	private GasFragment gasFragment = new GasFragment();
	private TollsFragment tollsFragment = new TollsFragment();
	private AddGasFragment addGasFragment = new AddGasFragment();
	private AddTollsFragment addTollsFragment = new AddTollsFragment();
	/**
	 * Every show method sets both flags, so at most one of them is true.
	 */
	private boolean isAddingGasFee;
	private boolean isAddingTollsFee;
	private LRequestTool requestTool = new LRequestTool(this);
	private ProgressDialog progressDialog;
	/**
	 * Null when the caller passed no "simpleDriver" extra; editGas and editToll offer a delete
	 * button only in that case.
	 */
	private SimpleDriver simpleDriver;
	private static final int DELETE_GAS_FEE = 1;
	/**
	 * These request codes tell onResponse which list to show again after a delete.
	 */
	private static final int DELETE_TOLLS_FEE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gas_tolls);
		ButterKnife.bind(this);
		simpleDriver = (SimpleDriver) getIntent().getSerializableExtra("simpleDriver");
		fragmentManager = getSupportFragmentManager();
		appBarFragment = (AppBarFragment) fragmentManager.findFragmentById(R.id.appbar);
		// The dialog is created once and reused. Its message is fixed to the deleting text because
		// it is shown only before delete requests.
		progressDialog = ProgressDialogMaker.make(this, false);
		progressDialog.setMessage(getString(R.string.deleting));
		showGas();
	}

	@Override
	public void onBackPressed() {
		// From an open form, back returns to its list. From a list, back closes the activity when
		// there are fewer than two back-stack entries and otherwise does nothing.
		if (isAddingGasFee) {
			showGas();
		} else if (isAddingTollsFee) {
			showTolls();
		} else if (fragmentManager.getBackStackEntryCount() < 2) {
			finish();
		}
	}

	/**
	 * Both toggles share this handler. Only the button that becomes checked switches pages, so the
	 * unchecking event from the other button is ignored.
	 */
	@OnCheckedChanged({R.id.btnGas, R.id.btnTolls})
	protected void changePage(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			switch (buttonView.getId()) {
				case R.id.btnGas:
					showGas();
					break;
				case R.id.btnTolls:
					showTolls();
					break;
			}
		}
	}

	public SimpleDriver getSimpleDriver() {
		return simpleDriver;
	}

	public void showGas() {
		// Popping the current entry before adding the new one replaces the shown fragment instead
		// of stacking lists and forms.
		if (fragmentManager.getBackStackEntryCount() != 0) {
			fragmentManager.popBackStack();
		}
		fragmentManager.beginTransaction()
				.add(R.id.flContainer, gasFragment)
				.addToBackStack("")
				.commit();
		// Resetting the app bar button and clearing both forms' records means onRightButtonClick
		// finds nothing to delete while a list is shown.
		appBarFragment.setRightButton(0, 0, this);
		addGasFragment.edit(null);
		addTollsFragment.edit(null);
		isAddingGasFee = false;
		isAddingTollsFee = false;
	}

	public void showTolls() {
		if (fragmentManager.getBackStackEntryCount() != 0) {
			fragmentManager.popBackStack();
		}
		fragmentManager.beginTransaction()
				.add(R.id.flContainer, tollsFragment)
				.addToBackStack("")
				.commit();
		appBarFragment.setRightButton(0, 0, this);
		addGasFragment.edit(null);
		addTollsFragment.edit(null);
		isAddingGasFee = false;
		isAddingTollsFee = false;
	}

	public void showAddGas() {
		if (fragmentManager.getBackStackEntryCount() != 0) {
			fragmentManager.popBackStack();
		}
		fragmentManager.beginTransaction()
				.add(R.id.flContainer, addGasFragment)
				.addToBackStack("")
				.commit();
		// The app bar button is left as it is here; editGas sets it beforehand when deletion is
		// allowed.
		isAddingGasFee = true;
		isAddingTollsFee = false;
	}

	public void showAddTolls() {
		if (fragmentManager.getBackStackEntryCount() != 0) {
			fragmentManager.popBackStack();
		}
		fragmentManager.beginTransaction()
				.add(R.id.flContainer, addTollsFragment)
				.addToBackStack("")
				.commit();
		isAddingGasFee = false;
		isAddingTollsFee = true;
	}

	public void editGas(OilFee gasFee) {
		// The record is loaded into the form before the form is shown, so it opens already filled
		// in.
		if (simpleDriver == null) {
			appBarFragment.setRightButton(R.string.delete, 0, this);
		}
		addGasFragment.edit(gasFee);
		showAddGas();
	}

	public void editToll(Toll toll) {
		if (simpleDriver == null) {
			appBarFragment.setRightButton(R.string.delete, 0, this);
		}
		addTollsFragment.edit(toll);
		showAddTolls();
	}

	@Override
	public void onRightButtonClick() {
		// Each form is checked on its own, and the show methods clear both, so normally only the
		// open form's record starts a delete request.
		if (addGasFragment.getEditingGasFee() != null) {
			progressDialog.show();
			requestTool.doPost("https://203.0.113.10:8081/truck" + String.format("/manages/delOilFee/%s",
					MyApplication.getLoginInfo().token), new DefaultParams()
					.put("oilFeeId", addGasFragment.getEditingGasFee().oilFeeId), DELETE_GAS_FEE);
		}
		if (addTollsFragment.getEditingToll() != null) {
			progressDialog.show();
			requestTool.doPost("https://203.0.113.10:8081/truck" + String.format("/manages/delTolls/%s",
							MyApplication.getLoginInfo().token),
					new DefaultParams().put("tollsId", addTollsFragment.getEditingToll().tollsId)
					, DELETE_TOLLS_FEE);
		}
	}

	@Override
	public void onResponse(LResponse response) {
		// Dismissed whether the request succeeded or failed.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (response.responseCode != 200) {
			ToastUtil.serverErr(response);
		} else {
			BaseResponse<String> resp = new Gson().fromJson(response.body, new TypeToken<BaseResponse<String>>() {
			}.getType());
			if (!resp.success) {
				ToastUtil.show(resp.error);
			} else {
				ToastUtil.show(R.string.toast_fee_deleted);
				// After a successful delete, the matching list is shown again, which also clears
				// the form records and both flags.
				switch (response.requestCode) {
					case DELETE_GAS_FEE:
						showGas();
						break;
					case DELETE_TOLLS_FEE:
						showTolls();
						break;
				}
			}
		}
	}
}
