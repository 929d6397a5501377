/*
 * Binds WebAuthStartActivity's tvLeft, tvTitle, tv and tvStart fields to views in its window, and
 * sends clicks on tvLeft and tvStart to onViewClicked. unbind clears the fields and listeners and
 * can run only once.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class WebAuthStartActivity_ViewBinding implements Unbinder {
  private WebAuthStartActivity target;

  private View tvLeftView;

  private View tvStartView;

  @UiThread
  public WebAuthStartActivity_ViewBinding(WebAuthStartActivity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebAuthStartActivity_ViewBinding(final WebAuthStartActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the layout lacks the id, so a
    // missing view fails at bind time.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    // The view is kept so unbind can remove its listener after the activity's field is nulled.
    tvLeftView = view;
    // The debouncing listener ignores clicks that come before it re-enables itself on the main
    // thread, so a double tap on tvStart calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // tv is required: the layout must contain it, because initViews reads its text.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvStart, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tvStart, "field 'tvStart'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAuthStartActivity target = this.target;
    // target is nulled on the first call, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tv = null;
    target.tvStart = null;

    // The listeners hold the activity, so they are detached before the views are released.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
  }
}
