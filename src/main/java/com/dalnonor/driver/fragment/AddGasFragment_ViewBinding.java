/*
 * Connects AddGasFragment's annotated fields and handlers to the views under a given root. The
 * constructor looks up each required view, casts it into the fragment's field and attaches
 * listeners, and unbind() reverses all of it. The three cost fields share a focus listener that
 * forwards only the focus flag to autoComplete. The save button forwards clicks to save() through
 * a debouncing listener. The view fields keep the views that carry listeners so that unbind() can
 * detach them.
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

public class AddGasFragment_ViewBinding<T extends AddGasFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  private View view2131558734;

  private View view2131558735;

  private View view2131558736;

  private View view2131558739;

  @UiThread
  public AddGasFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup reports an id missing from the layout using this description, which names
    // both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.etGasFees, "field 'etGasFees' and method 'autoComplete'");
    target.etGasFees = Utils.castView(view, R.id.etGasFees, "field 'etGasFees'", EditText.class);
    view2131558734 = view;
    // The view argument is dropped and only the focus flag is passed on, so autoComplete reads all
    // three fields itself.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.autoComplete(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.etGasPrice, "field 'etGasPrice' and method 'autoComplete'");
    target.etGasPrice = Utils.castView(view, R.id.etGasPrice, "field 'etGasPrice'", EditText.class);
    view2131558735 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.autoComplete(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.etGasAmount, "field 'etGasAmount' and method 'autoComplete'");
    target.etGasAmount = Utils.castView(view, R.id.etGasAmount, "field 'etGasAmount'", EditText.class);
    view2131558736 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.autoComplete(p1);
      }
    });
    // Mileage and remark have no handlers, so the typed lookup is enough and no view reference is
    // kept.
    target.etMileage = Utils.findRequiredViewAsType(source, R.id.etMileage, "field 'etMileage'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'save'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    view2131558739 = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // delivered.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etGasFees = null;
    target.etGasPrice = null;
    target.etGasAmount = null;
    target.etMileage = null;
    target.etRemark = null;
    target.tvSave = null;

    view2131558734.setOnFocusChangeListener(null);
    view2131558734 = null;
    view2131558735.setOnFocusChangeListener(null);
    view2131558735 = null;
    view2131558736.setOnFocusChangeListener(null);
    view2131558736 = null;
    view2131558739.setOnClickListener(null);
    view2131558739 = null;

    // Nulled last, so a repeated unbind hits the check at the top.
    this.target = null;
  }
}
