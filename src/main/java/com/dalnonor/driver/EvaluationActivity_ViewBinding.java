/*
 * Binds the seven view fields of EvaluationActivity and later releases them. The constructor looks
 * up each view by id inside the source view, casts it to the field's type and assigns it to the
 * activity. unbind nulls every field so the binding holds no views afterwards.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // Uses the window's decor view as the source, so setContentView must already have run, as it
    // does in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
    this.target = target;

    // A required lookup fails when the id is absent or has the wrong type. The quoted field name
    // is there to identify the failing binding.
    target.tvAverage = Utils.findRequiredViewAsType(source, R.id.tvAverage, "field 'tvAverage'", TextView.class);
    target.rbRate = Utils.findRequiredViewAsType(source, R.id.rbRate, "field 'rbRate'", MaterialRatingBar.class);
    target.tvOrderCount5 = Utils.findRequiredViewAsType(source, R.id.tvOrderCount5, "field 'tvOrderCount5'", TextView.class);
    target.tvOrderCount4 = Utils.findRequiredViewAsType(source, R.id.tvOrderCount4, "field 'tvOrderCount4'", TextView.class);
    target.tvOrderCount3 = Utils.findRequiredViewAsType(source, R.id.tvOrderCount3, "field 'tvOrderCount3'", TextView.class);
    target.tvOrderCount2 = Utils.findRequiredViewAsType(source, R.id.tvOrderCount2, "field 'tvOrderCount2'", TextView.class);
    target.tvOrderCount1 = Utils.findRequiredViewAsType(source, R.id.tvOrderCount1, "field 'tvOrderCount1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationActivity target = this.target;
    // unbind can be called only once, because the target is cleared and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAverage = null;
    target.rbRate = null;
    target.tvOrderCount5 = null;
    target.tvOrderCount4 = null;
    target.tvOrderCount3 = null;
    target.tvOrderCount2 = null;
    target.tvOrderCount1 = null;
  }
}
