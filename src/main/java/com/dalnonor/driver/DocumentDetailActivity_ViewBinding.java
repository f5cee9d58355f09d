/*
 * Connects DocumentDetailActivity to its layout: each required view is found in the source view
 * and stored in the activity's field. Four views get click listeners, which forward to operate(),
 * to selectDate(View) twice and to selectRemindDays(). Those four views are kept here so unbind()
 * can detach their listeners after clearing the activity's fields; unbind() may run only once.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DocumentDetailActivity_ViewBinding implements Unbinder {
  private DocumentDetailActivity target;

  private View operateView;
  private View licenseAtView;
  private View reviewDateView;
  private View remindDaysView;

  @UiThread
  public DocumentDetailActivity_ViewBinding(DocumentDetailActivity target) {
    // The decor view covers the whole window, so binding must follow setContentView, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentDetailActivity_ViewBinding(final DocumentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvHintRemind = Utils.findRequiredViewAsType(source, R.id.tvHintRemind, "field 'tvHintRemind'", TextView.class);
    target.tvHintRemind2 = Utils.findRequiredViewAsType(source, R.id.tvHintRemind2, "field 'tvHintRemind2'", TextView.class);
    // Found untyped first so the same view can be cast into the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'operate'");
    target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'", TextView.class);
    operateView = view;
    // Debouncing drops rapid repeat taps, so a quick double tap on save does not start two
    // uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate();
      }
    });
    target.etDocumentName = Utils.findRequiredViewAsType(source, R.id.etDocumentName, "field 'etDocumentName'", EditText.class);
    target.tvLicenseAt = Utils.findRequiredViewAsType(source, R.id.tvLicenseAt, "field 'tvLicenseAt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewLicenseAt, "field 'viewLicenseAt' and method 'selectDate'");
    target.viewLicenseAt = Utils.castView(view, R.id.viewLicenseAt, "field 'viewLicenseAt'", LinearLayout.class);
    licenseAtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both date rows call selectDate with the tapped view, which uses its id to choose the
        // date field.
        target.selectDate(v);
      }
    });
    target.tvReviewDate = Utils.findRequiredViewAsType(source, R.id.tvReviewDate, "field 'tvReviewDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewReviewDate, "field 'viewReviewDate' and method 'selectDate'");
    target.viewReviewDate = Utils.castView(view, R.id.viewReviewDate, "field 'viewReviewDate'", LinearLayout.class);
    reviewDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDate(v);
      }
    });
    target.tvRemindDays = Utils.findRequiredViewAsType(source, R.id.tvRemindDays, "field 'tvRemindDays'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewRemindDays, "field 'viewRemindDays' and method 'selectRemindDays'");
    target.viewRemindDays = Utils.castView(view, R.id.viewRemindDays, "field 'viewRemindDays'", LinearLayout.class);
    remindDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectRemindDays();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentDetailActivity target = this.target;
    // A null target means unbind already ran; failing here keeps a second call from touching
    // cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHintRemind = null;
    target.tvHintRemind2 = null;
    target.tvOperate = null;
    target.etDocumentName = null;
    target.tvLicenseAt = null;
    target.viewLicenseAt = null;
    target.tvReviewDate = null;
    target.viewReviewDate = null;
    target.tvRemindDays = null;
    target.viewRemindDays = null;

    // Listeners are removed because the anonymous listener classes hold the activity, and the kept
    // views would otherwise keep it reachable.
    operateView.setOnClickListener(null);
    operateView = null;
    licenseAtView.setOnClickListener(null);
    licenseAtView = null;
    reviewDateView.setOnClickListener(null);
    reviewDateView = null;
    remindDaysView.setOnClickListener(null);
    remindDaysView = null;
  }
}
