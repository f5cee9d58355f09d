/*
 * Binds ForgetPwdActivity's input fields and buttons. The get-code button calls getVerification
 * and the confirm button calls confirmChange, both through debouncing click listeners. Both
 * clickable views are kept in fields, so unbind can detach their listeners after clearing the
 * activity's fields.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
	protected T target;

	private View tvGetVerificationView;
	private View tvConfirmView;

	@UiThread
	public ForgetPwdActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
		target.etVerification = Utils.findRequiredViewAsType(source, R.id.etVerification, "field 'etVerification'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tvGetVerification, "field 'tvGetVerification' and method 'getVerification'");
		target.tvGetVerification = Utils.castView(view, R.id.tvGetVerification, "field 'tvGetVerification'", TextView.class);
		tvGetVerificationView = view;
		// DebouncingOnClickListener drops clicks that arrive close together, so a quick double tap
		// does not send two code requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.getVerification();
			}
		});
		target.etPwdNew = Utils.findRequiredViewAsType(source, R.id.etPwdNew, "field 'etPwdNew'", EditText.class);
		target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.etPwdConfirm, "field 'etPwdConfirm'", EditText.class);
		// The confirm view is looked up only to attach its click handler. The activity has no
		// field for it, so no cast is done.
		view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'confirmChange'");
		tvConfirmView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.confirmChange();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");


		target.etAccount = null;
		target.etVerification = null;
		target.tvGetVerification = null;
		target.etPwdNew = null;
		target.etPwdConfirm = null;

		// Clearing the listeners drops their references to the activity along with the stored
		// views.
		tvGetVerificationView.setOnClickListener(null);
		tvGetVerificationView = null;
		tvConfirmView.setOnClickListener(null);
		tvConfirmView = null;

		this.target = null;
	}
}
