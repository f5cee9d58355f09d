/*
 * Binds the detail screen's views, click handlers and format strings onto a LogisticDetailActivity
 * using ButterKnife utilities, and undoes those bindings in unbind. The constructor looks up each
 * required view under a root view and assigns it to the activity's field. It attaches debounced
 * click listeners that forward to the activity's onClick and reads the string resources once.
 * unbind may run only once; it clears the same fields and detaches both listeners.
 */
package com.dalnonor.driver;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LogisticDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind and is null afterwards, which is how a second unbind
     * is detected.
     */
    private LogisticDetailActivity target;

    /**
     * Views carrying listeners are kept so unbind can detach them; viewPhone0 has no field on the
     * activity, so its reference here is unbind's only handle on it.
     */
    private View viewPhone1Ref;
    private View viewPhone0Ref;

    @UiThread
    public LogisticDetailActivity_ViewBinding(LogisticDetailActivity target) {
        // Uses the window's decor view as the search root, so every id must be found somewhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticDetailActivity_ViewBinding(final LogisticDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type, so a
        // layout missing one of these ids fails at bind time rather than leaving a null field.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'tvCarType'", TextView.class);
        target.tvCargoType = Utils.findRequiredViewAsType(source, R.id.tvCargoType, "field 'tvCargoType'", TextView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tvFreight, "field 'tvFreight'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tvOrderCount, "field 'tvOrderCount'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.imgMap = Utils.findRequiredViewAsType(source, R.id.imgMap, "field 'imgMap'", ImageView.class);
        target.tvPhone0 = Utils.findRequiredViewAsType(source, R.id.tvPhone0, "field 'tvPhone0'", TextView.class);
        target.tvPhone1 = Utils.findRequiredViewAsType(source, R.id.tvPhone1, "field 'tvPhone1'", TextView.class);
        // Fetched as a plain View first so the same object can be cast into the field and also
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.viewPhone1, "field 'viewPhone1' and method 'onClick'");
        target.viewPhone1 = Utils.castView(view, R.id.viewPhone1, "field 'viewPhone1'", LinearLayout.class);
        viewPhone1Ref = view;
        // The debouncing listener drops taps that arrive in quick succession. Both phone rows
        // share the activity's onClick, which receives the tapped view to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
        view = Utils.findRequiredView(source, R.id.viewPhone0, "method 'onClick'");
        viewPhone0Ref = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // The format strings and the negotiable label are resolved once here, from the context of
        // the root view.
        target.fmtRequiredType = res.getString(R.string.fmt_required_type);
        target.fmtCargoType = res.getString(R.string.fmt_cargo_type);
        target.fmtFreight = res.getString(R.string.fmt_freight);
        target.fmtLogisticsCount = res.getString(R.string.fmt_logistics_count);
        target.negotiable = res.getString(R.string.negotiable);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are touched, so a second unbind call hits the guard above and
        // throws.
        this.target = null;

        target.imgAvatar = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.tvCarType = null;
        target.tvCargoType = null;
        target.tvFreight = null;
        target.tvDesc = null;
        target.tvOrderCount = null;
        target.tvTime = null;
        target.imgMap = null;
        target.tvPhone0 = null;
        target.tvPhone1 = null;
        target.viewPhone1 = null;
        target.div = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // referencing it.
        viewPhone1Ref.setOnClickListener(null);
        viewPhone1Ref = null;
        viewPhone0Ref.setOnClickListener(null);
        viewPhone0Ref = null;
    }
}
