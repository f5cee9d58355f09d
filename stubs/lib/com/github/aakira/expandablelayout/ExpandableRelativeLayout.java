package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Replacement for the open-source ExpandableLayout (stubs/lib), with the members the app calls: a
 * RelativeLayout that starts expanded and collapses or expands its height (see Expander).
 */
public class ExpandableRelativeLayout extends RelativeLayout {
    private final Expander expander = new Expander(this);

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Collapses over duration ms (0: at once); a null interpolator means the default one. */
    public void collapse(long duration, TimeInterpolator interpolator) {
        expander.collapse(duration, interpolator);
    }

    /** Collapses when expanded, expands when collapsed, animated. */
    public void toggle() {
        expander.toggle();
    }
}
