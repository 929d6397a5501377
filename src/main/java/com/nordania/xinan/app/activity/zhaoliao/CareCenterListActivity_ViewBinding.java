/*
 * Binds the list screen's views to the activity's fields by id and sends clicks on the back view
 * to onViewClicked through a debouncing listener. unbind clears the fields and that listener, and
 * can be called only once.
 */
package com.nordania.xinan.app.activity.zhaoliao;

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

public class CareCenterListActivity_ViewBinding implements Unbinder {
  private CareCenterListActivity target;

  private View tvLeftView;

  @UiThread
  public CareCenterListActivity_ViewBinding(CareCenterListActivity target) {
    // The window's decor view is the root for each lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CareCenterListActivity_ViewBinding(final CareCenterListActivity target, View source) {
    this.target = target;

    View view;
    // tvLeft is found once, cast for the field and kept in tvLeftView so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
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
    CareCenterListActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.lv = null;
    target.refreshLayout = null;
    target.loading = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
