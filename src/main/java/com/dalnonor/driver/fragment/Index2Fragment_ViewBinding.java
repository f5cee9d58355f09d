/*
 * Connects an Index2Fragment to its views. The constructor looks up every annotated view by id in
 * the given root, stores it in the fragment's field, and attaches a click listener that calls the
 * matching fragment method. Views that carry a listener are also kept here, so unbind can detach
 * the listener later. unbind clears the fragment fields, detaches every listener and drops the
 * target. It may run only once per binding.
 */
package com.dalnonor.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dalnonor.driver.R;

public class Index2Fragment_ViewBinding<T extends Index2Fragment> implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these eleven fields holds one clicked view, so unbind can remove its listener. Views
   * without a click handler are not kept here.
   */
  private View view2131558695;

  private View view2131558697;

  private View view2131558699;

  private View view2131558700;

  private View view2131558702;

  private View view2131558703;

  private View view2131558704;

  private View view2131558705;

  private View view2131558706;

  private View view2131558707;

  private View view2131558708;

  @UiThread
  public Index2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These views only get a field and no listener, so a single typed lookup is enough.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // For tiles that have both a field and a click method, the view is looked up once untyped,
    // then cast for the field. The same reference is kept for its listener.
    view = Utils.findRequiredView(source, R.id.lnOrderGetting, "field 'lnOrderGetting' and method 'orderGetting'");
    target.lnOrderGetting = Utils.castView(view, R.id.lnOrderGetting, "field 'lnOrderGetting'", LinearLayout.class);
    view2131558695 = view;
    // The debounced listener drops repeat clicks that arrive before the previous one is handled,
    // so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderGetting();
      }
    });
    // textView3 is a plain field with no handler.
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnCarManagement, "field 'lnCarManagement' and method 'gotoCarManagement'");
    target.lnCarManagement = Utils.castView(view, R.id.lnCarManagement, "field 'lnCarManagement'", LinearLayout.class);
    view2131558697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCarManagement();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnWallet, "field 'lnWallet' and method 'gotoWallet'");
    target.lnWallet = Utils.castView(view, R.id.lnWallet, "field 'lnWallet'", LinearLayout.class);
    view2131558699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnCustomer, "field 'lnCustomer' and method 'aboutUs'");
    target.lnCustomer = Utils.castView(view, R.id.lnCustomer, "field 'lnCustomer'", LinearLayout.class);
    view2131558700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
    // lnDriver only gets a field. The fragment hides it for user type 3 but has no click method
    // for it.
    target.lnDriver = Utils.findRequiredViewAsType(source, R.id.lnDriver, "field 'lnDriver'", LinearLayout.class);
    // The seven car-list tiles all call the same method with the clicked view p0. The fragment
    // reads p0's id to choose the list type.
    view = Utils.findRequiredView(source, R.id.lnMaintenance, "field 'lnMaintenance' and method 'gotoCarList'");
    target.lnMaintenance = Utils.castView(view, R.id.lnMaintenance, "field 'lnMaintenance'", LinearLayout.class);
    view2131558702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCarList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnGasTolls, "field 'lnGasTolls' and method 'gotoCarList'");
    target.lnGasTolls = Utils.castView(view, R.id.lnGasTolls, "field 'lnGasTolls'", LinearLayout.class);
    view2131558703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCarList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnTrace, "field 'lnTrace' and method 'gotoCarList'");
    target.lnTrace = Utils.castView(view, R.id.lnTrace, "field 'lnTrace'", LinearLayout.class);
    view2131558704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCarList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnCarProfit, "field 'lnCarProfit' and method 'gotoCarList'");
    target.lnCarProfit = Utils.castView(view, R.id.lnCarProfit, "field 'lnCarProfit'", LinearLayout.class);
    view2131558705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCarList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnLicense, "field 'lnLicense' and method 'gotoCarList'");
    target.lnLicense = Utils.castView(view, R.id.lnLicense, "field 'lnLicense'", LinearLayout.class);
    view2131558706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCarList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnLocation, "field 'lnLocation' and method 'gotoCarList'");
    target.lnLocation = Utils.castView(view, R.id.lnLocation, "field 'lnLocation'", LinearLayout.class);
    view2131558707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCarList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnViolate, "field 'lnViolate' and method 'gotoCarList'");
    target.lnViolate = Utils.castView(view, R.id.lnViolate, "field 'lnViolate'", LinearLayout.class);
    view2131558708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCarList(p0);
      }
    });
    // lnCompany also only gets a field. The fragment hides it for user type 2.
    target.lnCompany = Utils.findRequiredViewAsType(source, R.id.lnCompany, "field 'lnCompany'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // @CallSuper requires any subclass's unbind to call this one, so the base fields and listeners
    // are always cleared.
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields stops it from holding views after its layout is gone.
    target.banner = null;
    target.textView = null;
    target.lnOrderGetting = null;
    target.textView3 = null;
    target.lnCarManagement = null;
    target.lnWallet = null;
    target.lnCustomer = null;
    target.lnDriver = null;
    target.lnMaintenance = null;
    target.lnGasTolls = null;
    target.lnTrace = null;
    target.lnCarProfit = null;
    target.lnLicense = null;
    target.lnLocation = null;
    target.lnViolate = null;
    target.lnCompany = null;

    // Each kept view has its listener removed before the reference is dropped. The listener holds
    // the target, so this breaks the link from the view back to the fragment.
    view2131558695.setOnClickListener(null);
    view2131558695 = null;
    view2131558697.setOnClickListener(null);
    view2131558697 = null;
    view2131558699.setOnClickListener(null);
    view2131558699 = null;
    view2131558700.setOnClickListener(null);
    view2131558700 = null;
    view2131558702.setOnClickListener(null);
    view2131558702 = null;
    view2131558703.setOnClickListener(null);
    view2131558703 = null;
    view2131558704.setOnClickListener(null);
    view2131558704 = null;
    view2131558705.setOnClickListener(null);
    view2131558705 = null;
    view2131558706.setOnClickListener(null);
    view2131558706 = null;
    view2131558707.setOnClickListener(null);
    view2131558707 = null;
    view2131558708.setOnClickListener(null);
    view2131558708 = null;

    // Cleared last, after every field and listener above has been reset.
    this.target = null;
  }
}
