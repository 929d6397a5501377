/*
 * Binds AutoVerfityThreeActivity's four TextView fields to views found by id, and gives tvLeft and
 * tvBack click listeners that call onViewClicked. unbind reverses this. The two clickable views
 * are also kept in fields of their own, so unbind can remove their listeners after the target's
 * fields are cleared.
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

public class AutoVerfityThreeActivity_ViewBinding implements Unbinder {
  private AutoVerfityThreeActivity target;

  private View viewTvLeft;

  private View viewTvBack;

  @UiThread
  public AutoVerfityThreeActivity_ViewBinding(AutoVerfityThreeActivity target) {
    // Searches for the ids under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoVerfityThreeActivity_ViewBinding(final AutoVerfityThreeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, when the id is missing, so a layout
    // without any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    viewTvBack = view;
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
    AutoVerfityThreeActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvBack = null;

    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
