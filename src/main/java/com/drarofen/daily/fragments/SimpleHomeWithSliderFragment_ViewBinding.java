/*
 * Connects SimpleHomeWithSliderFragment's carouselView field to the CarouselView with id
 * carouselView inside the given view, and clears that field again on unbind.
 */
package com.drarofen.daily.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarofen.daily.R;
import com.synnapps.carouselview.CarouselView;

public class SimpleHomeWithSliderFragment_ViewBinding implements Unbinder {
  private SimpleHomeWithSliderFragment target;

  @UiThread
  public SimpleHomeWithSliderFragment_ViewBinding(SimpleHomeWithSliderFragment target, View source) {
    this.target = target;

    // Throws when the view is missing or is not a CarouselView, so a layout without it fails here.
    target.carouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", CarouselView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleHomeWithSliderFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carouselView = null;
  }
}
