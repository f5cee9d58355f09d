/*
 * Wires a FeesActivity to its layout. The constructor looks up each required view, stores it in
 * the activity's fields, and attaches listeners that call back into the activity; unbind undoes
 * all of this. Each of the four fee inputs gets its own TextWatcher that forwards only
 * onTextChanged to inputChanged. The operate view gets a debounced click listener that calls
 * operate. The binder keeps its own reference to every view it put a listener on, because unbind
 * clears the activity's fields before it detaches the listeners.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeesActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind resets it to null, which is how a
   * second unbind call is detected.
   */
  private FeesActivity target;

  /**
   * Each of these view fields is paired with the watcher or listener placed on it, so unbind can
   * remove exactly that listener from exactly that view.
   */
  private View etHighwayView;

  private TextWatcher etHighwayTextWatcher;

  private View etTollView;

  private TextWatcher etTollTextWatcher;

  private View etParkingView;

  private TextWatcher etParkingTextWatcher;

  private View etOtherView;

  private TextWatcher etOtherTextWatcher;

  private View operateView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups fail.
   */
  @UiThread
  public FeesActivity_ViewBinding(FeesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. findRequiredView fails with the given description if source has no
   * such id, and castView fails if the view is not of the stated class. Renaming or retyping any
   * of these ids in the layout breaks binding here.
   */
  @UiThread
  public FeesActivity_ViewBinding(final FeesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvFreight, "field 'tvFreight'");
    target.tvFreight = Utils.castView(view, R.id.tvFreight, "field 'tvFreight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLoadingFee, "field 'tvLoadingFee'");
    target.tvLoadingFee = Utils.castView(view, R.id.tvLoadingFee, "field 'tvLoadingFee'", TextView.class);
    // The description names both the field and inputChanged, because this view also drives that
    // method.
    view = Utils.findRequiredView(source, R.id.etHighway, "field 'etHighway' and method 'inputChanged'");
    target.etHighway = Utils.castView(view, R.id.etHighway, "field 'etHighway'", EditText.class);
    etHighwayView = view;
    // Only onTextChanged is forwarded, and it passes the field's whole current text. inputChanged
    // therefore cannot tell which of the four fee fields changed.
    etHighwayTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etHighwayTextWatcher);
    // Same pattern as the highway field: all four fee fields feed the single inputChanged method.
    view = Utils.findRequiredView(source, R.id.etToll, "field 'etToll' and method 'inputChanged'");
    target.etToll = Utils.castView(view, R.id.etToll, "field 'etToll'", EditText.class);
    etTollView = view;
    etTollTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etTollTextWatcher);
    view = Utils.findRequiredView(source, R.id.etParking, "field 'etParking' and method 'inputChanged'");
    target.etParking = Utils.castView(view, R.id.etParking, "field 'etParking'", EditText.class);
    etParkingView = view;
    etParkingTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etParkingTextWatcher);
    view = Utils.findRequiredView(source, R.id.etOther, "field 'etOther' and method 'inputChanged'");
    target.etOther = Utils.castView(view, R.id.etOther, "field 'etOther'", EditText.class);
    etOtherView = view;
    etOtherTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etOtherTextWatcher);
    // Apart from the operate view, the remaining views are bound as fields only and get no
    // listeners.
    view = Utils.findRequiredView(source, R.id.tvTotal, "field 'tvTotal'");
    target.tvTotal = Utils.castView(view, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'operate'");
    target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'", TextView.class);
    operateView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // call operate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWayPointFees, "field 'tvWayPointFees'");
    target.tvWayPointFees = Utils.castView(view, R.id.tvWayPointFees, "field 'tvWayPointFees'", TextView.class);
    view = Utils.findRequiredView(source, R.id.divWayPoints, "field 'divWayPoints'");
    target.divWayPoints = Utils.castView(view, R.id.divWayPoints, "field 'divWayPoints'", View.class);
    view = Utils.findRequiredView(source, R.id.viewWayPoints, "field 'viewWayPoints'");
    target.viewWayPoints = Utils.castView(view, R.id.viewWayPoints, "field 'viewWayPoints'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.divWait, "field 'divWait'");
    target.divWait = Utils.castView(view, R.id.divWait, "field 'divWait'", View.class);
    view = Utils.findRequiredView(source, R.id.viewWait, "field 'viewWait'");
    target.viewWait = Utils.castView(view, R.id.viewWait, "field 'viewWait'", FrameLayout.class);
  }

  /**
   * Call at most once, on the UI thread. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    FeesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call fail fast instead of touching the views again.
    this.target = null;

    // The activity's fields are cleared first. The listeners are then removed through the binder's
    // own view references, since the activity's copies are already null.
    target.tvFreight = null;
    target.tvLoadingFee = null;
    target.etHighway = null;
    target.etToll = null;
    target.etParking = null;
    target.etOther = null;
    target.tvTotal = null;
    target.tvOperate = null;
    target.tvWayPointFees = null;
    target.divWayPoints = null;
    target.viewWayPoints = null;
    target.divWait = null;
    target.viewWait = null;

    ((TextView) etHighwayView).removeTextChangedListener(etHighwayTextWatcher);
    etHighwayTextWatcher = null;
    etHighwayView = null;
    ((TextView) etTollView).removeTextChangedListener(etTollTextWatcher);
    etTollTextWatcher = null;
    etTollView = null;
    ((TextView) etParkingView).removeTextChangedListener(etParkingTextWatcher);
    etParkingTextWatcher = null;
    etParkingView = null;
    ((TextView) etOtherView).removeTextChangedListener(etOtherTextWatcher);
    etOtherTextWatcher = null;
    etOtherView = null;
    // A view holds only one click listener, so setting it to null detaches operate.
    operateView.setOnClickListener(null);
    operateView = null;
  }
}
