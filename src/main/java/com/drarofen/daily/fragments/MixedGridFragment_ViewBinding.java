/*
 * ButterKnife binding for MixedGridFragment: the constructor finds noPostsFound in the source view
 * and assigns it to noPostsLayout, failing if it is absent or not a LinearLayout.
 */
package com.drarofen.daily.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarofen.daily.R;

public class MixedGridFragment_ViewBinding implements Unbinder {
  private MixedGridFragment target;

  @UiThread
  public MixedGridFragment_ViewBinding(MixedGridFragment target, View source) {
    this.target = target;

    target.noPostsLayout = Utils.findRequiredViewAsType(source, R.id.noPostsFound, "field 'noPostsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MixedGridFragment target = this.target;
    // unbind may run once; a second call throws because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noPostsLayout = null;
  }
}
