/*
 * Connects the order detail layout to HomeCareProductOrderDetailActivity: fourteen views are found
 * by id in a root view and assigned to the activity's fields, and four of them (tvLeft, tvCall,
 * tvDH, tvBtn) get click listeners that all forward to onViewClicked. The constructor must run
 * before the activity uses any bound field; unbind, allowed once, nulls those fields and detaches
 * the four listeners.
 */
package com.nordania.xinan.app.activity.lr_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class HomeCareProductOrderDetailActivity_ViewBinding implements Unbinder {
  private HomeCareProductOrderDetailActivity target;

  /**
   * Kept for unbind, which removes each view's listener; they are the same objects as the matching
   * activity fields.
   */
  private View tvLeftView;
  private View tvCallView;
  private View tvDHView;
  private View tvBtnView;

  @UiThread
  public HomeCareProductOrderDetailActivity_ViewBinding(HomeCareProductOrderDetailActivity target) {
    // With no root given, the activity's decor view is searched, which covers the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeCareProductOrderDetailActivity_ViewBinding(final HomeCareProductOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here at bind time with the quoted description,
    // instead of showing up later as a null field.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // All four listeners call one handler that switches on the view id; the debouncing base class
    // ignores repeat clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCall, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tvCall, "field 'tvCall'", TextView.class);
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDH, "field 'tvDH' and method 'onViewClicked'");
    target.tvDH = Utils.castView(view, R.id.tvDH, "field 'tvDH'", TextView.class);
    tvDHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBtn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tvBtn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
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
    HomeCareProductOrderDetailActivity target = this.target;
    // Nulling target before anything else makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.iv = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvUserName = null;
    target.tv1 = null;
    target.tvPhone = null;
    target.tvCall = null;
    target.tv2 = null;
    target.tvAddress = null;
    target.tvDH = null;
    target.tvBtn = null;

    // Clearing the listeners drops the anonymous classes that hold the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    tvDHView.setOnClickListener(null);
    tvDHView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
