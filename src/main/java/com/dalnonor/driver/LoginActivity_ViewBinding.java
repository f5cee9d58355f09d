/*
 * Binds the LoginActivity layout, filling eleven view fields and attaching handlers to seven of
 * those views. Six of the views get debounced click handlers, and the password icon gets a raw
 * touch handler. Each view that gets a handler is also kept in a field of its own so unbind can
 * detach it. unbind clears the target's fields, then the listeners, and throws if it is called
 * again.
 */
package com.dalnonor.driver;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * These fields hold the views that got listeners. unbind needs them because it nulls the
     * target's fields before detaching the listeners.
     */
    private View view2131755237;
    private View view2131755239;
    private View view2131755241;
    private View view2131755242;
    private View view2131755243;
    private View view2131755244;
    private View view2131755245;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    @SuppressLint("ClickableViewAccessibility")
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is absent, and castView
        // does the same if the view is not a TextView. Both use the same text to report the
        // binding.
        view = Utils.findRequiredView(source, R.id.tvDriver, "field 'tvDriver' and method 'selectDriver'");
        target.tvDriver = Utils.castView(view, R.id.tvDriver, "field 'tvDriver'", TextView.class);
        view2131755237 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectDriver();
            }
        });
        // viewDriver only changes visibility and has no handler, so it is looked up but not kept
        // for unbind.
        target.viewDriver = Utils.findRequiredView(source, R.id.viewDriver, "field 'viewDriver'");
        view = Utils.findRequiredView(source, R.id.tvCompany, "field 'tvCompany' and method 'selectCompany'");
        target.tvCompany = Utils.castView(view, R.id.tvCompany, "field 'tvCompany'", TextView.class);
        view2131755239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCompany();
            }
        });
        target.viewCompany = Utils.findRequiredView(source, R.id.viewCompany, "field 'viewCompany'");
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.view, "field 'view' and method 'showPassword'");
        target.view = Utils.castView(view, R.id.view, "field 'view'", ImageView.class);
        view2131755241 = view;
        // This is a plain touch listener, not a debounced one, because showPassword must see both
        // the press and the release. Its return value is passed back to decide whether the touch
        // is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.showPassword(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'doLogin'");
        target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", TextView.class);
        view2131755242 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'register'");
        target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", TextView.class);
        view2131755243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnForgot, "field 'btnForgot' and method 'forgetPassword'");
        target.btnForgot = Utils.castView(view, R.id.btnForgot, "field 'btnForgot'", TextView.class);
        view2131755244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnConsumer, "field 'btnConsumer' and method 'consumer'");
        target.btnConsumer = Utils.castView(view, R.id.btnConsumer, "field 'btnConsumer'", TextView.class);
        view2131755245 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.consumer();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Calling unbind a second time throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The target's view fields are nulled so the activity stops holding the inflated views.
        target.tvDriver = null;
        target.viewDriver = null;
        target.tvCompany = null;
        target.viewCompany = null;
        target.etPhone = null;
        target.etPassword = null;
        target.view = null;
        target.btnLogin = null;
        target.btnRegister = null;
        target.btnForgot = null;
        target.btnConsumer = null;

        // Each stored view's listener is removed, which drops the anonymous listeners that
        // reference the activity.
        view2131755237.setOnClickListener(null);
        view2131755237 = null;
        view2131755239.setOnClickListener(null);
        view2131755239 = null;
        view2131755241.setOnTouchListener(null);
        view2131755241 = null;
        view2131755242.setOnClickListener(null);
        view2131755242 = null;
        view2131755243.setOnClickListener(null);
        view2131755243 = null;
        view2131755244.setOnClickListener(null);
        view2131755244 = null;
        view2131755245.setOnClickListener(null);
        view2131755245 = null;
    }
}
