/*
 * Binds FirstRunActivity's pager and indicator layout. It also adds a page-change listener that
 * passes only page selections on to pageChanged. The pager view and the listener are kept in
 * fields, so unbind can remove exactly the listener that was added.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FirstRunActivity_ViewBinding<T extends FirstRunActivity> implements Unbinder {
	protected T target;

	private View pagerView;
	private ViewPager.OnPageChangeListener pagerOnPageChangeListener;

	@UiThread
	public FirstRunActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.pager, "field 'pager' and method 'pageChanged'");
		target.pager = Utils.castView(view, R.id.pager, "field 'pager'", ViewPager.class);
		pagerView = view;
		// Scroll and scroll-state events are ignored. Only onPageSelected reaches the activity, so
		// the indicators update once per selected page rather than on every scroll step.
		pagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				target.pageChanged(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};
		((ViewPager) view).addOnPageChangeListener(pagerOnPageChangeListener);
		target.lnIndicators = Utils.findRequiredViewAsType(source, R.id.lnIndicators, "field 'lnIndicators'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");


		target.pager = null;
		target.lnIndicators = null;

		((ViewPager) pagerView).removeOnPageChangeListener(pagerOnPageChangeListener);
		pagerOnPageChangeListener = null;
		pagerView = null;

		this.target = null;
	}
}
