/*
 * Binds the list screen's views, filter-tab click handlers and text color onto a
 * LogisticsActivity, and reverses this in unbind. The constructor finds each required view under
 * the root and assigns it to the matching field. Through debounced listeners, clicks on the three
 * filter tabs go to changeViewType and clicks on tvOperate go to confirmFilter. The text color is
 * resolved once. unbind clears the fields, detaches all four listeners, and may run only once.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LogisticsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check there rejects a second call.
     */
    private LogisticsActivity target;

    private View lnDeliveryFromRef;
    private View lnDestinationRef;
    private View lnCarTypeRef;
    /**
     * The confirm button has no activity field, so this reference is the only way unbind can reach
     * it.
     */
    private View confirmFilterRef;

    @UiThread
    public LogisticsActivity_ViewBinding(LogisticsActivity target) {
        // Searches from the window's decor view, so the ids must be in the activity's content
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticsActivity_ViewBinding(final LogisticsActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when an id is missing or has the wrong view type, so layout
        // mismatches surface at bind time.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
        target.tvDeliveryFrom = Utils.findRequiredViewAsType(source, R.id.tvDeliveryFrom, "field 'tvDeliveryFrom'", TextView.class);
        target.imgDeliveryFrom = Utils.findRequiredViewAsType(source, R.id.imgDeliveryFrom, "field 'imgDeliveryFrom'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lnDeliveryFrom, "field 'lnDeliveryFrom' and method 'changeViewType'");
        target.lnDeliveryFrom = Utils.castView(view, R.id.lnDeliveryFrom, "field 'lnDeliveryFrom'", LinearLayout.class);
        lnDeliveryFromRef = view;
        // All three tabs route to changeViewType with the tapped view, which picks the tab by its
        // id; debouncing drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeViewType(p0);
            }
        });
        target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tvDestination, "field 'tvDestination'", TextView.class);
        target.imgDestination = Utils.findRequiredViewAsType(source, R.id.imgDestination, "field 'imgDestination'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lnDestination, "field 'lnDestination' and method 'changeViewType'");
        target.lnDestination = Utils.castView(view, R.id.lnDestination, "field 'lnDestination'", LinearLayout.class);
        lnDestinationRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeViewType(p0);
            }
        });
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'tvCarType'", TextView.class);
        target.imgCarType = Utils.findRequiredViewAsType(source, R.id.imgCarType, "field 'imgCarType'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lnCarType, "field 'lnCarType' and method 'changeViewType'");
        target.lnCarType = Utils.castView(view, R.id.lnCarType, "field 'lnCarType'", LinearLayout.class);
        lnCarTypeRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeViewType(p0);
            }
        });
        target.viewAreaSelector = Utils.findRequiredViewAsType(source, R.id.viewAreaSelector, "field 'viewAreaSelector'", LinearLayout.class);
        target.viewCarTypeSelector = Utils.findRequiredViewAsType(source, R.id.viewCarTypeSelector, "field 'viewCarTypeSelector'", LinearLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.viewFilter = Utils.findRequiredView(source, R.id.viewFilter, "field 'viewFilter'");
        // tvOperate is bound only for its click and is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.tvOperate, "method 'confirmFilter'");
        confirmFilterRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmFilter();
            }
        });

        // Resolved once from the root view's context into the int that changeViewType uses to
        // restore tab text color.
        target.textColor = ContextCompat.getColor(source.getContext(), R.color.t);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind throws before it touches the already-cleared fields.
        this.target = null;

        target.rvContent = null;
        target.tvDeliveryFrom = null;
        target.imgDeliveryFrom = null;
        target.lnDeliveryFrom = null;
        target.tvDestination = null;
        target.imgDestination = null;
        target.lnDestination = null;
        target.tvCarType = null;
        target.imgCarType = null;
        target.lnCarType = null;
        target.viewAreaSelector = null;
        target.viewCarTypeSelector = null;
        target.srl = null;
        target.viewFilter = null;

        // The listeners capture the activity, so detaching them removes the views' references to
        // it.
        lnDeliveryFromRef.setOnClickListener(null);
        lnDeliveryFromRef = null;
        lnDestinationRef.setOnClickListener(null);
        lnDestinationRef = null;
        lnCarTypeRef.setOnClickListener(null);
        lnCarTypeRef = null;
        confirmFilterRef.setOnClickListener(null);
        confirmFilterRef = null;
    }
}
