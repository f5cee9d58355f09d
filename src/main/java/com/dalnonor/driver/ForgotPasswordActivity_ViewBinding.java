/*
 * Wires a ForgotPasswordActivity to its layout. The constructor finds each required view, assigns
 * it to the activity's field, and attaches the activity's handlers: four input fields forward text
 * changes to inputChanged, and the send and operate views get debounced clicks that call
 * sendVerification and operate. unbind clears the activity's fields, then detaches every listener
 * through the view references kept here.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null between construction and the first unbind, and its null
   * state makes a second unbind throw.
   */
  private ForgotPasswordActivity target;

  /**
   * Each stored view is kept alongside its watcher or listener, because unbind must detach them
   * after the activity's own fields are already null.
   */
  private View etPhoneView;

  private TextWatcher etPhoneTextWatcher;

  private View etVerificationView;

  private TextWatcher etVerificationTextWatcher;

  private View sendVerificationView;

  private View etPasswordView;

  private TextWatcher etPasswordTextWatcher;

  private View etPasswordConfirmView;

  private TextWatcher etPasswordConfirmTextWatcher;

  private View operateView;

  /**
   * Uses the decor view as the lookup root, so the activity must have set its content view before
   * binding.
   */
  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups are required. A missing id or a view of the wrong class fails here with the quoted
   * description, naming the field and any handler method.
   */
  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.etPhone, "field 'etPhone' and method 'inputChanged'");
    target.etPhone = Utils.castView(view, R.id.etPhone, "field 'etPhone'", EditText.class);
    etPhoneView = view;
    // Only onTextChanged is forwarded, with the full current text. inputChanged ignores that text
    // anyway and re-reads all four fields.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.inputChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.etVerification, "field 'etVerification' and method 'inputChanged'");
    target.etVerification = Utils.castView(view, R.id.etVerification, "field 'etVerification'", EditText.class);
    etVerificationView = view;
    etVerificationTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.inputChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etVerificationTextWatcher);
    // This view serves both as a field and as the click target for sendVerification. The activity
    // also hands it to its countdown.
    view = Utils.findRequiredView(source, R.id.tvSendVerification, "field 'tvSendVerification' and method 'sendVerification'");
    target.tvSendVerification = Utils.castView(view, R.id.tvSendVerification, "field 'tvSendVerification'", TextView.class);
    sendVerificationView = view;
    // sendVerification and operate are protected, so these calls compile only because this class
    // shares the activity's package.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerification();
      }
    });
    view = Utils.findRequiredView(source, R.id.etPassword, "field 'etPassword' and method 'inputChanged'");
    target.etPassword = Utils.castView(view, R.id.etPassword, "field 'etPassword'", EditText.class);
    etPasswordView = view;
    etPasswordTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.inputChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.etPasswordConfirm, "field 'etPasswordConfirm' and method 'inputChanged'");
    target.etPasswordConfirm = Utils.castView(view, R.id.etPasswordConfirm, "field 'etPasswordConfirm'", EditText.class);
    etPasswordConfirmView = view;
    etPasswordConfirmTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.inputChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPasswordConfirmTextWatcher);
    // Debounced clicks keep a fast double tap from sending two reset requests.
    view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'operate'");
    target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'", TextView.class);
    operateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate();
      }
    });
  }

  /**
   * Must run once, on the UI thread. Clearing target first makes any repeat call throw at once
   * instead of acting on released views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These field clears must come before the listener removals below only because those removals
    // use the binder's own view references, not the activity's.
    target.etPhone = null;
    target.etVerification = null;
    target.tvSendVerification = null;
    target.etPassword = null;
    target.etPasswordConfirm = null;
    target.tvOperate = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    etPhoneView = null;
    ((TextView) etVerificationView).removeTextChangedListener(etVerificationTextWatcher);
    etVerificationTextWatcher = null;
    etVerificationView = null;
    // Setting the click listener to null is enough to detach it, since a view holds only one.
    sendVerificationView.setOnClickListener(null);
    sendVerificationView = null;
    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    etPasswordTextWatcher = null;
    etPasswordView = null;
    ((TextView) etPasswordConfirmView).removeTextChangedListener(etPasswordConfirmTextWatcher);
    etPasswordConfirmTextWatcher = null;
    etPasswordConfirmView = null;
    operateView.setOnClickListener(null);
    operateView = null;
  }
}
