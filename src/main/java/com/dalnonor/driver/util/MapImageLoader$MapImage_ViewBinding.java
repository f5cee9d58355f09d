/*
 * ButterKnife binding for MapImage. Its only binding is a dimension resource, so it needs just a
 * Context, and unbind has nothing to release.
 */
package com.dalnonor.driver.util;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.dalnonor.driver.R;

public class MapImageLoader$MapImage_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public MapImageLoader$MapImage_ViewBinding(MapImageLoader.MapImage target, View source) {
    // The view is used only to reach its context.
    this(target, source.getContext());
  }

  @UiThread
  public MapImageLoader$MapImage_ViewBinding(MapImageLoader.MapImage target, Context context) {
    // getDimensionPixelSize gives a whole number of pixels, which becomes the route line weight in
    // the static map URL.
    target.wayPointStroke = context.getResources().getDimensionPixelSize(R.dimen.way_point_stroke);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
