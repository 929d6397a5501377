/*
 * Binds ZhangZhe_CanteenSendActivity's views and clicks. It finds each required view by id under a
 * source view, casts it to the field's type, and stores it in the target's package-visible fields.
 * tvLeft and tvAdd also get click listeners that forward to onViewClicked. unbind reverses all of
 * this, and a second call throws.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.FixRequestDisallowTouchEventPtrFrameLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ZhangZhe_CanteenSendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private ZhangZhe_CanteenSendActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131231355;

  private View view2131231301;

  @UiThread
  public ZhangZhe_CanteenSendActivity_ViewBinding(ZhangZhe_CanteenSendActivity target) {
    // Defaults the source to the window's decor view, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhangZhe_CanteenSendActivity_ViewBinding(final ZhangZhe_CanteenSendActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the description string goes into that error's
    // message.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    view2131231355 = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onViewClicked, so a
    // double tap on back or add acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SwipeMenuRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", FixRequestDisallowTouchEventPtrFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    view2131231301 = view;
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
    ZhangZhe_CanteenSendActivity target = this.target;
    // Guards against unbinding twice, since the fields and listeners have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.rv = null;
    target.swipeLayout = null;
    target.tvAdd = null;

    // Clearing the listener drops its reference to the target activity held through the anonymous
    // class.
    view2131231355.setOnClickListener(null);
    view2131231355 = null;
    view2131231301.setOnClickListener(null);
    view2131231301 = null;
  }
}
