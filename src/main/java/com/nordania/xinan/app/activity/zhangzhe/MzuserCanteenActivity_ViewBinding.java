/*
 * Binds MzuserCanteenActivity's view fields to the views found by id under a root view, and routes
 * clicks on tvLeft to the activity's onViewClicked. The one-argument constructor uses the activity
 * window's decor view as that root. unbind clears the fields and the click listener, and it may be
 * called only once.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

/**
 * Provides unbinding from the view hierarchy for a {@link MzuserCanteenActivity}.
 */
public class MzuserCanteenActivity_ViewBinding implements Unbinder {
  /**
   * The activity stays held until unbind; a null target marks the bindings as cleared.
   */
  private MzuserCanteenActivity target;

  /**
   * The clicked view is kept separately so unbind can remove its listener after target.tvLeft has
   * been nulled.
   */
  private View tvLeftView;

  @UiThread
  public MzuserCanteenActivity_ViewBinding(MzuserCanteenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MzuserCanteenActivity_ViewBinding(final MzuserCanteenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a rapid
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", ClearEditText.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MzuserCanteenActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.lv = null;
    target.refreshLayout = null;
    target.loading = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
