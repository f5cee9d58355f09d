/*
 * Wires a CargoHolder to its item view. The constructor finds the view with id root, which must
 * exist, and sends its clicks through a debouncing listener to the holder's onItemClick. unbind
 * detaches that listener and drops both references, and it works only once per binding.
 */
package com.dalnonor.driver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class CargoAdapter$CargoHolder_ViewBinding implements Unbinder {
    private CargoAdapter.CargoHolder target;
    private View itemClickView;

    @UiThread
    public CargoAdapter$CargoHolder_ViewBinding(final CargoAdapter.CargoHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if root is absent, and the description string names the method
        // that needed it.
        view = Utils.findRequiredView(source, R.id.root, "method 'onItemClick'");
        itemClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CargoAdapter.CargoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener stops later clicks from reaching a holder that is no longer bound.
        itemClickView.setOnClickListener(null);
        itemClickView = null;
    }
}
