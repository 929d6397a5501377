/*
 * Connects PointListActivity's annotated fields and click handler to the views in its layout. The
 * constructor finds each required view by id and fails if the view is missing or has the wrong
 * type. It stores each view in the activity's field and sends taps on tvLeft to onViewClicked
 * through a debouncing listener. unbind clears all of these again.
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

import ezy.ui.layout.LoadingLayout;

public class PointListActivity_ViewBinding implements Unbinder {
  private PointListActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvLeftView;

  @UiThread
  public PointListActivity_ViewBinding(PointListActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointListActivity_ViewBinding(final PointListActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it is used in the error if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointListActivity target = this.target;
    // unbind works only once, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvPoint = null;
    target.rv = null;
    target.loading = null;

    // The listener holds target, so removing it keeps the view from holding on to the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
