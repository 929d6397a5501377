/*
 * Looks up the RecyclerView and the pull-to-refresh layout by id in the inflated view and assigns
 * them to the fragment's fields. unbind nulls both fields and drops the fragment reference.
 */
package com.nordania.xinan.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.FixRequestDisallowTouchEventPtrFrameLayout;

public class ThemeTypeFragment_ViewBinding implements Unbinder {
  private ThemeTypeFragment target;

  @UiThread
  public ThemeTypeFragment_ViewBinding(ThemeTypeFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", FixRequestDisallowTouchEventPtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeTypeFragment target = this.target;
    // target is cleared before the fields, so a second call to unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipeLayout = null;
  }
}
