/*
 * Connects a PhotoFragment to its inflated layout. The constructor looks up each required view,
 * stores it in the fragment's fields and attaches debounced click listeners that call selectPhoto
 * for the three images and onViewClicked for the three delete buttons. unbind reverses this by
 * nulling the fragment's view fields and detaching each listener, and it may run only once.
 */
package com.dalnonor.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  /**
   * Each of these six fields keeps one clickable view, this one the imgDeleteOne view, so that
   * unbind can remove its listener.
   */
  private View view2131755435;

  private View view2131755438;

  private View view2131755441;

  private View view2131755434;

  private View view2131755437;

  private View view2131755440;

  @UiThread
  public PhotoFragment_ViewBinding(final PhotoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing from the layout,
    // so every listed view must exist.
    view = Utils.findRequiredView(source, R.id.imgOne, "field 'imgOne' and method 'selectPhoto'");
    target.imgOne = Utils.castView(view, R.id.imgOne, "field 'imgOne'", ImageView.class);
    view2131755434 = view;
    // Clicks that come too soon after an earlier one are dropped, so a quick double tap calls
    // selectPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTwo, "field 'imgTwo' and method 'selectPhoto'");
    target.imgTwo = Utils.castView(view, R.id.imgTwo, "field 'imgTwo'", ImageView.class);
    view2131755437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgThree, "field 'imgThree' and method 'selectPhoto'");
    target.imgThree = Utils.castView(view, R.id.imgThree, "field 'imgThree'", ImageView.class);
    view2131755440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto(p0);
      }
    });
    // viewDesc has no click handler, so it is only stored and is not kept for unbind.
    target.viewDesc = Utils.findRequiredView(source, R.id.viewDesc, "field 'viewDesc'");
    view = Utils.findRequiredView(source, R.id.imgDeleteOne, "field 'imgDeleteOne' and method 'onViewClicked'");
    target.imgDeleteOne = Utils.castView(view, R.id.imgDeleteOne, "field 'imgDeleteOne'", ImageView.class);
    view2131755435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDeleteTwo, "field 'imgDeleteTwo' and method 'onViewClicked'");
    target.imgDeleteTwo = Utils.castView(view, R.id.imgDeleteTwo, "field 'imgDeleteTwo'", ImageView.class);
    view2131755438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDeleteThree, "field 'imgDeleteThree' and method 'onViewClicked'");
    target.imgDeleteThree = Utils.castView(view, R.id.imgDeleteThree, "field 'imgDeleteThree'", ImageView.class);
    view2131755441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three slot frames are bound by type and get no listeners.
    target.viewImg0 = Utils.findRequiredViewAsType(source, R.id.viewImg0, "field 'viewImg0'", FrameLayout.class);
    target.viewImg1 = Utils.findRequiredViewAsType(source, R.id.viewImg1, "field 'viewImg1'", FrameLayout.class);
    target.viewImg2 = Utils.findRequiredViewAsType(source, R.id.viewImg2, "field 'viewImg2'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, setOneUrl and the other setters and resetSelections skip their view
    // updates after unbinding, since they check the views for null.
    target.imgOne = null;
    target.imgTwo = null;
    target.imgThree = null;
    target.viewDesc = null;
    target.imgDeleteOne = null;
    target.imgDeleteTwo = null;
    target.imgDeleteThree = null;
    target.viewImg0 = null;
    target.viewImg1 = null;
    target.viewImg2 = null;

    // Listeners are removed so the views no longer call back into the fragment.
    view2131755434.setOnClickListener(null);
    view2131755434 = null;
    view2131755437.setOnClickListener(null);
    view2131755437 = null;
    view2131755440.setOnClickListener(null);
    view2131755440 = null;
    view2131755435.setOnClickListener(null);
    view2131755435 = null;
    view2131755438.setOnClickListener(null);
    view2131755438 = null;
    view2131755441.setOnClickListener(null);
    view2131755441 = null;
  }
}
