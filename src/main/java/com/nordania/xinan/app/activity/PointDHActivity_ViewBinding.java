/*
 * Binds PointDHActivity's back text, title and image from a root view, and routes tvLeft clicks to
 * the no-argument onViewClicked, which closes the screen. The one-argument constructor uses the
 * window's decor view as that root. unbind nulls the three fields and detaches the listener, and
 * it throws if called a second time.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class PointDHActivity_ViewBinding implements Unbinder {
  private PointDHActivity target;

  /**
   * Kept so unbind can detach the listener after target.tvLeft is nulled.
   */
  private View tvLeftView;

  @UiThread
  public PointDHActivity_ViewBinding(PointDHActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointDHActivity_ViewBinding(final PointDHActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws with this description in the message.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointDHActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.iv = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
