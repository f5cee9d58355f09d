/*
 * Binds the register screen's views to fields on a RegisterActivity and sends their events to its
 * methods: edits in five input fields each call inputChanged, and taps on four views call
 * sendVerification, toggleProtocol, register and inspectProtocol. The constructor looks up each
 * view by id, casts it, stores it on the target, and also keeps its own reference plus any
 * TextWatcher. unbind later uses those references to detach every watcher and click listener,
 * after clearing the target's fields. A binding can be unbound only once.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings were already cleared.
   */
  private RegisterActivity target;

  /**
   * Each *View field keeps the looked-up view for unbind, because the matching field on the target
   * is set to null before the listeners are removed.
   */
  private View phoneView;
  private TextWatcher phoneTextWatcher;
  private View verificationView;
  private TextWatcher verificationTextWatcher;
  private View sendVerificationView;
  private View passwordView;
  private TextWatcher passwordTextWatcher;
  private View passwordConfirmView;
  private TextWatcher passwordConfirmTextWatcher;
  private View recommendView;
  private TextWatcher recommendTextWatcher;
  private View protocolImageView;
  private View operateView;
  private View protocolView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target) {
    // Searches from the activity's decor view, so the content view must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.etPhone, "field 'etPhone' and method 'inputChanged'");
    target.etPhone = Utils.castView(view, R.id.etPhone, "field 'etPhone'", EditText.class);
    phoneView = view;
    // Only onTextChanged acts, so inputChanged runs once per edit; the other two callbacks are
    // required by the interface.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.etVerification, "field 'etVerification' and method 'inputChanged'");
    target.etVerification = Utils.castView(view, R.id.etVerification, "field 'etVerification'", EditText.class);
    verificationView = view;
    verificationTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(verificationTextWatcher);
    // The send-verification text is a click target, not a text field, so it gets a debounced click
    // listener instead of a watcher.
    view = Utils.findRequiredView(source, R.id.tvSendVerification, "field 'tvSendVerification' and method 'sendVerification'");
    target.tvSendVerification = Utils.castView(view, R.id.tvSendVerification, "field 'tvSendVerification'", TextView.class);
    sendVerificationView = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, so repeated taps in quick
    // succession trigger sendVerification once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerification();
      }
    });
    view = Utils.findRequiredView(source, R.id.etPassword, "field 'etPassword' and method 'inputChanged'");
    target.etPassword = Utils.castView(view, R.id.etPassword, "field 'etPassword'", EditText.class);
    passwordView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.etPasswordConfirm, "field 'etPasswordConfirm' and method 'inputChanged'");
    target.etPasswordConfirm = Utils.castView(view, R.id.etPasswordConfirm, "field 'etPasswordConfirm'", EditText.class);
    passwordConfirmView = view;
    passwordConfirmTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordConfirmTextWatcher);
    view = Utils.findRequiredView(source, R.id.etRecommend, "field 'etRecommend' and method 'inputChanged'");
    target.etRecommend = Utils.castView(view, R.id.etRecommend, "field 'etRecommend'", EditText.class);
    recommendView = view;
    recommendTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(recommendTextWatcher);
    // Tapping the protocol image calls toggleProtocol.
    view = Utils.findRequiredView(source, R.id.imgProtocol, "field 'imgProtocol' and method 'toggleProtocol'");
    target.imgProtocol = Utils.castView(view, R.id.imgProtocol, "field 'imgProtocol'", ImageView.class);
    protocolImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleProtocol();
      }
    });
    // Tapping tvOperate calls register.
    view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'register'");
    target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'", TextView.class);
    operateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    // tvProtocol is bound for its click only; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.tvProtocol, "method 'inspectProtocol'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inspectProtocol();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and then nulled, so a second unbind call fails the null
    // check and throws.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the views once it is unbound.
    target.etPhone = null;
    target.etVerification = null;
    target.tvSendVerification = null;
    target.etPassword = null;
    target.etPasswordConfirm = null;
    target.etRecommend = null;
    target.imgProtocol = null;
    target.tvOperate = null;

    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    // The watcher was detached just before this, so nulling it and the view leaves no reference
    // from this binding.
    phoneTextWatcher = null;
    phoneView = null;
    ((TextView) verificationView).removeTextChangedListener(verificationTextWatcher);
    verificationTextWatcher = null;
    verificationView = null;
    // Passing null removes the debounced click listener from the send-verification view.
    sendVerificationView.setOnClickListener(null);
    sendVerificationView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    ((TextView) passwordConfirmView).removeTextChangedListener(passwordConfirmTextWatcher);
    passwordConfirmTextWatcher = null;
    passwordConfirmView = null;
    ((TextView) recommendView).removeTextChangedListener(recommendTextWatcher);
    recommendTextWatcher = null;
    recommendView = null;
    protocolImageView.setOnClickListener(null);
    protocolImageView = null;
    operateView.setOnClickListener(null);
    operateView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
