/*
 * Connects ChangePasswordActivity's three password fields and its submit view to the layout, wires
 * their events, and undoes all of it in unbind. Each EditText gets its own TextWatcher whose
 * onTextChanged calls inputChanged, so typing in any field re-checks the form. The submit view
 * gets a debouncing click listener that calls onClick. Views and watchers are kept in fields
 * because removal needs the same watcher instance that was added; a second unbind throws
 * IllegalStateException.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    /**
     * Each view is stored next to its watcher so that unbind can detach exactly the listener that
     * was added.
     */
    private View etOldPasswordView;
    private TextWatcher etOldPasswordWatcher;
    private View etPasswordView;
    private TextWatcher etPasswordWatcher;
    private View etPasswordConfirmView;
    private TextWatcher etPasswordConfirmWatcher;
    private View tvOperateView;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set, as
     * ChangePasswordActivity does before calling ButterKnife.bind.
     */
    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target,
                                              View source) {
        this.target = target;

        View view;
        // The view is found once and used both as the field and as the event source; a missing id
        // fails here with a message naming both the field and the method.
        view = Utils.findRequiredView(source, R.id.etOldPassword, "field 'etOldPassword' and " +
                "method 'inputChanged'");
        target.etOldPassword = Utils.castView(view, R.id.etOldPassword, "field 'etOldPassword'",
                EditText.class);
        etOldPasswordView = view;
        // Only onTextChanged forwards, so inputChanged runs once per edit; the before and after
        // callbacks are left empty.
        etOldPasswordWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.inputChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(etOldPasswordWatcher);
        view = Utils.findRequiredView(source, R.id.etPassword, "field 'etPassword' and method " +
                "'inputChanged'");
        target.etPassword = Utils.castView(view, R.id.etPassword, "field 'etPassword'",
                EditText.class);
        etPasswordView = view;
        etPasswordWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.inputChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(etPasswordWatcher);
        view = Utils.findRequiredView(source, R.id.etPasswordConfirm, "field " +
                        "'etPasswordConfirm' and method 'inputChanged'");
        target.etPasswordConfirm = Utils.castView(view, R.id.etPasswordConfirm,
                "field 'etPasswordConfirm'", EditText.class);
        etPasswordConfirmView = view;
        etPasswordConfirmWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.inputChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(etPasswordConfirmWatcher);
        // The submit view is both a field, so inputChanged can enable or disable it, and the click
        // source for onClick.
        view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method " +
                "'onClick'");
        target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'",
                TextView.class);
        tvOperateView = view;
        // Repeat clicks arriving together are filtered, which keeps a double tap from posting the
        // password change twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared first so the activity keeps no references to views after unbind.
        target.etOldPassword = null;
        target.etPassword = null;
        target.etPasswordConfirm = null;
        target.tvOperate = null;

        ((TextView) etOldPasswordView).removeTextChangedListener(etOldPasswordWatcher);
        // The watcher and view references are dropped only after the listener has been removed
        // using that same watcher instance.
        etOldPasswordWatcher = null;
        etOldPasswordView = null;
        ((TextView) etPasswordView).removeTextChangedListener(etPasswordWatcher);
        etPasswordWatcher = null;
        etPasswordView = null;
        ((TextView) etPasswordConfirmView).removeTextChangedListener(etPasswordConfirmWatcher);
        etPasswordConfirmWatcher = null;
        etPasswordConfirmView = null;

        // Clearing the click listener lets the view drop its reference to the bound activity.
        tvOperateView.setOnClickListener(null);
        tvOperateView = null;
    }
}
