/*
 * Binds a CertificateHolder to its item view. It fills the img and tv fields from required views,
 * sends root clicks through a debouncing listener to onItemClick, and resolves colorR against the
 * item's context. unbind clears the view fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.dalnonor.driver.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnonor.driver.R;

public class CertificateGalleryAdapter$CertificateHolder_ViewBinding implements Unbinder {
    private CertificateGalleryAdapter.CertificateHolder target;

    private View itemClickView;

    @UiThread
    public CertificateGalleryAdapter$CertificateHolder_ViewBinding(final CertificateGalleryAdapter.CertificateHolder target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is missing or if the view is not of the
        // given class.
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.root, "method 'onItemClick'");
        itemClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        
        Context context;
        context = source.getContext();
        // ContextCompat resolves the color for the given context, so the holder keeps a plain int
        // that onBindViewHolder can use directly.
        target.colorR = ContextCompat.getColor(context, R.color.r);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificateGalleryAdapter.CertificateHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // colorR is an int and stays set; only the view references are cleared.
        target.img = null;
        target.tv = null;

        itemClickView.setOnClickListener(null);
        itemClickView = null;
    }
}
