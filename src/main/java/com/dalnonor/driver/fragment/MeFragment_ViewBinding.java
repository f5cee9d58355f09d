/*
 * Connects MeFragment to its layout. The constructor fills thirteen view fields and the userStates
 * array, and it attaches click listeners to eight views that all call the fragment's single
 * onClick. Each clickable view is kept in its own field so unbind can detach exactly those
 * listeners. unbind nulls the thirteen view fields and the listener fields, and it throws
 * IllegalStateException if the binding was already cleared.
 */
package com.dalnonor.driver.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Each of these view fields holds one clickable view from the constructor under the name it has,
   * and unbind uses them to detach listeners.
   */
  private View view2131755409;

  private View view2131755410;

  private View view2131755414;

  private View view2131755412;

  private View view2131755296;

  private View view2131755297;

  private View view2131755413;

  private View view2131755298;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and checks its type; a missing view or a wrong type
    // raises an exception naming the field from the description string.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'tvCarType'", TextView.class);
    target.lnCarType = Utils.findRequiredView(source, R.id.lnCarType, "field 'lnCarType'");
    target.rbRate = Utils.findRequiredViewAsType(source, R.id.rbRate, "field 'rbRate'", MaterialRatingBar.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
    target.viewEvaluation = Utils.findRequiredViewAsType(source, R.id.viewEvaluation, "field 'viewEvaluation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvEvaluation, "field 'tvEvaluation' and method 'onClick'");
    // tvEvaluation is both a field and a click target, so the found view is cast separately for
    // the field while the untyped view receives the listener.
    target.tvEvaluation = Utils.castView(view, R.id.tvEvaluation, "field 'tvEvaluation'", TextView.class);
    view2131755409 = view;
    // Each listener captures target, which is why the constructor parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed on so onClick can tell the eight rows apart by id.
        target.onClick(p0);
      }
    });
    target.tvVerification = Utils.findRequiredViewAsType(source, R.id.tvVerification, "field 'tvVerification'", TextView.class);
    target.imgCarType = Utils.findRequiredViewAsType(source, R.id.imgCarType, "field 'imgCarType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lnInfo, "field 'lnInfo' and method 'onClick'");
    target.lnInfo = view;
    view2131755410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnStandard, "field 'lnStandard' and method 'onClick'");
    target.lnStandard = view;
    view2131755414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lnWallet, lnFriend, lnQr, lnGuide and lnSettings have no fields in the fragment and are kept
    // here only for their listeners.
    view = Utils.findRequiredView(source, R.id.lnWallet, "method 'onClick'");
    view2131755412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnFriend, "method 'onClick'");
    view2131755296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnQr, "method 'onClick'");
    view2131755297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnGuide, "method 'onClick'");
    view2131755413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnSettings, "method 'onClick'");
    view2131755298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The string array is read from the resources of the source view's context, and unbind leaves
    // it in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.userStates = res.getStringArray(R.array.user_states);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // target is cleared before anything else, so a second unbind fails on this check rather than
    // touching released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvCarType = null;
    target.lnCarType = null;
    target.rbRate = null;
    target.tvRate = null;
    target.viewEvaluation = null;
    target.tvEvaluation = null;
    target.tvVerification = null;
    target.imgCarType = null;
    target.lnInfo = null;
    target.lnStandard = null;

    // Removing each listener drops the reference to the fragment that its inner class holds.
    view2131755409.setOnClickListener(null);
    view2131755409 = null;
    view2131755410.setOnClickListener(null);
    view2131755410 = null;
    view2131755414.setOnClickListener(null);
    view2131755414 = null;
    view2131755412.setOnClickListener(null);
    view2131755412 = null;
    view2131755296.setOnClickListener(null);
    view2131755296 = null;
    view2131755297.setOnClickListener(null);
    view2131755297 = null;
    view2131755413.setOnClickListener(null);
    view2131755413 = null;
    view2131755298.setOnClickListener(null);
    view2131755298 = null;
  }
}
