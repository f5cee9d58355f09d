/*
 * Binds ManagerMainActivity's title, badge, list, refresh layout and add button to their views. It
 * forwards clicks on the add button, the profile image and the message area to add(), me() and
 * message(). The constructor fills the fields and attaches debounced listeners, and unbind()
 * clears the five fields and the three listeners and may run only once.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ManagerMainActivity_ViewBinding implements Unbinder {
  private ManagerMainActivity target;

  /**
   * imgMe and viewMessage have no activity field, so these references are the only way unbind()
   * can reach them.
   */
  private View imgMeView;

  private View viewMessageView;

  private View fabView;

  @UiThread
  public ManagerMainActivity_ViewBinding(ManagerMainActivity target) {
    // Uses the decor view, so ids are found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerMainActivity_ViewBinding(final ManagerMainActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.dot = Utils.findRequiredViewAsType(source, R.id.dot, "field 'dot'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    // fab is both a field and a click target, so it is found once, type-checked into the field,
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'add'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMe, "method 'me'");
    imgMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.me();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewMessage, "method 'message'");
    viewMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any second call fails the null check above.
    this.target = null;

    target.tvTitle = null;
    target.dot = null;
    target.rvContent = null;
    target.srl = null;
    target.fab = null;

    // The listeners capture target, so removing them lets the activity be released.
    imgMeView.setOnClickListener(null);
    imgMeView = null;
    viewMessageView.setOnClickListener(null);
    viewMessageView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
