/*
 * Connects NewCompanyActivity to its layout by looking up each view by ID and assigning it to the
 * activity's fields. It also attaches click handlers that call operate and downloadDemo, and
 * unbind reverses all of this. The constructor must run after the content view is set, because
 * every lookup is required and fails if the view is not there.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private NewCompanyActivity target;

  /**
   * Kept so that unbind can remove the click listeners it attached.
   */
  private View tvOperateView;

  private View tvDownloadView;

  @UiThread
  public NewCompanyActivity_ViewBinding(NewCompanyActivity target) {
    // Binds against the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCompanyActivity_ViewBinding(final NewCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.viewStatus = Utils.findRequiredViewAsType(source, R.id.viewStatus, "field 'viewStatus'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", EditText.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.tvReasonTitle = Utils.findRequiredViewAsType(source, R.id.tvReasonTitle, "field 'tvReasonTitle'", TextView.class);
    target.tvReasonContent = Utils.findRequiredViewAsType(source, R.id.tvReasonContent, "field 'tvReasonContent'", TextView.class);
    // One lookup serves both the tvOperate field and its click handler, and the view is then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'operate'");
    target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'", TextView.class);
    tvOperateView = view;
    // The debouncing listener drops repeated taps that come in quick succession, which keeps one
    // press from starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDownload, "method 'downloadDemo'");
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadDemo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCompanyActivity target = this.target;
    // Fails loudly instead of silently on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.tvStatus = null;
    target.div = null;
    target.etCompanyName = null;
    target.rvContent = null;
    target.tvReasonTitle = null;
    target.tvReasonContent = null;
    target.tvOperate = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    tvOperateView.setOnClickListener(null);
    tvOperateView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
  }
}
