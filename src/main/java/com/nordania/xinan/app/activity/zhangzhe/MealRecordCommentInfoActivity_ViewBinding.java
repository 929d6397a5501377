/*
 * Binds the views of MealRecordCommentInfoActivity for ButterKnife. The constructor finds each
 * required view under the source view, casts it and stores it in the activity's fields. It also
 * routes a debounced click on tvLeft to onViewClicked. unbind undoes this exactly once: it nulls
 * the fields and detaches the listener, and a second call throws.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.MyGridView;

public class MealRecordCommentInfoActivity_ViewBinding implements Unbinder {
  private MealRecordCommentInfoActivity target;

  private View leftView;

  @UiThread
  public MealRecordCommentInfoActivity_ViewBinding(MealRecordCommentInfoActivity target) {
    // The window's decor view is the search root, so the activity must already have set its
    // content view or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MealRecordCommentInfoActivity_ViewBinding(final MealRecordCommentInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    // Kept only so unbind can remove the click listener later.
    leftView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.gvAddPic = Utils.findRequiredViewAsType(source, R.id.gvAddPic, "field 'gvAddPic'", MyGridView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MealRecordCommentInfoActivity target = this.target;
    // Clearing target first makes any repeated unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvInfo = null;
    target.gvAddPic = null;
    target.ratingBar = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
