/*
 * Butter Knife binding for AdvancedUserActivity. It fills six view fields from the layout, and
 * only tvLeft gets a click listener, which calls onViewClicked. unbind clears every field and
 * removes that listener, and a second call throws. A required view that is missing or of the wrong
 * type makes the constructor throw.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class AdvancedUserActivity_ViewBinding implements Unbinder {
  private AdvancedUserActivity target;

  /**
   * Kept only so unbind can detach the click listener from tvLeft.
   */
  private View view2131231355;

  @UiThread
  public AdvancedUserActivity_ViewBinding(AdvancedUserActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvancedUserActivity_ViewBinding(final AdvancedUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    view2131231355 = view;
    // The debouncing listener drops rapid repeat taps before it forwards the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancedUserActivity target = this.target;
    // Clearing target before resetting the fields makes a repeated unbind fail instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.lv = null;
    target.loading = null;
    target.refreshLayout = null;

    // Detaching the listener stops the view from keeping the activity reachable after unbind.
    view2131231355.setOnClickListener(null);
    view2131231355 = null;
  }
}
