/*
 * Fills the guide view's color and two dimension fields from resources. No views or listeners are
 * bound, so unbind has nothing to release.
 */
package com.dalnonor.driver.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.dalnonor.driver.R;

/**
 * Simple {@code View} based binding.
 */
public class GuideView_ViewBinding implements Unbinder {
  @UiThread
  public GuideView_ViewBinding(GuideView target) {
    // Uses the view's own context to resolve the resources.
    this(target, target.getContext());
  }

  @Deprecated
  @UiThread
  public GuideView_ViewBinding(GuideView target, View source) {
    // The source view is used only for its context, which leads to the same result as the context
    // constructor.
    this(target, source.getContext());
  }

  @UiThread
  public GuideView_ViewBinding(GuideView target, Context context) {
    Resources res = context.getResources();
    target.bgColor = ContextCompat.getColor(context, R.color.b_transparent);
    target.guideLineH = res.getDimensionPixelSize(R.dimen.guide_line_h);
    target.guideLineW = res.getDimensionPixelSize(R.dimen.guide_line_w);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
