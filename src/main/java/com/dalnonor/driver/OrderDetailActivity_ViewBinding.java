/*
 * Connects OrderDetailActivity's view fields to views looked up by id under a root view, gives
 * five views click listeners that call the activity's handlers, and fills two fields from
 * resources. The constructor does all the binding in one pass, and unbind undoes it by clearing
 * the fields and detaching each listener. Any view id missing from the layout makes the required
 * lookups throw, so the layout must contain every id named here. The only state carried between
 * the two phases is the target reference and the five views that hold listeners.
 */
package com.dalnonor.driver;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and used there to detect a second call.
   */
  private OrderDetailActivity target;

  /**
   * These five views are kept here because unbind must remove their listeners. The flCargo,
   * tvGetOrder and tvRefuse views have no field on the activity at all, so this class is the only
   * holder of them.
   */
  private View tvOperateView;
  private View tvModifyFeesProofView;
  private View flCargoView;
  private View tvGetOrderView;
  private View tvRefuseView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity must have set its content
    // view before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rvWayPoints = Utils.findRequiredViewAsType(source, R.id.rvWayPoints, "field 'rvWayPoints'", RecyclerView.class);
    target.rvOrderDetail = Utils.findRequiredViewAsType(source, R.id.rvOrderDetail, "field 'rvOrderDetail'", RecyclerView.class);
    target.imgMap = Utils.findRequiredViewAsType(source, R.id.imgMap, "field 'imgMap'", ImageView.class);
    target.rvCargo = Utils.findRequiredViewAsType(source, R.id.rvCargo, "field 'rvCargo'", RecyclerView.class);
    target.exCargo = Utils.findRequiredViewAsType(source, R.id.exCargo, "field 'exCargo'", ExpandableRelativeLayout.class);
    // The description string only feeds the error message if the id is missing; this lookup both
    // fills a field and wires the operate handler.
    view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'operate'");
    target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'", TextView.class);
    tvOperateView = view;
    // The debouncing listener drops repeated rapid clicks, so a quick double tap does not call
    // operate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate();
      }
    });
    target.lnNotAnswered = Utils.findRequiredViewAsType(source, R.id.lnNotAnswered, "field 'lnNotAnswered'", FrameLayout.class);
    target.tvUsingAt = Utils.findRequiredViewAsType(source, R.id.tvUsingAt, "field 'tvUsingAt'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
    target.imgUsingAt = Utils.findRequiredView(source, R.id.imgUsingAt, "field 'imgUsingAt'");
    target.divFeesProof = Utils.findRequiredView(source, R.id.divFeesProof, "field 'divFeesProof'");
    target.tvFeesProof = Utils.findRequiredViewAsType(source, R.id.tvFeesProof, "field 'tvFeesProof'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvModifyFeesProof, "field 'tvModifyFeesProof' and method 'onModifyFeesProofClicked'");
    target.tvModifyFeesProof = Utils.castView(view, R.id.tvModifyFeesProof, "field 'tvModifyFeesProof'", TextView.class);
    tvModifyFeesProofView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyFeesProofClicked();
      }
    });
    target.viewFeesProofTitle = Utils.findRequiredViewAsType(source, R.id.viewFeesProofTitle, "field 'viewFeesProofTitle'", FrameLayout.class);
    target.viewFeesProof = Utils.findRequiredView(source, R.id.viewFeesProof, "field 'viewFeesProof'");
    // flCargo is only wired to a click handler and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.flCargo, "method 'toggleCargo'");
    flCargoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCargo();
      }
    });
    // tvGetOrder and tvRefuse both call getThisOrder with the clicked view, so the activity must
    // tell accept from refuse by that view.
    view = Utils.findRequiredView(source, R.id.tvGetOrder, "method 'getThisOrder'");
    tvGetOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getThisOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRefuse, "method 'getThisOrder'");
    tvRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getThisOrder(p0);
      }
    });

    // The context comes from the root view, and resources are read after the views are bound.
    // unbind leaves orderStates and colorT as they are.
    Context context = source.getContext();
    target.orderStates = context.getResources().getStringArray(R.array.order_states);
    target.colorT = ContextCompat.getColor(context, R.color.t);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes any second call fail fast with
    // IllegalStateException.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWayPoints = null;
    target.rvOrderDetail = null;
    target.imgMap = null;
    target.rvCargo = null;
    target.exCargo = null;
    target.tvOperate = null;
    target.lnNotAnswered = null;
    target.tvUsingAt = null;
    target.tvOrderStatus = null;
    target.tvOrderId = null;
    target.imgUsingAt = null;
    target.divFeesProof = null;
    target.tvFeesProof = null;
    target.tvModifyFeesProof = null;
    target.viewFeesProofTitle = null;
    target.viewFeesProof = null;

    // Listeners are removed through the retained views because the activity's matching fields were
    // nulled above.
    tvOperateView.setOnClickListener(null);
    tvOperateView = null;
    tvModifyFeesProofView.setOnClickListener(null);
    tvModifyFeesProofView = null;
    flCargoView.setOnClickListener(null);
    flCargoView = null;
    tvGetOrderView.setOnClickListener(null);
    tvGetOrderView = null;
    tvRefuseView.setOnClickListener(null);
    tvRefuseView = null;
  }
}
