/*
 * Wires IndexFragment to its layout. The constructor looks up the banner and two cards into the
 * fragment's fields and attaches click listeners to five views, each forwarding to one fragment
 * method. Each clickable view is also kept in its own field so unbind can detach its listener.
 * unbind clears the fragment's fields and those listeners, and it may run only once per binding
 * because a second call throws IllegalStateException.
 */
package com.dalnonor.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dalnonor.driver.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  private View view2131755403;

  private View view2131755405;

  private View view2131755404;

  private View view2131755406;

  private View view2131755181;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView raises an exception whose message includes the description string when the
    // layout lacks the id, so every view looked up here must exist in the layout.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.cardInstance, "field 'cardInstance' and method 'instance'");
    target.cardInstance = view;
    view2131755403 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap calls instance only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.instance();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardLogistics, "field 'cardLogistics' and method 'logistics'");
    target.cardLogistics = view;
    view2131755405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logistics();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardManagement, "method 'management'");
    view2131755404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.management();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardQa, "method 'qa'");
    view2131755406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qa();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewCall, "method 'call'");
    view2131755181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // target is cleared before the fields, so a repeated call stops at this check instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.cardInstance = null;
    target.cardLogistics = null;

    view2131755403.setOnClickListener(null);
    view2131755403 = null;
    view2131755405.setOnClickListener(null);
    view2131755405 = null;
    view2131755404.setOnClickListener(null);
    view2131755404 = null;
    view2131755406.setOnClickListener(null);
    view2131755406 = null;
    view2131755181.setOnClickListener(null);
    view2131755181 = null;
  }
}
