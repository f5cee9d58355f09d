/*
 * Binds PaymentActivity's display and input views from its layout and wires the confirm button to
 * the activity's confirm method. unbind clears those fields and the listener, and it can run only
 * once.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
	/**
	 * Null after unbind, and the guard in unbind relies on that.
	 */
	protected T target;

	/**
	 * The confirm button has no field in the activity, so this reference is the only way unbind
	 * can reach it to remove the listener.
	 */
	private View view2131558627;

	@UiThread
	public PaymentActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// Each lookup throws, naming the field, if the view is absent or is not of the requested
		// type.
		target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tvSumMoney, "field 'tvSumMoney'", TextView.class);
		target.tvStatPrice = Utils.findRequiredViewAsType(source, R.id.tvStatPrice, "field 'tvStatPrice'", TextView.class);
		target.tvTotalKm = Utils.findRequiredViewAsType(source, R.id.tvTotalKm, "field 'tvTotalKm'", TextView.class);
		target.tvExceedKmUnitPrice = Utils.findRequiredViewAsType(source, R.id.tvExceedKmUnitPrice, "field 'tvExceedKmUnitPrice'", TextView.class);
		target.tvExceedKmFee = Utils.findRequiredViewAsType(source, R.id.tvExceedKmFee, "field 'tvExceedKmFee'", TextView.class);
		target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
		target.layoutTip = Utils.findRequiredViewAsType(source, R.id.layout_tip, "field 'layoutTip'", LinearLayout.class);
		target.tvWaitCast0 = Utils.findRequiredViewAsType(source, R.id.tvWaitCast0, "field 'tvWaitCast0'", TextView.class);
		target.layoutWaitingCost0 = Utils.findRequiredViewAsType(source, R.id.layout_waiting_cost0, "field 'layoutWaitingCost0'", LinearLayout.class);
		target.tvWaitCast1 = Utils.findRequiredViewAsType(source, R.id.tvWaitCast1, "field 'tvWaitCast1'", TextView.class);
		target.layoutWaitingCost1 = Utils.findRequiredViewAsType(source, R.id.layout_waiting_cost1, "field 'layoutWaitingCost1'", LinearLayout.class);
		target.etTollFee = Utils.findRequiredViewAsType(source, R.id.etTollFee, "field 'etTollFee'", EditText.class);
		target.etPontage = Utils.findRequiredViewAsType(source, R.id.etPontage, "field 'etPontage'", EditText.class);
		target.etParkingFee = Utils.findRequiredViewAsType(source, R.id.etParkingFee, "field 'etParkingFee'", EditText.class);
		target.etOtherFee = Utils.findRequiredViewAsType(source, R.id.etOtherFee, "field 'etOtherFee'", EditText.class);
		// Only findRequiredView is used because the button is never stored on the activity, so the
		// description mentions just the method.
		view = Utils.findRequiredView(source, R.id.activity_payment_confirm, "method 'confirm'");
		view2131558627 = view;
		// Debounced, so taps that land before the previous one is handled are dropped instead of
		// each building a confirmation dialog.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.confirm();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Throws on a second call rather than doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvSumMoney = null;
		target.tvStatPrice = null;
		target.tvTotalKm = null;
		target.tvExceedKmUnitPrice = null;
		target.tvExceedKmFee = null;
		target.tvTips = null;
		target.layoutTip = null;
		target.tvWaitCast0 = null;
		target.layoutWaitingCost0 = null;
		target.tvWaitCast1 = null;
		target.layoutWaitingCost1 = null;
		target.etTollFee = null;
		target.etPontage = null;
		target.etParkingFee = null;
		target.etOtherFee = null;

		// Removing the listener also releases the anonymous listener's hold on target.
		view2131558627.setOnClickListener(null);
		view2131558627 = null;

		this.target = null;
	}
}
