/*
 * Connects SHT_InfoActivity's annotated fields and its click handler to the views in its layout,
 * and undoes that on unbind. The constructor looks up each id in the source view, and
 * ButterKnife's Utils throws if a required view is missing or has the wrong type. The views are
 * stored on the target, and debounced listeners forward tvLeft and rlayDes clicks to
 * onViewClicked. unbind may run only once; it nulls the target's fields and removes the two
 * listeners.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class SHT_InfoActivity_ViewBinding implements Unbinder {
  private SHT_InfoActivity target;

  private View tvLeftView;
  private View rlayDesView;

  @UiThread
  public SHT_InfoActivity_ViewBinding(SHT_InfoActivity target) {
    // With no source view given, lookups run against the activity window's decor view, so
    // setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SHT_InfoActivity_ViewBinding(final SHT_InfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // ButterKnife's DebouncingOnClickListener suppresses clicks that arrive in quick succession
    // before it forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddrs = Utils.findRequiredViewAsType(source, R.id.tvAddrs, "field 'tvAddrs'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlayDes, "field 'rlayDes' and method 'onViewClicked'");
    target.rlayDes = Utils.castView(view, R.id.rlayDes, "field 'rlayDes'", RelativeLayout.class);
    rlayDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SHT_InfoActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvAddrs = null;
    target.tvDes = null;
    target.rlayDes = null;

    // The clickable views are kept in their own fields so their listeners can still be removed
    // after the target's fields are cleared.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    rlayDesView.setOnClickListener(null);
    rlayDesView = null;
  }
}
