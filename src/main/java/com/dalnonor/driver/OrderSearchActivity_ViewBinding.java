/*
 * Binds OrderSearchActivity's search box, two lists and history panel by id under a root view. It
 * forwards every text change in the search box to keywordChanged and routes the two delete views'
 * clicks to clearSearchHistory and clearInput. unbind clears the fields, removes the text watcher
 * and detaches both click listeners. A second unbind call throws.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderSearchActivity_ViewBinding implements Unbinder {
  private OrderSearchActivity target;

  private View etSearchView;
  /**
   * The same watcher instance is kept so unbind can remove exactly it.
   */
  private TextWatcher etSearchTextWatcher;
  private View imgDeleteView;
  private View tvDeleteView;

  @UiThread
  public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
    // Searches from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'keywordChanged'");
    target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // Only onTextChanged forwards. It passes the whole new text, which is why keywordChanged can
    // test its length.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.keywordChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
    target.lnSearchHistory = Utils.findRequiredViewAsType(source, R.id.lnSearchHistory, "field 'lnSearchHistory'", LinearLayout.class);
    // imgDelete and tvDelete are only wired to clicks and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.imgDelete, "method 'clearSearchHistory'");
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearchHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDelete, "method 'clearInput'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvContent = null;
    target.rvHistory = null;
    target.lnSearchHistory = null;

    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
