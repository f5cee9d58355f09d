/*
 * Finds the avatar CircleImageView and two text views of a Driver1LineAdapter.ViewHolder by id in
 * a row's root, and nulls them on unbind. The simpleDriver field the holder inherits is not
 * touched here; the adapter sets it on each bind. A repeated unbind throws IllegalStateException.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class Driver1LineAdapter$ViewHolder_ViewBinding<T extends Driver1LineAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public Driver1LineAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgAvatar = null;
    target.tv0 = null;
    target.tv1 = null;

    this.target = null;
  }
}
