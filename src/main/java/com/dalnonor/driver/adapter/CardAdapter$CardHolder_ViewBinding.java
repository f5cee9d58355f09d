/*
 * Binds a CardAdapter.CardHolder's bank-name and card-number text views from its item view, and
 * sends root-view clicks to the holder's onClick while ignoring rapid repeats. The lookups throw
 * at construction if the layout lacks these ids or the views are not TextViews. unbind nulls both
 * fields and removes the click listener once; a repeat call throws.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class CardAdapter$CardHolder_ViewBinding implements Unbinder {
  private CardAdapter.CardHolder target;

  private View view2131755467;

  @UiThread
  public CardAdapter$CardHolder_ViewBinding(final CardAdapter.CardHolder target, View source) {
    this.target = target;

    View view;
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tvBankCard, "field 'tvBankCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root, "method 'onClick'");
    view2131755467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAdapter.CardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the item's views after unbinding.
    target.tvBankName = null;
    target.tvBankCard = null;

    view2131755467.setOnClickListener(null);
    view2131755467 = null;
  }
}
