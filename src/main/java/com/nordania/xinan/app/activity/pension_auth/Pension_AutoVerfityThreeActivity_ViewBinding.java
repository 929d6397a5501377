/*
 * Connects the result screen's views to its fields. Each id is found in the root view and cast to
 * the field type, and the back text and bottom button get debouncing listeners that call
 * onViewClicked. unbind nulls every field and removes both listeners, and it throws if called a
 * second time.
 */
package com.nordania.xinan.app.activity.pension_auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class Pension_AutoVerfityThreeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private Pension_AutoVerfityThreeActivity target;

  /**
   * Held only so unbind can detach their click listeners.
   */
  private View tvLeftView;
  private View tvBackView;

  /**
   * Searches the activity's decor view, which covers the whole window.
   */
  @UiThread
  public Pension_AutoVerfityThreeActivity_ViewBinding(Pension_AutoVerfityThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Pension_AutoVerfityThreeActivity_ViewBinding(final Pension_AutoVerfityThreeActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws at bind time when a required id is absent, with a message naming the field and the
    // handler.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // Debouncing ignores a click that arrives before the main thread has run again after the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.ivThree, "field 'ivThree'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.ivTwo, "field 'ivTwo'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    tvBackView = view;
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
    Pension_AutoVerfityThreeActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear fields on an activity that is
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.ivThree = null;
    target.ivTwo = null;
    target.iv = null;
    target.tv = null;
    target.tvBack = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
