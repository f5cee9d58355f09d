/*
 * Binds CommentActivity's list, swipe layout and root layout to their views by id, and clears
 * those fields again on unbind. Each lookup is required, so a layout missing one of these ids
 * fails at bind time, with the quoted field name in the message.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
	protected T target;

	@UiThread
	public CommentActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.lvContent = Utils.findRequiredViewAsType(source, R.id.lvContent, "field 'lvContent'", ListView.class);
		target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
		target.activityComment = Utils.findRequiredViewAsType(source, R.id.activity_comment, "field 'activityComment'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call to unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");


		target.lvContent = null;
		target.srl = null;
		target.activityComment = null;

		this.target = null;
	}
}
