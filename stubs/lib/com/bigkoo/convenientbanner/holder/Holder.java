package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Replacement for the open-source ConvenientBanner (stubs/lib): one banner page, made by
 * {@link #createView(Context)} and filled with its item by {@link #UpdateUI(Context, int, Object)}.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
