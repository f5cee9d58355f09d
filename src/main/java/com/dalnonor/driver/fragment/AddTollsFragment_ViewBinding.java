/*
 * Binds AddTollsFragment's amount, remark and save views from a root and routes save clicks
 * through a debouncing listener to save(). unbind() clears the fields and the click listener, and
 * throws if called a second time.
 */
package com.dalnonor.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class AddTollsFragment_ViewBinding<T extends AddTollsFragment> implements Unbinder {
  protected T target;

  /**
   * Save view kept so that unbind can remove its click listener.
   */
  private View view2131558739;

  @UiThread
  public AddTollsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'save'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    view2131558739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Since target is nulled at the end, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etMoney = null;
    target.etRemark = null;
    target.tvSave = null;

    view2131558739.setOnClickListener(null);
    view2131558739 = null;

    this.target = null;
  }
}
