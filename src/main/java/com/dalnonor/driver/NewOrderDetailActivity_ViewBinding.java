/*
 * Connects NewOrderDetailActivity's annotated fields and click methods to its views. The
 * constructor finds each required view in the given source and stores it on the target. For the
 * three clickable views it also keeps its own reference and sets a debouncing listener that calls
 * takeOrder, rejectOrder or inspectImages. unbind reverses this once: it clears every field on the
 * target, removes the three listeners and drops the target, so a second call throws.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewOrderDetailActivity_ViewBinding<T extends NewOrderDetailActivity> implements Unbinder {
	/**
	 * Activity being bound; set to null at the end of unbind.
	 */
	protected T target;

	/**
	 * Kept only so unbind can remove the listener from the viewGetOrder view after the target's
	 * field is cleared.
	 */
	private View view2131558585;
	/**
	 * Kept only so unbind can remove the listener from the tvRefuse view.
	 */
	private View view2131558586;
	/**
	 * Kept only so unbind can remove the listener from the lnCargoImages view.
	 */
	private View view2131558580;

	@UiThread
	public NewOrderDetailActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// Each lookup is required and type-checked, so a layout missing this id or holding another
		// view type fails here instead of leaving a null field.
		target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
		target.lnWayPoints = Utils.findRequiredViewAsType(source, R.id.lnWayPoints, "field 'lnWayPoints'", LinearLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.viewGetOrder, "field 'viewGetOrder' and method 'takeOrder'");
		target.viewGetOrder = view;
		view2131558585 = view;
		// DebouncingOnClickListener drops a click that follows another too quickly, so a rapid
		// double tap does not call takeOrder twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.takeOrder();
			}
		});
		view = Utils.findRequiredView(source, R.id.tvRefuse, "field 'tvRefuse' and method 'rejectOrder'");
		// Found as a plain View for the listener, then cast to TextView for the field.
		target.tvRefuse = Utils.castView(view, R.id.tvRefuse, "field 'tvRefuse'", TextView.class);
		view2131558586 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.rejectOrder();
			}
		});
		target.firstDotLine = Utils.findRequiredView(source, R.id.viewFirstDotLine, "field 'firstDotLine'");
		target.lastDotLine = Utils.findRequiredView(source, R.id.viewLastDotLine, "field 'lastDotLine'");
		target.viewDeliverFrom = Utils.findRequiredView(source, R.id.viewDeliverFrom, "field 'viewDeliverFrom'");
		target.viewDeliverTo = Utils.findRequiredView(source, R.id.viewDeliverTo, "field 'viewDeliverTo'");
		target.viewExpectedMileage = Utils.findRequiredView(source, R.id.viewExpectedMileage, "field 'viewExpectedMileage'");
		target.viewExpectedFees = Utils.findRequiredView(source, R.id.viewExpectedFees, "field 'viewExpectedFees'");
		target.viewRequest = Utils.findRequiredView(source, R.id.viewRequest, "field 'viewRequest'");
		target.viewTips = Utils.findRequiredView(source, R.id.viewTips, "field 'viewTips'");
		target.imgCargo0 = Utils.findRequiredViewAsType(source, R.id.imgCargo0, "field 'imgCargo0'", ImageView.class);
		target.imgCargo1 = Utils.findRequiredViewAsType(source, R.id.imgCargo1, "field 'imgCargo1'", ImageView.class);
		target.imgCargo2 = Utils.findRequiredViewAsType(source, R.id.imgCargo2, "field 'imgCargo2'", ImageView.class);
		target.imgCargo3 = Utils.findRequiredViewAsType(source, R.id.imgCargo3, "field 'imgCargo3'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.lnCargoImages, "field 'lnCargoImages' and method 'inspectImages'");
		target.lnCargoImages = view;
		view2131558580 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.inspectImages();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

		target.tvDistance = null;
		target.lnWayPoints = null;
		target.viewGetOrder = null;
		target.tvRefuse = null;
		target.firstDotLine = null;
		target.lastDotLine = null;
		target.viewDeliverFrom = null;
		target.viewDeliverTo = null;
		target.viewExpectedMileage = null;
		target.viewExpectedFees = null;
		target.viewRequest = null;
		target.viewTips = null;
		target.imgCargo0 = null;
		target.imgCargo1 = null;
		target.imgCargo2 = null;
		target.imgCargo3 = null;
		target.lnCargoImages = null;

		// Listeners are removed through the kept references because the target's fields were
		// already nulled above.
		view2131558585.setOnClickListener(null);
		view2131558585 = null;
		view2131558586.setOnClickListener(null);
		view2131558586 = null;
		view2131558580.setOnClickListener(null);
		view2131558580 = null;

		this.target = null;
	}
}
