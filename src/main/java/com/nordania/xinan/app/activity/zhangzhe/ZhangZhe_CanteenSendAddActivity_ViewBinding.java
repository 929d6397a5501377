/*
 * Binds ZhangZhe_CanteenSendAddActivity's views and clicks. It finds each required view by id
 * under a source view and stores it in the target's fields. tvLeft and tvRight get click listeners
 * that forward to onViewClicked. unbind clears the fields and listeners and throws if called
 * again.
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
import com.nordania.xinan.app.customview.ClearEditText;

public class ZhangZhe_CanteenSendAddActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes a second unbind throw.
   */
  private ZhangZhe_CanteenSendAddActivity target;

  /**
   * Held only so unbind can detach the back view's click listener.
   */
  private View view2131231355;

  /**
   * Held only so unbind can detach the save view's click listener.
   */
  private View view2131231393;

  @UiThread
  public ZhangZhe_CanteenSendAddActivity_ViewBinding(ZhangZhe_CanteenSendAddActivity target) {
    // Uses the decor view as the source, so setContentView must come first, as in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhangZhe_CanteenSendAddActivity_ViewBinding(final ZhangZhe_CanteenSendAddActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    view2131231355 = view;
    // Debouncing suppresses rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    view2131231393 = view;
    // Debouncing here keeps a double tap on save from sending two add requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etName and etPhoneNum are looked up by type only, with no click handling.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", ClearEditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'etPhoneNum'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhangZhe_CanteenSendAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etName = null;
    target.etPhoneNum = null;

    view2131231355.setOnClickListener(null);
    view2131231355 = null;
    view2131231393.setOnClickListener(null);
    view2131231393 = null;
  }
}
