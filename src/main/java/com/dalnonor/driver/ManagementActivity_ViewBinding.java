/*
 * Binds ManagementActivity's six card fields to their views and routes a click on any of them to
 * gotoManage with the clicked view. The constructor fills each field, attaches a debounced
 * listener and keeps its own reference to every clicked view. unbind() uses those references to
 * detach the listeners, clears the activity's fields and refuses a second call.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ManagementActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); a null value is how a repeat unbind is
   * detected.
   */
  private ManagementActivity target;

  /**
   * These six references duplicate the activity's card fields, so the listeners can still be
   * removed after the activity fields are nulled.
   */
  private View cardDocumentView;

  private View cardCostView;

  private View cardMaintenanceView;

  private View cardIllegalView;

  private View cardIncomeView;

  private View cardTraceView;

  @UiThread
  public ManagementActivity_ViewBinding(ManagementActivity target) {
    // Searches the whole window by using the activity's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagementActivity_ViewBinding(final ManagementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from the description string when the layout lacks
    // the id. A renamed or removed card therefore surfaces at bind time rather than as a null
    // field later.
    view = Utils.findRequiredView(source, R.id.cardDocument, "field 'cardDocument' and method 'gotoManage'");
    // castView checks that the found view is a CardView, using the same id and description for its
    // error.
    target.cardDocument = Utils.castView(view, R.id.cardDocument, "field 'cardDocument'", CardView.class);
    cardDocumentView = view;
    // Debouncing drops a click that arrives before the previous one has been processed, so a
    // double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0, the clicked view, lets gotoManage tell the cards apart by id, since all six
        // listeners call the same method.
        target.gotoManage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardCost, "field 'cardCost' and method 'gotoManage'");
    target.cardCost = Utils.castView(view, R.id.cardCost, "field 'cardCost'", CardView.class);
    cardCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoManage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardMaintenance, "field 'cardMaintenance' and method 'gotoManage'");
    target.cardMaintenance = Utils.castView(view, R.id.cardMaintenance, "field 'cardMaintenance'", CardView.class);
    cardMaintenanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoManage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardIllegal, "field 'cardIllegal' and method 'gotoManage'");
    target.cardIllegal = Utils.castView(view, R.id.cardIllegal, "field 'cardIllegal'", CardView.class);
    cardIllegalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoManage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardIncome, "field 'cardIncome' and method 'gotoManage'");
    target.cardIncome = Utils.castView(view, R.id.cardIncome, "field 'cardIncome'", CardView.class);
    cardIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoManage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardTrace, "field 'cardTrace' and method 'gotoManage'");
    target.cardTrace = Utils.castView(view, R.id.cardTrace, "field 'cardTrace'", CardView.class);
    cardTraceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoManage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above throws on any later call.
    this.target = null;

    target.cardDocument = null;
    target.cardCost = null;
    target.cardMaintenance = null;
    target.cardIllegal = null;
    target.cardIncome = null;
    target.cardTrace = null;

    // Each listener captures target, so detaching them keeps these cards from holding the activity
    // after unbinding.
    cardDocumentView.setOnClickListener(null);
    cardDocumentView = null;
    cardCostView.setOnClickListener(null);
    cardCostView = null;
    cardMaintenanceView.setOnClickListener(null);
    cardMaintenanceView = null;
    cardIllegalView.setOnClickListener(null);
    cardIllegalView = null;
    cardIncomeView.setOnClickListener(null);
    cardIncomeView = null;
    cardTraceView.setOnClickListener(null);
    cardTraceView = null;
  }
}
