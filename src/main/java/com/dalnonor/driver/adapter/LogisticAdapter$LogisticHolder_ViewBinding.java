/*
 * Binds the views and strings of one logistic list row onto a LogisticAdapter.LogisticHolder, and
 * undoes that binding later. The constructor looks up each required view by id in the inflated
 * row, sends clicks on both the operate button and the row root to the same onItemClick, and
 * copies five format and label strings from the row's resources into the holder. unbind clears the
 * holder's view fields and detaches both listeners, and it may run only once per binding.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class LogisticAdapter$LogisticHolder_ViewBinding implements Unbinder {
  private LogisticAdapter.LogisticHolder target;

  /**
   * Kept so unbind can detach the listener; the holder also holds this same view as tvOperate.
   */
  private View tvOperateView;

  /**
   * Row root view, kept only so unbind can remove its listener, since the holder has no field for
   * it.
   */
  private View rootView;

  @UiThread
  public LogisticAdapter$LogisticHolder_ViewBinding(final LogisticAdapter.LogisticHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the layout lacks that id or the view is not
    // of the requested type.
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'tvCarType'", TextView.class);
    target.tvCargoType = Utils.findRequiredViewAsType(source, R.id.tvCargoType, "field 'tvCargoType'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tvFreight, "field 'tvFreight'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tvOrderCount, "field 'tvOrderCount'", TextView.class);
    target.viewMask = Utils.findRequiredView(source, R.id.viewMask, "field 'viewMask'");
    view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'onItemClick'");
    target.tvOperate = view;
    tvOperateView = view;
    // Both listeners pass the clicked view to onItemClick; the debouncing base class ignores rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'onItemClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The strings are read once here, from the resources of the context the row was inflated in.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fmtRequiredType = res.getString(R.string.fmt_required_type);
    target.fmtCargoType = res.getString(R.string.fmt_cargo_type);
    target.fmtFreight = res.getString(R.string.fmt_freight);
    target.fmtLogisticsCount = res.getString(R.string.fmt_logistics_count);
    target.negotiable = res.getString(R.string.negotiable);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticAdapter.LogisticHolder target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStart = null;
    target.tvEnd = null;
    target.tvTime = null;
    target.imgAvatar = null;
    target.tvCarType = null;
    target.tvCargoType = null;
    target.tvFreight = null;
    target.tvOrderCount = null;
    target.viewMask = null;
    target.tvOperate = null;

    // Listeners are removed through the views kept in this object, since the root view has no
    // field on the holder.
    tvOperateView.setOnClickListener(null);
    tvOperateView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
