/*
 * Tracks whether the layout is expanded and sets its layout height, either through a ValueAnimator
 * or at once when the duration is 0 or the heights are equal. Collapsing keeps the first height
 * setting it sees and animates to 0. Expanding measures the content at the current width, animates
 * to that height, then restores the kept setting; a layout with no width yet jumps straight to
 * that setting. Starting a change cancels a running one, and a cancelled animation does not
 * restore the setting.
 */
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Replacement for the open-source ExpandableLayout (stubs/lib): the expanding and collapsing shared
 * by {@link ExpandableRelativeLayout} and {@link ExpandableLinearLayout}. A layout starts expanded;
 * collapsing animates its height to 0, expanding back to its content's height and then restores
 * the height it had before (e.g. wrap_content). A duration of 0 changes the height at once.
 */
class Expander {
    static final long DEFAULT_DURATION = 300;
    private final ViewGroup layout;
    private boolean expanded = true;
    private Integer originalHeight;
    private ValueAnimator animator;

    Expander(ViewGroup layout) {
        this.layout = layout;
    }

    void toggle() {
        if (expanded)
            collapse(DEFAULT_DURATION, null);
        else
            expand(DEFAULT_DURATION, null);
    }

    void collapse(long duration, TimeInterpolator interpolator) {
        if (!expanded)
            return;
        expanded = false;
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        if (originalHeight == null)
            originalHeight = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
        animate(layout.getHeight(), 0, duration, interpolator, null);
    }

    void expand(long duration, TimeInterpolator interpolator) {
        if (expanded)
            return;
        expanded = true;
        int target = contentHeight();
        Integer restore = originalHeight == null ? ViewGroup.LayoutParams.WRAP_CONTENT : originalHeight;
        if (target <= 0)
            animate(0, restore, 0, interpolator, null);
        else
            animate(layout.getHeight(), target, duration, interpolator, restore);
    }

    private int contentHeight() {
        int width = layout.getWidth();
        if (width <= 0)
            return 0;
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return layout.getMeasuredHeight();
    }

    /** Animates the layout's height from..to; afterwards sets it to finalHeight when not null. */
    private void animate(int from, int to, long duration, TimeInterpolator interpolator, final Integer finalHeight) {
        if (animator != null)
            animator.cancel();
        animator = null;
        if (duration <= 0 || from == to) {
            setHeight(finalHeight != null ? finalHeight : to);
            return;
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator != null ? interpolator : new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && finalHeight != null)
                    setHeight(finalHeight);
            }
        });
        animator.start();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        if (lp == null)
            return;
        lp.height = height;
        layout.setLayoutParams(lp);
    }
}
