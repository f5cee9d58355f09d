/*
 * Binds the bottom-tab screen of Main2Activity: a content container plus four tabs, each made of
 * an icon, a label and a clickable LinearLayout, and two colours resolved from the theme. The
 * constructor looks up every view in the given source, writes it into the activity's fields and
 * sends clicks on all four tab layouts to the same changePage method. unbind reverses this once:
 * it nulls the view fields, detaches the click listeners and drops the target, so a second call
 * throws.
 */
package com.dalnonor.driver;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Main2Activity_ViewBinding<T extends Main2Activity> implements Unbinder {
  protected T target;

  /**
   * Each raw clickable view is kept here so unbind can detach its listener after the matching
   * target field has been nulled.
   */
  private View lnIndexView;

  private View lnNearView;

  private View lnOrderView;

  private View lnMeView;

  @UiThread
  public Main2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for all four clickable tabs; each is stored in its own field before the
    // next lookup overwrites it.
    View view;
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    target.imgIndex = Utils.findRequiredViewAsType(source, R.id.imgIndex, "field 'imgIndex'", ImageView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'tvIndex'", TextView.class);
    // The lookup and the cast are done in two steps because the same view is needed as a field,
    // for the listener and for unbind. If the id is absent, ButterKnife throws, and the
    // description string names both the field and the method in the message.
    view = Utils.findRequiredView(source, R.id.lnIndex, "field 'lnIndex' and method 'changePage'");
    target.lnIndex = Utils.castView(view, R.id.lnIndex, "field 'lnIndex'", LinearLayout.class);
    lnIndexView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a fast double tap does not switch pages twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four tabs call the same method, so changePage must tell the tabs apart by the view
        // it receives.
        target.changePage(p0);
      }
    });
    target.imgNear = Utils.findRequiredViewAsType(source, R.id.imgNear, "field 'imgNear'", ImageView.class);
    target.tvNear = Utils.findRequiredViewAsType(source, R.id.tvNear, "field 'tvNear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnNear, "field 'lnNear' and method 'changePage'");
    target.lnNear = Utils.castView(view, R.id.lnNear, "field 'lnNear'", LinearLayout.class);
    lnNearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePage(p0);
      }
    });
    target.imgOrder = Utils.findRequiredViewAsType(source, R.id.imgOrder, "field 'imgOrder'", ImageView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tvOrder, "field 'tvOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnOrder, "field 'lnOrder' and method 'changePage'");
    target.lnOrder = Utils.castView(view, R.id.lnOrder, "field 'lnOrder'", LinearLayout.class);
    lnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePage(p0);
      }
    });
    target.imgMe = Utils.findRequiredViewAsType(source, R.id.imgMe, "field 'imgMe'", ImageView.class);
    target.tvMe = Utils.findRequiredViewAsType(source, R.id.tvMe, "field 'tvMe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnMe, "field 'lnMe' and method 'changePage'");
    target.lnMe = Utils.castView(view, R.id.lnMe, "field 'lnMe'", LinearLayout.class);
    lnMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePage(p0);
      }
    });

    // Colours are read through the view's context and theme, so theme-dependent colour resources
    // resolve for this screen.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.colorDeselected = Utils.getColor(res, theme, R.color.gray);
    target.colorSelected = Utils.getColor(res, theme, R.color.colorPrimaryLight);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks this binder as already used; calling unbind twice fails here rather
    // than dereferencing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flContainer = null;
    target.imgIndex = null;
    target.tvIndex = null;
    target.lnIndex = null;
    target.imgNear = null;
    target.tvNear = null;
    target.lnNear = null;
    target.imgOrder = null;
    target.tvOrder = null;
    target.lnOrder = null;
    target.imgMe = null;
    target.tvMe = null;
    target.lnMe = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that point back at the activity.
    lnIndexView.setOnClickListener(null);
    lnIndexView = null;
    lnNearView.setOnClickListener(null);
    lnNearView = null;
    lnOrderView.setOnClickListener(null);
    lnOrderView = null;
    lnMeView.setOnClickListener(null);
    lnMeView = null;

    // Nulling the target is what the check at the top of unbind relies on.
    this.target = null;
  }
}
