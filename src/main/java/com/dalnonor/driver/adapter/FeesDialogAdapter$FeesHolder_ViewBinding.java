/*
 * Binds a FeesHolder to its item view by finding the required tvK and tvV text views and reading
 * the fmt_money_yuan string from the item's resources into fmtYuan. It attaches no click
 * listeners. unbind clears the two view fields and throws IllegalStateException if the bindings
 * were already cleared.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class FeesDialogAdapter$FeesHolder_ViewBinding implements Unbinder {
    private FeesDialogAdapter.FeesHolder target;

    @UiThread
    public FeesDialogAdapter$FeesHolder_ViewBinding(FeesDialogAdapter.FeesHolder target, View source) {
        this.target = target;

        target.tvK = Utils.findRequiredViewAsType(source, R.id.tvK, "field 'tvK'", TextView.class);
        target.tvV = Utils.findRequiredViewAsType(source, R.id.tvV, "field 'tvV'", TextView.class);
        
        Context context;
        Resources res;
        context = source.getContext();
        res = context.getResources();
        // The string is read once per holder and reused on every bind.
        target.fmtYuan = res.getString(R.string.fmt_money_yuan);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeesDialogAdapter.FeesHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvK = null;
        target.tvV = null;

    }
}
