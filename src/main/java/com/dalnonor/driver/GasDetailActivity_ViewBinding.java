/*
 * Connects GasDetailActivity to its layout. Each bound view is looked up by id and assigned into
 * the activity's fields, and listeners are attached that forward focus, text and click events to
 * the activity's annotated methods. The oil, price and cost fields each get both a focus listener
 * and a text watcher, routed to focusChanged and inputChanged. The listened views and watchers are
 * kept so that unbind can detach exactly what was attached and clear the activity's fields.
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

public class GasDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind, which is how a second call is detected.
   */
  private GasDetailActivity target;

  private View etOilView;
  private TextWatcher etOilTextWatcher;
  private View etOilPriceView;
  private TextWatcher etOilPriceTextWatcher;
  private View etFeeView;
  private TextWatcher etFeeTextWatcher;
  private View selectDateView;
  private View operateView;

  @UiThread
  public GasDetailActivity_ViewBinding(GasDetailActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasDetailActivity_ViewBinding(final GasDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is absent
    // from the layout or the view has a different type.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.etKm = Utils.findRequiredViewAsType(source, R.id.etKm, "field 'etKm'", EditText.class);
    View view;
    // The description lists every binding on this id, so an error for a missing view names all of
    // them.
    view = Utils.findRequiredView(source, R.id.etOil, "field 'etOil', method 'focusChanged', and method 'inputChanged'");
    target.etOil = Utils.castView(view, R.id.etOil, "field 'etOil'", EditText.class);
    // Kept so unbind can clear the focus listener and remove the watcher from this exact view.
    etOilView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.focusChanged(p0, p1);
      }
    });
    // Only onTextChanged forwards, passing the current text; the before and after callbacks do
    // nothing.
    etOilTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etOilTextWatcher);
    // Same focus and text wiring for the price field.
    view = Utils.findRequiredView(source, R.id.etOilPrice, "field 'etOilPrice', method 'focusChanged', and method 'inputChanged'");
    target.etOilPrice = Utils.castView(view, R.id.etOilPrice, "field 'etOilPrice'", EditText.class);
    etOilPriceView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.focusChanged(p0, p1);
      }
    });
    etOilPriceTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etOilPriceTextWatcher);
    // Same wiring for the cost field. All three fields route into the same two activity methods,
    // which tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.etFee, "field 'etFee', method 'focusChanged', and method 'inputChanged'");
    target.etFee = Utils.castView(view, R.id.etFee, "field 'etFee'", EditText.class);
    etFeeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.focusChanged(p0, p1);
      }
    });
    etFeeTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etFeeTextWatcher);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.imgOne, "field 'imgOne'", ImageView.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.imgTwo, "field 'imgTwo'", ImageView.class);
    target.imgThree = Utils.findRequiredViewAsType(source, R.id.imgThree, "field 'imgThree'", ImageView.class);
    // This view and the next have no field in the activity; they are held here only for their
    // click listeners.
    view = Utils.findRequiredView(source, R.id.viewDate, "method 'selectDate'");
    selectDateView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOperate, "method 'operate'");
    operateView = view;
    // Also debounced, so rapid repeated taps on the save button are not each passed to operate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GasDetailActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it keeps no views after unbinding.
    target.tvDate = null;
    target.etKm = null;
    target.etOil = null;
    target.etOilPrice = null;
    target.etFee = null;
    target.etRemark = null;
    target.imgOne = null;
    target.imgTwo = null;
    target.imgThree = null;

    // Listeners are detached from the views themselves, removing the same watcher instances that
    // were added, before the references are dropped.
    etOilView.setOnFocusChangeListener(null);
    ((TextView) etOilView).removeTextChangedListener(etOilTextWatcher);
    etOilTextWatcher = null;
    etOilView = null;
    etOilPriceView.setOnFocusChangeListener(null);
    ((TextView) etOilPriceView).removeTextChangedListener(etOilPriceTextWatcher);
    etOilPriceTextWatcher = null;
    etOilPriceView = null;
    etFeeView.setOnFocusChangeListener(null);
    ((TextView) etFeeView).removeTextChangedListener(etFeeTextWatcher);
    etFeeTextWatcher = null;
    etFeeView = null;
    selectDateView.setOnClickListener(null);
    selectDateView = null;
    operateView.setOnClickListener(null);
    operateView = null;
  }
}
