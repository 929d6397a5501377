/*
 * Connects FindFTNewFragment to its layout by finding the RecyclerView by id and storing it in the
 * fragment's rv field. unbind nulls that field and throws if it is called twice.
 */
package com.nordania.xinan.app.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class FindFTNewFragment_ViewBinding implements Unbinder {
  private FindFTNewFragment target;

  @UiThread
  public FindFTNewFragment_ViewBinding(FindFTNewFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFTNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
