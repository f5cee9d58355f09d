/*
 * Connects a SearchHistoryAdapter.HistoryHolder to its row. A click on the root view calls the
 * holder's itemClick, and unbind removes that listener again.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class SearchHistoryAdapter$HistoryHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.HistoryHolder target;

  /**
   * Held so unbind can clear the listener on the same view.
   */
  private View rootView;

  @UiThread
  public SearchHistoryAdapter$HistoryHolder_ViewBinding(final SearchHistoryAdapter.HistoryHolder target,
      View source) {
    this.target = target;

    View view;
    // The root id must exist in the row, or the lookup fails while the holder is being built.
    view = Utils.findRequiredView(source, R.id.root, "method 'itemClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.HistoryHolder target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
