/*
 * Binds only the swipe-to-refresh layout of MixedContentFragment; its list and carousel are looked
 * up in onCreateView instead. unbind nulls that field and throws if it is called a second time.
 */
package com.drarofen.daily.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarofen.daily.R;

public class MixedContentFragment_ViewBinding implements Unbinder {
  private MixedContentFragment target;

  @UiThread
  public MixedContentFragment_ViewBinding(MixedContentFragment target, View source) {
    this.target = target;

    // Fails at once if the inflated layout lacks a SwipeRefreshLayout with this id.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MixedContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
  }
}
