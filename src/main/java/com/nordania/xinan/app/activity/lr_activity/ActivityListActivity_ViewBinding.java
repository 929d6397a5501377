/*
 * Connects the list screen's layout views to ActivityListActivity and sends clicks on six of them
 * to its one onViewClicked(View) handler. The two-argument constructor looks up each id in the
 * given root view, assigns the typed fields on the activity, and keeps its own reference to every
 * clickable view so unbind can detach the listeners later. unbind may run only once, after
 * construction; it nulls the activity's fields and the stored views.
 */
package com.nordania.xinan.app.activity.lr_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class ActivityListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that the bindings were
   * already cleared.
   */
  private ActivityListActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners; the last four have no
   * matching field on the activity.
   */
  private View tvLeftView;
  private View llayTypeView;
  private View llayTypeAreaView;
  private View llayTitleTypeView;
  private View llayAllView;
  private View llayStatusView;

  @UiThread
  public ActivityListActivity_ViewBinding(ActivityListActivity target) {
    // Searches the window's decor view, so every id must appear somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityListActivity_ViewBinding(final ActivityListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description if the id is
    // absent, and castView throws if the view is not a TextView, so a layout change that drops or
    // retypes a view fails here at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // All six listeners forward to the same onViewClicked, which must tell views apart by id; the
    // debouncing base class ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTypeArea = Utils.findRequiredViewAsType(source, R.id.tvTypeArea, "field 'tvTypeArea'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lvType = Utils.findRequiredViewAsType(source, R.id.lvType, "field 'lvType'", ListView.class);
    target.lvTypeArea = Utils.findRequiredViewAsType(source, R.id.lvTypeArea, "field 'lvTypeArea'", ListView.class);
    view = Utils.findRequiredView(source, R.id.llayType, "field 'llayType' and method 'onViewClicked'");
    target.llayType = Utils.castView(view, R.id.llayType, "field 'llayType'", LinearLayout.class);
    llayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.llayTypeItem = Utils.findRequiredViewAsType(source, R.id.llayTypeItem, "field 'llayTypeItem'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.lvStatus = Utils.findRequiredViewAsType(source, R.id.lvStatus, "field 'lvStatus'", ListView.class);
    // llayTypeArea and the three views after it are looked up only to attach the click handler;
    // the activity has no field for them, so nothing is cast.
    view = Utils.findRequiredView(source, R.id.llayTypeArea, "method 'onViewClicked'");
    llayTypeAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayTitleType, "method 'onViewClicked'");
    llayTitleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayAll, "method 'onViewClicked'");
    llayAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayStatus, "method 'onViewClicked'");
    llayStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityListActivity target = this.target;
    // Clearing target first makes a second call to unbind throw instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvTypeArea = null;
    target.tvType = null;
    target.lv = null;
    target.refreshLayout = null;
    target.lvType = null;
    target.lvTypeArea = null;
    target.llayType = null;
    target.llayTypeItem = null;
    target.loading = null;
    target.tvAll = null;
    target.tvStatus = null;
    target.lvStatus = null;

    // Removing each listener releases the anonymous listener, which holds the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    llayTypeView.setOnClickListener(null);
    llayTypeView = null;
    llayTypeAreaView.setOnClickListener(null);
    llayTypeAreaView = null;
    llayTitleTypeView.setOnClickListener(null);
    llayTitleTypeView = null;
    llayAllView.setOnClickListener(null);
    llayAllView = null;
    llayStatusView.setOnClickListener(null);
    llayStatusView = null;
  }
}
