/*
 * Binds the success screen's back, title and confirm views by id, and sends taps on back and
 * confirm to onViewClicked through debounced listeners. unbind nulls the three fields, removes the
 * two listeners, and throws IllegalStateException if the binding was already cleared.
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

public class InformactionBackSucActivity_ViewBinding implements Unbinder {
  private InformactionBackSucActivity target;

  /**
   * leftClickView and submitClickView keep the clickable views so that unbind can detach their
   * listeners.
   */
  private View leftClickView;

  private View submitClickView;

  @UiThread
  public InformactionBackSucActivity_ViewBinding(InformactionBackSucActivity target) {
    // Uses the decor view as the search root, so every id must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformactionBackSucActivity_ViewBinding(final InformactionBackSucActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    leftClickView = view;
    // Each tap goes to the same onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    submitClickView = view;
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
    InformactionBackSucActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvSubmit = null;

    // Listeners are detached before the references are dropped, so the finished activity no longer
    // receives taps.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
