package com.nordania.xinan.app.fragment;

import android.support.annotation.as;
import android.support.annotation.i;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.nordania.xinan.R;

public class FindFTNewFragment_ViewBinding implements Unbinder {
  private FindFTNewFragment target;

  @as
  public FindFTNewFragment_ViewBinding(FindFTNewFragment target, View source) {
    this.target = target;

    target.rv = d.b(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @i
  public void a() {
    FindFTNewFragment target = this.target;
    // A second call throws. target is cleared before rv so the fragment is no longer held here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
