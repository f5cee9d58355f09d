/*
 * Connects an OtwActivity to the views of its inflated layout. The constructor looks up each
 * required view in source and stores it in the activity's fields. For the clickable views it also
 * attaches listeners that forward taps to the activity's handler methods, and it loads two string
 * arrays into the activity. unbind undoes all of this: it clears each field it set, detaches each
 * listener and drops the target, so it can succeed only once per construction.
 */
package com.dalnonor.driver;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OtwActivity_ViewBinding<T extends OtwActivity> implements Unbinder {
	/**
	 * Set to null by unbind, and that null is what the guard at the top of unbind checks.
	 */
	protected T target;

	/**
	 * Each clickable view is kept here so that unbind can still remove its listener after the
	 * activity's field for it has been nulled.
	 */
	private View view2131558605;
	private View view2131558606;
	private View view2131558607;
	private View view2131558608;
	private View view2131558609;
	private View view2131558610;
	private View view2131558612;

	@UiThread
	public OtwActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws, naming the field in its message, when the view is missing
		// or of another type, so a layout lacking any of these ids fails here at binding time.
		target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tvStartAddress, "field 'tvStartAddress'", TextView.class);
		target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.tvSenderName, "field 'tvSenderName'", TextView.class);
		target.tvSenderPhone = Utils.findRequiredViewAsType(source, R.id.tvSenderPhone, "field 'tvSenderPhone'", TextView.class);
		target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tvEndAddress, "field 'tvEndAddress'", TextView.class);
		target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tvReceiverName, "field 'tvReceiverName'", TextView.class);
		target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tvReceiverPhone, "field 'tvReceiverPhone'", TextView.class);
		// The lookup and the cast are split because the same view also receives a listener; the
		// description names both the field and the method so an error points at either use.
		view = Utils.findRequiredView(source, R.id.imgCallSender, "field 'imgCallSender' and method 'callSender'");
		target.imgCallSender = Utils.castView(view, R.id.imgCallSender, "field 'imgCallSender'", ImageView.class);
		view2131558605 = view;
		// DebouncingOnClickListener drops taps that arrive before the previous click has been
		// dispatched, so a quick double tap calls callSender once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.callSender();
			}
		});
		view = Utils.findRequiredView(source, R.id.imgCallReceiver, "field 'imgCallReceiver' and method 'callReceiver'");
		target.imgCallReceiver = Utils.castView(view, R.id.imgCallReceiver, "field 'imgCallReceiver'", ImageView.class);
		view2131558606 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.callReceiver();
			}
		});
		view = Utils.findRequiredView(source, R.id.imgTraffic, "field 'imgTraffic' and method 'toggleTraffic'");
		target.imgTraffic = Utils.castView(view, R.id.imgTraffic, "field 'imgTraffic'", ImageView.class);
		view2131558607 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toggleTraffic();
			}
		});
		view = Utils.findRequiredView(source, R.id.imgNavigation, "field 'imgNavigation' and method 'startNavigation'");
		target.imgNavigation = Utils.castView(view, R.id.imgNavigation, "field 'imgNavigation'", ImageView.class);
		view2131558608 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.startNavigation();
			}
		});
		// The zoom views are stored as plain View with no cast, and both route to zoom with the
		// clicked view passed in, so zoom must tell them apart by its argument.
		view = Utils.findRequiredView(source, R.id.viewZoomIn, "field 'viewZoomIn' and method 'zoom'");
		target.viewZoomIn = view;
		view2131558609 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.zoom(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.viewZoomOut, "field 'viewZoomOut' and method 'zoom'");
		target.viewZoomOut = view;
		view2131558610 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.zoom(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tvNextStep, "field 'tvNextStep' and method 'nextStep'");
		target.tvNextStep = Utils.castView(view, R.id.tvNextStep, "field 'tvNextStep'", TextView.class);
		view2131558612 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.nextStep();
			}
		});
		target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);

		// The arrays are read from the resources of the view hierarchy being bound, so they follow
		// its configuration.
		Resources res = source.getResources();
		target.orderStates = res.getStringArray(R.array.order_states);
		target.orderNextSteps = res.getStringArray(R.array.order_next_steps);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvStartAddress = null;
		target.tvSenderName = null;
		target.tvSenderPhone = null;
		target.tvEndAddress = null;
		target.tvReceiverName = null;
		target.tvReceiverPhone = null;
		target.imgCallSender = null;
		target.imgCallReceiver = null;
		target.imgTraffic = null;
		target.imgNavigation = null;
		target.viewZoomIn = null;
		target.viewZoomOut = null;
		target.tvNextStep = null;
		target.tvTimer = null;

		// Listeners are removed through the saved references because the target's fields were
		// already nulled above.
		view2131558605.setOnClickListener(null);
		view2131558605 = null;
		view2131558606.setOnClickListener(null);
		view2131558606 = null;
		view2131558607.setOnClickListener(null);
		view2131558607 = null;
		view2131558608.setOnClickListener(null);
		view2131558608 = null;
		view2131558609.setOnClickListener(null);
		view2131558609 = null;
		view2131558610.setOnClickListener(null);
		view2131558610 = null;
		view2131558612.setOnClickListener(null);
		view2131558612 = null;

		// Cleared last, so that any later unbind call hits the guard.
		this.target = null;
	}
}
