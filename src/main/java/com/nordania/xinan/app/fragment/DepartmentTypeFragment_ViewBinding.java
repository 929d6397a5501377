package com.nordania.xinan.app.fragment;

import android.support.annotation.as;
import android.support.annotation.i;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.FixRequestDisallowTouchEventPtrFrameLayout;

public class DepartmentTypeFragment_ViewBinding implements Unbinder {
  private DepartmentTypeFragment target;

  @as
  public DepartmentTypeFragment_ViewBinding(DepartmentTypeFragment target, View source) {
    this.target = target;

    // Each field is looked up by id in source. The quoted name only labels the field in error
    // messages.
    target.rv = d.b(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeLayout = d.b(source, R.id.swipeLayout, "field 'swipeLayout'", FixRequestDisallowTouchEventPtrFrameLayout.class);
  }

  @Override
  @i
  public void a() {
    DepartmentTypeFragment target = this.target;
    // A second call throws. target is cleared before the fields so the fragment is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipeLayout = null;
  }
}
