/*
 * Connects a DocumentAdapter.CertificateHolder to its item view. It looks up the divider, the
 * three text views and the inspect icon, all of which must exist. It sends root clicks through a
 * debouncing listener to onItemClick and resolves colorY and colorR against the item's context.
 * unbind clears every view field and the click listener, and calling it twice throws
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

public class DocumentAdapter$CertificateHolder_ViewBinding implements Unbinder {
    private DocumentAdapter.CertificateHolder target;

    private View itemClickView;

    @UiThread
    public DocumentAdapter$CertificateHolder_ViewBinding(final DocumentAdapter.CertificateHolder target, View source) {
        this.target = target;

        View view;
        // div is fetched as a plain View because the holder only changes its visibility.
        target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tvRemain, "field 'tvRemain'", TextView.class);
        target.imgInspect = Utils.findRequiredViewAsType(source, R.id.imgInspect, "field 'imgInspect'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.root, "method 'onItemClick'");
        itemClickView = view;
        // The anonymous listener captures the final target parameter, not the field, so it still
        // reaches the holder until the listener itself is removed in unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        
        Context context;
        context = source.getContext();
        // Both colors are read once per holder, so onBindViewHolder can choose between them
        // without looking up resources.
        target.colorY = ContextCompat.getColor(context, R.color.y);
        target.colorR = ContextCompat.getColor(context, R.color.r);
    }

    @Override
    @CallSuper
    public void unbind() {
        DocumentAdapter.CertificateHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.div = null;
        target.tvName = null;
        target.tvDate = null;
        target.tvRemain = null;
        target.imgInspect = null;

        itemClickView.setOnClickListener(null);
        itemClickView = null;
    }
}
