/*
 * Wires GuideActivity's views and click handlers to the activity through ButterKnife, and undoes
 * that wiring on unbind. The one-argument constructor binds against the window's decor view. The
 * two-argument one finds each required view in the given source, stores it on the target, and
 * keeps a private reference to every clickable view so unbind can remove its listener. A second
 * unbind throws because the target has already been cleared.
 */
package com.dalnonor.driver;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.view.GuideView;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View guideViewView;

  private View tvOperateView;

  private View tvSkipView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Using the decor view as the root lets any view in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description if the id is absent, so the
    // layout must contain it.
    view = Utils.findRequiredView(source, R.id.guideView, "field 'guideView' and method 'onBackPressed'");
    target.guideView = Utils.castView(view, R.id.guideView, "field 'guideView'", GuideView.class);
    guideViewView = view;
    // Clicks on both guideView and tvOperate call onBackPressed; tvSkip alone calls skip.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'onBackPressed'");
    target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'", TextView.class);
    tvOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'skip'");
    target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The dimension is converted to whole pixels for the current screen density.
    target.guideLineTextW = res.getDimensionPixelSize(R.dimen.guide_line_text_w);
  }

  @CallSuper
  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideView = null;
    target.tv = null;
    target.tvOperate = null;
    target.tvSkip = null;

    // Each listener is cleared before its view reference is dropped, because that reference is the
    // only way left to reach it.
    guideViewView.setOnClickListener(null);
    guideViewView = null;
    tvOperateView.setOnClickListener(null);
    tvOperateView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
