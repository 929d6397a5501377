/*
 * Connects a SurroundingCanteenInfoActivity's layout views to its fields, and later disconnects
 * them. The two-argument constructor looks up each required id in the source view and stores the
 * result on the target. It also wires the back view to target.onViewClicked() through a debouncing
 * listener. The one-argument form uses the window's decor view as the source. unbind() nulls the
 * fields and detaches the listener, and a second call throws.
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

public class SurroundingCanteenInfoActivity_ViewBinding implements Unbinder {
  private SurroundingCanteenInfoActivity target;

  /**
   * Kept only so unbind() can remove the click listener set on this view.
   */
  private View viewTvLeft;

  @UiThread
  public SurroundingCanteenInfoActivity_ViewBinding(SurroundingCanteenInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurroundingCanteenInfoActivity_ViewBinding(final SurroundingCanteenInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, so every bound id must exist in the
    // inflated layout.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the target's no-argument onViewClicked, so the handler cannot tell which view was
        // tapped.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddrs = Utils.findRequiredViewAsType(source, R.id.tvAddrs, "field 'tvAddrs'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurroundingCanteenInfoActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of reaching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvAddrs = null;
    target.tvTel = null;
    target.tvDes = null;

    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
  }
}
