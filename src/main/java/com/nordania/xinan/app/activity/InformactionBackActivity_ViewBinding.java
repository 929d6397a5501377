/*
 * Binds the feedback screen's seven views by id and routes taps on the back and submit views to
 * onViewClicked. Those two views are also kept in their own fields so that unbind can remove their
 * click listeners. unbind then nulls every bound field and the kept views, and throws
 * IllegalStateException if called again.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class InformactionBackActivity_ViewBinding implements Unbinder {
  private InformactionBackActivity target;

  /**
   * Held only so that unbind can clear the listener set on this view.
   */
  private View leftClickView;

  private View submitClickView;

  @UiThread
  public InformactionBackActivity_ViewBinding(InformactionBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformactionBackActivity_ViewBinding(final InformactionBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    leftClickView = view;
    // DebouncingOnClickListener ignores further taps on any debounced view until the main thread
    // re-enables it, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.rlay = Utils.findRequiredViewAsType(source, R.id.rlay, "field 'rlay'", RelativeLayout.class);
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
    InformactionBackActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tv = null;
    target.etInfo = null;
    target.tvNum = null;
    target.rlay = null;
    target.tvSubmit = null;

    // Listeners are removed before the references are dropped, so a later tap no longer reaches
    // the activity.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
