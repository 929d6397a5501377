/*
 * Finds the views of a NewestNewTypeActivity layout, casts each one into the matching activity
 * field and sends taps on tvLeft to onViewClicked; unbind clears the fields and the listener. The
 * one-argument constructor searches the window's decor view, so the content view has to be set
 * before binding. Each lookup is required, so a layout without one of these ids, or with a view of
 * another type under one of them, fails during construction.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NewestNewTypeActivity_ViewBinding implements Unbinder {
  private NewestNewTypeActivity target;

  /**
   * Holds the clicked view so unbind can remove its listener after target.tvLeft has been cleared.
   */
  private View viewTvLeft;

  @UiThread
  public NewestNewTypeActivity_ViewBinding(NewestNewTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewestNewTypeActivity_ViewBinding(final NewestNewTypeActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the tvLeft field and the click listener, which is why the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // DebouncingOnClickListener filters out repeated taps in quick succession before finish is
    // called through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", PtrClassicFrameLayout.class);
    // The empty-data views have to exist in the layout. onResult2 uses llayNoneData and
    // swipeLayout without null checks.
    target.ivNoneHint = Utils.findRequiredViewAsType(source, R.id.ivNoneHint, "field 'ivNoneHint'", ImageView.class);
    target.tvNoneHint = Utils.findRequiredViewAsType(source, R.id.tvNoneHint, "field 'tvNoneHint'", TextView.class);
    target.llayNoneData = Utils.findRequiredViewAsType(source, R.id.llayNoneData, "field 'llayNoneData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewestNewTypeActivity target = this.target;
    // target serves as the bound flag. A second unbind throws here instead of working on cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.rv = null;
    target.swipeLayout = null;
    target.ivNoneHint = null;
    target.tvNoneHint = null;
    target.llayNoneData = null;

    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
  }
}
