/*
 * Binds WebAuthSucActivity's tvLeft, tvTitle and tvStart fields to views in its window, and sends
 * clicks on tvLeft and tvStart to onViewClicked. unbind clears all of it once.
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

public class WebAuthSucActivity_ViewBinding implements Unbinder {
  private WebAuthSucActivity target;

  private View tvLeftView;

  private View tvStartView;

  @UiThread
  public WebAuthSucActivity_ViewBinding(WebAuthSucActivity target) {
    // Searches from the decor view, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebAuthSucActivity_ViewBinding(final WebAuthSucActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so layout
    // changes fail loudly at bind time.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    // The view is kept so unbind can detach the listener without reading the activity's field.
    tvLeftView = view;
    // The debounced listener drops a repeated click that comes before its main-thread re-enable,
    // so a fast double tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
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
    WebAuthSucActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvStart = null;

    // The listeners hold the activity, so they are removed before the views are dropped.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
  }
}
