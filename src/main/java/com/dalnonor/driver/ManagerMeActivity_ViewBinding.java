/*
 * Connects a ManagerMeActivity to its layout. The constructor stores the avatar, name and phone
 * views in the activity's fields and attaches click listeners to four rows: the head row calls
 * info, and the other three call onViewClicked. The row views are kept here so that unbind can
 * detach their listeners after it clears the activity's fields.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ManagerMeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private ManagerMeActivity target;

  private View viewInfo;

  private View viewFriend;

  private View viewQr;

  private View viewSettings;

  @UiThread
  public ManagerMeActivity_ViewBinding(ManagerMeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window, and
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerMeActivity_ViewBinding(final ManagerMeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted
    // description appears in the message.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnHead, "method 'info'");
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.info();
      }
    });
    // The friend, QR and settings rows share one handler, which receives the clicked view so that
    // it can tell them apart.
    view = Utils.findRequiredView(source, R.id.lnFriend, "method 'onViewClicked'");
    viewFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnQr, "method 'onViewClicked'");
    viewQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnSettings, "method 'onViewClicked'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerMeActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.tvPhone = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewFriend.setOnClickListener(null);
    viewFriend = null;
    viewQr.setOnClickListener(null);
    viewQr = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
  }
}
