/*
 * Connects DepartmentTypeFragment to its layout by finding the RecyclerView and the
 * pull-to-refresh frame by id and storing them in the fragment's fields. unbind nulls them and
 * throws if it is called a second time.
 */
package com.nordania.xinan.app.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.FixRequestDisallowTouchEventPtrFrameLayout;

public class DepartmentTypeFragment_ViewBinding implements Unbinder {
  private DepartmentTypeFragment target;

  @UiThread
  public DepartmentTypeFragment_ViewBinding(DepartmentTypeFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Throws if the layout lacks swipeLayout or if it has another type.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", FixRequestDisallowTouchEventPtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipeLayout = null;
  }
}
