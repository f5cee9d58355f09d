/*
 * Connects InfoActivity's annotated fields and click methods to its layout. The constructor looks
 * up each required view under source and stores it in the target's field. It attaches debounced
 * click listeners that call upload() and call(), then reads three colours from the source view's
 * context. unbind clears the fields and listeners. A second call to unbind throws.
 */
package com.dalnonor.driver;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class InfoActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a repeated unbind is detected.
	 */
	private InfoActivity target;

	private View view2131755233;
	private View view2131755164;

	@UiThread
	public InfoActivity_ViewBinding(InfoActivity target) {
		// This form searches the window's decor view, so the layout must already be set, as
		// InfoActivity.onCreate does before ButterKnife.bind.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public InfoActivity_ViewBinding(final InfoActivity target, View source) {
		this.target = target;

		View view;
		target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
		// tvUpload is both a field and a click target, so it is looked up once, cast for the field
		// and kept in view2131755233 so unbind can remove its listener.
		view = Utils.findRequiredView(source, R.id.tvUpload, "field 'tvUpload' and method 'upload'");
		target.tvUpload = Utils.castView(view, R.id.tvUpload, "field 'tvUpload'", TextView.class);
		view2131755233 = view;
		// A DebouncingOnClickListener ignores taps that follow too quickly on an earlier one, so
		// rapid taps do not start upload() twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.upload();
			}
		});
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
		target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
		target.imgReview = Utils.findRequiredViewAsType(source, R.id.imgReview, "field 'imgReview'", ImageView.class);
		target.tvReview = Utils.findRequiredViewAsType(source, R.id.tvReview, "field 'tvReview'", TextView.class);
		target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
		target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tvPlateNumber, "field 'tvPlateNumber'", TextView.class);
		target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
		target.viewCarType = Utils.findRequiredView(source, R.id.viewCarType, "field 'viewCarType'");
		// lnConsumer has no field, only the call() handler, so view2131755164 is the only
		// reference kept to it.
		view = Utils.findRequiredView(source, R.id.lnConsumer, "method 'call'");
		view2131755164 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.call();
			}
		});

		Context context = source.getContext();
		// Colours are resolved once through ContextCompat into plain int fields, and
		// makeViewByUserStatus reads those fields.
		target.colorR = ContextCompat.getColor(context, R.color.r);
		target.colorT = ContextCompat.getColor(context, R.color.t);
		target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
	}

	@Override
	@CallSuper
	public void unbind() {
		InfoActivity target = this.target;
		// The first unbind nulls target, so any later call fails here instead of clearing fields
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvContent = null;
		target.tvUpload = null;
		target.tvName = null;
		target.tvPhone = null;
		target.imgReview = null;
		target.tvReview = null;
		target.tvBrand = null;
		target.tvPlateNumber = null;
		target.imgAvatar = null;
		target.viewCarType = null;

		// Removing the listeners stops the views from holding the anonymous listeners, which refer
		// to the target activity.
		view2131755233.setOnClickListener(null);
		view2131755233 = null;
		view2131755164.setOnClickListener(null);
		view2131755164 = null;
	}
}
