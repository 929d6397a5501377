/*
 * Binds the views of MealRecordCommentListActivity for ButterKnife. The constructor looks up
 * tvLeft, tvTitle, tvMark, ratingBar and rvComment under the source view and stores them in the
 * activity's fields. It sends debounced clicks on tvLeft to onViewClicked. unbind nulls those
 * fields and removes the listener, and it may run only once.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class MealRecordCommentListActivity_ViewBinding implements Unbinder {
  private MealRecordCommentListActivity target;

  private View leftView;

  @UiThread
  public MealRecordCommentListActivity_ViewBinding(MealRecordCommentListActivity target) {
    // Searches from the window's decor view, so setContentView must already have run, as it does
    // in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MealRecordCommentListActivity_ViewBinding(final MealRecordCommentListActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing tvLeft throws here, with the message naming both the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    // Held so unbind can clear the click listener.
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tvMark, "field 'tvMark'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MealRecordCommentListActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvMark = null;
    target.ratingBar = null;
    target.rvComment = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
