/*
 * Binds a WalletAdapter.WalletHeaderHolder to the wallet header view. The balance and
 * pending-withdrawal text views are stored, debounced clicks on the withdraw view go to withdraw
 * with the clicked view, and two format strings are read from resources. unbind clears the text
 * views and removes the withdraw listener, and it throws on a second call.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class WalletAdapter$WalletHeaderHolder_ViewBinding implements Unbinder {
  private WalletAdapter.WalletHeaderHolder target;

  private View view2131755464;

  @UiThread
  public WalletAdapter$WalletHeaderHolder_ViewBinding(
      final WalletAdapter.WalletHeaderHolder target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tvProcessing, "field 'tvProcessing'", TextView.class);
    // The withdraw view is looked up only to attach the listener. It has no holder field and is
    // kept only in view2131755464, so unbind can detach it later.
    view = Utils.findRequiredView(source, R.id.tvWithdraw, "method 'withdraw'");
    view2131755464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fmtProcessingWithdraw = res.getString(R.string.fmt_processing_withdraw);
    target.fmt2f = res.getString(R.string.fmt_2f);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAdapter.WalletHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.tvProcessing = null;

    view2131755464.setOnClickListener(null);
    view2131755464 = null;
  }
}
