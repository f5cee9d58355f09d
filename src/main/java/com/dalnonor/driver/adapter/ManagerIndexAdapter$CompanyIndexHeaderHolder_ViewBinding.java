/*
 * Binds the header of the manager index list to a ManagerIndexAdapter.CompanyIndexHeaderHolder.
 * The constructor looks up the name, company count and driver count text views by id, and throws
 * with the quoted field name if one is absent or is not a TextView. unbind sets these fields back
 * to null.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class ManagerIndexAdapter$CompanyIndexHeaderHolder_ViewBinding implements Unbinder {
  private ManagerIndexAdapter.CompanyIndexHeaderHolder target;

  @UiThread
  public ManagerIndexAdapter$CompanyIndexHeaderHolder_ViewBinding(
      ManagerIndexAdapter.CompanyIndexHeaderHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCompanyCount = Utils.findRequiredViewAsType(source, R.id.tvCompanyCount, "field 'tvCompanyCount'", TextView.class);
    target.tvDriverCount = Utils.findRequiredViewAsType(source, R.id.tvDriverCount, "field 'tvDriverCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerIndexAdapter.CompanyIndexHeaderHolder target = this.target;
    // A second call to unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCompanyCount = null;
    target.tvDriverCount = null;
  }
}
