/*
 * Fills a ColorChangerAdapter.ViewHolder's card and check-image fields by looking their ids up in
 * the item view, and unbind clears them again. The constructor must run first, and unbind works
 * only once.
 */
package com.drarofen.daily.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarofen.daily.R;

public class ColorChangerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColorChangerAdapter.ViewHolder target;

  @UiThread
  public ColorChangerAdapter$ViewHolder_ViewBinding(ColorChangerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another class, so a
    // layout change fails here and not later as a null.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.colorItem, "field 'cardView'", CardView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.colorCheckImage, "field 'check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorChangerAdapter.ViewHolder target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.check = null;
  }
}
