/*
 * Binds MyInfoActivity's @BindView fields to views in the given source and reads the avatar size
 * dimension into avatarSize. Only the add-photo text view gets a click listener, which forwards to
 * addMorePhoto. unbind nulls the view fields, detaches that listener and clears the target, so it
 * can succeed only once.
 */
package com.dalnonor.driver;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the target field has been nulled.
   */
  private View tvAddMorePhotoView;

  @UiThread
  public MyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // If any of these ids is missing from the layout, ButterKnife throws at bind time, with the
    // quoted field name in the message.
    target.imgHeadImage = Utils.findRequiredViewAsType(source, R.id.imgHeadImage, "field 'imgHeadImage'", CircleImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvReviewState = Utils.findRequiredViewAsType(source, R.id.tvReviewState, "field 'tvReviewState'", TextView.class);
    target.flReviewing = Utils.findRequiredViewAsType(source, R.id.flReviewing, "field 'flReviewing'", FrameLayout.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'tvCarType'", TextView.class);
    target.imgCarType = Utils.findRequiredViewAsType(source, R.id.imgCarType, "field 'imgCarType'", ImageView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'tvOther'", TextView.class);
    target.flCarType = Utils.findRequiredViewAsType(source, R.id.flCarType, "field 'flCarType'", FrameLayout.class);
    target.tvCarPlate = Utils.findRequiredViewAsType(source, R.id.tvCarPlate, "field 'tvCarPlate'", TextView.class);
    target.flCarPlate = Utils.findRequiredViewAsType(source, R.id.flCarPlate, "field 'flCarPlate'", FrameLayout.class);
    target.gvPhotos = Utils.findRequiredViewAsType(source, R.id.gvPhotos, "field 'gvPhotos'", GridView.class);
    // The lookup and the cast are split because the view is needed both as the field and as the
    // click source.
    View view = Utils.findRequiredView(source, R.id.tvAddMorePhoto, "field 'tvAddMorePhoto' and method 'addMorePhoto'");
    target.tvAddMorePhoto = Utils.castView(view, R.id.tvAddMorePhoto, "field 'tvAddMorePhoto'", TextView.class);
    tvAddMorePhotoView = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so the
    // completion screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMorePhoto();
      }
    });

    Resources res = source.getResources();
    // The dimension is converted to whole pixels. For example, 48dp on a screen with density 2.0
    // gives 96.
    target.avatarSize = res.getDimensionPixelSize(R.dimen.avatar_size);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeadImage = null;
    target.tvCompanyName = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvReviewState = null;
    target.flReviewing = null;
    target.tvCarType = null;
    target.imgCarType = null;
    target.tvOther = null;
    target.flCarType = null;
    target.tvCarPlate = null;
    target.flCarPlate = null;
    target.gvPhotos = null;
    target.tvAddMorePhoto = null;

    // The listener is detached before the reference is dropped, so the view no longer holds a
    // callback that reaches the activity.
    tvAddMorePhotoView.setOnClickListener(null);
    tvAddMorePhotoView = null;

    // Clearing the target is the state the check above tests.
    this.target = null;
  }
}
