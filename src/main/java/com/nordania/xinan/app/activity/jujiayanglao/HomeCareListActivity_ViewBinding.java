/*
 * Connects HomeCareListActivity's @BindView fields and its back-arrow click to the views in the
 * activity's layout, and undoes that in unbind. The one-argument constructor searches the window's
 * decor view, and each lookup throws if the id is missing or the view has the wrong type. Clicks
 * on the back arrow go through a debouncing listener to onViewClicked, and the view is kept so
 * unbind can detach that listener.
 */
package com.nordania.xinan.app.activity.jujiayanglao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class HomeCareListActivity_ViewBinding implements Unbinder {
  private HomeCareListActivity target;

  private View viewTvLeft;

  @UiThread
  public HomeCareListActivity_ViewBinding(HomeCareListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeCareListActivity_ViewBinding(final HomeCareListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCareListActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.lv = null;
    target.refreshLayout = null;
    target.loading = null;

    // Removing the listener drops its reference to the activity.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
  }
}
