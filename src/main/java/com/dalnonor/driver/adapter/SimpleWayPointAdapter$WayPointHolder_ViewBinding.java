/*
 * Connects a SimpleWayPointAdapter.WayPointHolder to its row by storing the icon image view, the
 * divider view and the label text view on the holder. Unbind clears those three fields again.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class SimpleWayPointAdapter$WayPointHolder_ViewBinding implements Unbinder {
  private SimpleWayPointAdapter.WayPointHolder target;

  @UiThread
  public SimpleWayPointAdapter$WayPointHolder_ViewBinding(SimpleWayPointAdapter.WayPointHolder target,
      View source) {
    this.target = target;

    target.imgWayPoint = Utils.findRequiredViewAsType(source, R.id.imgWayPoint, "field 'imgWayPoint'", ImageView.class);
    // The divider is looked up as a plain View because only its visibility is changed.
    target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleWayPointAdapter.WayPointHolder target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWayPoint = null;
    target.div = null;
    target.tv = null;
  }
}
