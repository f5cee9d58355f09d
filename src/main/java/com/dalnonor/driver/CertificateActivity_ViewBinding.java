/*
 * Connects CertificateActivity's annotated fields and its addDocument click handler to the views
 * in its layout, and undoes that in unbind. The one-argument constructor searches the window's
 * decor view. Every lookup is required, so a missing id or a view of the wrong type fails at bind
 * time with a message naming the field. unbind clears the fields and detaches the click listener,
 * and calling it a second time throws IllegalStateException.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CertificateActivity_ViewBinding implements Unbinder {
    private CertificateActivity target;

    /**
     * Kept so unbind can remove the listener it set on the tvOperate view.
     */
    private View tvOperateView;

    @UiThread
    public CertificateActivity_ViewBinding(CertificateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertificateActivity_ViewBinding(final CertificateActivity target, View source) {
        this.target = target;

        View view;
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'",
                CircleImageView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'",
                RecyclerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'",
                TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'",
                TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field " +
                        "'tvCarType'", TextView.class);
        target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tvPlateNumber,
                "field " + "'tvPlateNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvOperate, "method 'addDocument'");
        tvOperateView = view;
        // The debouncing listener filters rapid repeat clicks, so a quick double tap calls
        // addDocument only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addDocument();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificateActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAvatar = null;
        target.rvContent = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvCarType = null;
        target.tvPlateNumber = null;

        tvOperateView.setOnClickListener(null);
        tvOperateView = null;
    }
}
