/*
 * Looks up the five text views of an IllegalAdapter row holder by id and stores them in the
 * holder, then clears them on unbind. Construction throws IllegalStateException if any id is
 * missing or not a TextView. Unbind may be called once, and a second call throws.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class IllegalAdapter$IllegalHolder_ViewBinding implements Unbinder {
  private IllegalAdapter.IllegalHolder target;

  @UiThread
  public IllegalAdapter$IllegalHolder_ViewBinding(IllegalAdapter.IllegalHolder target, View source) {
    this.target = target;

    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvDeduct = Utils.findRequiredViewAsType(source, R.id.tvDeduct, "field 'tvDeduct'", TextView.class);
    target.tvFine = Utils.findRequiredViewAsType(source, R.id.tvFine, "field 'tvFine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllegalAdapter.IllegalHolder target = this.target;
    // Because this.target is nulled first, a repeated unbind takes this branch instead of clearing
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateTime = null;
    target.tvAddress = null;
    target.tvDetail = null;
    target.tvDeduct = null;
    target.tvFine = null;
  }
}
