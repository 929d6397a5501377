/*
 * Binds MealRecordCommentActivity's views and routes taps on the back and submit views to its
 * onViewClicked(View), which tells them apart by view id. The one-argument constructor searches
 * from the activity's decor view. Every lookup is required, so a missing id fails at bind time.
 * tvSubmit has no field; it is kept here only as a click target. unbind clears the fields and both
 * click listeners, and it throws if the bindings were already cleared.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.MyGridView;

public class MealRecordCommentActivity_ViewBinding implements Unbinder {
  private MealRecordCommentActivity target;

  private View tvLeftView;

  private View submitView;

  @UiThread
  public MealRecordCommentActivity_ViewBinding(MealRecordCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MealRecordCommentActivity_ViewBinding(final MealRecordCommentActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // Both listeners pass the tapped view itself, because onViewClicked switches on its id;
    // debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", EditText.class);
    target.gvAddPic = Utils.findRequiredViewAsType(source, R.id.gvAddPic, "field 'gvAddPic'", MyGridView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onViewClicked'");
    // Kept only so that unbind can detach its listener.
    submitView = view;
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
    MealRecordCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvName = null;
    target.etInfo = null;
    target.gvAddPic = null;
    target.ratingBar = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
