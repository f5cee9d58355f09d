/*
 * Connects TraceActivity's annotated fields to the views and resources of its layout and wires
 * three image buttons to goSlower, playOrPause and goFaster. The constructor looks up each view by
 * id in the source view and fails if a view is missing or of the wrong type. It also reads
 * colorAccent and way_point_stroke from resources. unbind reverses this once: it nulls the
 * activity's view fields, removes the click listeners it set, and throws if called again.
 */
package com.dalnonor.driver;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TraceActivity_ViewBinding implements Unbinder {
    private TraceActivity target;

    /**
     * Views that received click listeners, held so that unbind can clear those listeners.
     */
    private View view2131755359;
    private View view2131755360;
    private View view2131755361;

    @UiThread
    public TraceActivity_ViewBinding(TraceActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TraceActivity_ViewBinding(final TraceActivity target, View source) {
        this.target = target;

        View view;
        target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
        target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sbProgress, "field 'sbProgress'", AppCompatSeekBar.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgSlowDown, "field 'imgSlowDown' and method 'goSlower'");
        target.imgSlowDown = Utils.castView(view, R.id.imgSlowDown, "field 'imgSlowDown'", ImageView.class);
        view2131755359 = view;
        // DebouncingOnClickListener drops a click that comes before the main thread has handled
        // the previous one, so a double tap calls goSlower once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSlower();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgPlayOrPause, "field 'imgPlayOrPause' and method 'playOrPause'");
        target.imgPlayOrPause = Utils.castView(view, R.id.imgPlayOrPause, "field 'imgPlayOrPause'", ImageView.class);
        view2131755360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playOrPause();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgFaster, "field 'imgFaster' and method 'goFaster'");
        target.imgFaster = Utils.castView(view, R.id.imgFaster, "field 'imgFaster'", ImageView.class);
        view2131755361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goFaster();
            }
        });
        target.tvMultiply = Utils.findRequiredViewAsType(source, R.id.tvMultiply, "field 'tvMultiply'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
        // getDimensionPixelSize returns whole pixels, which TraceActivity doubles for the route
        // width.
        target.wayPointStroke = res.getDimensionPixelSize(R.dimen.way_point_stroke);
    }

    @Override
    @CallSuper
    public void unbind() {
        TraceActivity target = this.target;
        if (target == null) {
            // A second unbind fails here instead of touching views that were already released.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCurrentTime = null;
        target.sbProgress = null;
        target.tvTotalTime = null;
        target.imgSlowDown = null;
        target.imgPlayOrPause = null;
        target.imgFaster = null;
        target.tvMultiply = null;

        // Listeners are removed through the held views because the activity's fields have just
        // been nulled.
        view2131755359.setOnClickListener(null);
        view2131755359 = null;
        view2131755360.setOnClickListener(null);
        view2131755360 = null;
        view2131755361.setOnClickListener(null);
        view2131755361 = null;
    }
}
