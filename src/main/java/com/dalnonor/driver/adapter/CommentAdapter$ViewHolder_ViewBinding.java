/*
 * Fills the five fields of a CommentAdapter.ViewHolder by id from a row's root and clears them on
 * unbind. The fields are the index, rating bar, rate, time and comment views. rbGrade is looked up
 * as the third-party RatingBar class, so the layout must use that widget or the cast fails. A
 * second unbind throws IllegalStateException because target is null after the first.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.dalnonor.driver.R;

public class CommentAdapter$ViewHolder_ViewBinding<T extends CommentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'tvIndex'", TextView.class);
    target.rbGrade = Utils.findRequiredViewAsType(source, R.id.rbGrade, "field 'rbGrade'", RatingBar.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the first unbind leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIndex = null;
    target.rbGrade = null;
    target.tvRate = null;
    target.tvTime = null;
    target.tvComment = null;

    // Dropping the target is what makes this binding unusable afterwards.
    this.target = null;
  }
}
