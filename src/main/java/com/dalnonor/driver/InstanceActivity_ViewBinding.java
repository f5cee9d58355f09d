/*
 * Wires the InstanceActivity layout into the activity by filling its list, refresh-icon and
 * location-text fields and sending taps on the refresh row to startLocating. It also reads the
 * dp10 dimension as pixels. unbind undoes all of it and may run only once.
 */
package com.dalnonor.driver;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InstanceActivity_ViewBinding implements Unbinder {
    private InstanceActivity target;

    /**
     * Keeps the clicked row so unbind can detach its listener after the target reference is gone.
     */
    private View view2131755234;

    @UiThread
    public InstanceActivity_ViewBinding(InstanceActivity target) {
        // The window's decor view is the search root, so every id must exist in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InstanceActivity_ViewBinding(final InstanceActivity target, View source) {
        this.target = target;

        View view;
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
        target.imgRefreshLocation = Utils.findRequiredViewAsType(source, R.id.imgRefreshLocation, "field 'imgRefreshLocation'", ImageView.class);
        target.tvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tvCurrentLocation, "field 'tvCurrentLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lnRefreshLocation, "method 'startLocating'");
        view2131755234 = view;
        // The debounced listener drops rapid repeated taps, so startLocating is not fired twice by
        // one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startLocating();
            }
        });

        Context context = source.getContext();
        // The dimension is read once at bind time and converted to whole pixels.
        target.dp10 = context.getResources().getDimensionPixelSize(R.dimen.dp10);
    }

    @Override
    @CallSuper
    public void unbind() {
        InstanceActivity target = this.target;
        // A second unbind throws instead of silently passing, because the target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.imgRefreshLocation = null;
        target.tvCurrentLocation = null;

        view2131755234.setOnClickListener(null);
        view2131755234 = null;
    }
}
