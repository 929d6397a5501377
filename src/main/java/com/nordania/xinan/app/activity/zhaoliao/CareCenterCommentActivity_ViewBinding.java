/*
 * Binds the comment screen's views to the activity's fields by id. Clicks on the back view and the
 * submit view go to onViewClicked through debouncing listeners, and unbind reverses all of this
 * once by clearing the fields and detaching both listeners.
 */
package com.nordania.xinan.app.activity.zhaoliao;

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

public class CareCenterCommentActivity_ViewBinding implements Unbinder {
  private CareCenterCommentActivity target;

  private View tvLeftView;
  private View submitView;

  @UiThread
  public CareCenterCommentActivity_ViewBinding(CareCenterCommentActivity target) {
    // The window's decor view is the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CareCenterCommentActivity_ViewBinding(final CareCenterCommentActivity target, View source) {
    this.target = target;

    View view;
    // tvLeft is both a field and a click target, so it is found once, cast for the field and kept
    // in tvLeftView for unbind.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", EditText.class);
    target.gvAddPic = Utils.findRequiredViewAsType(source, R.id.gvAddPic, "field 'gvAddPic'", MyGridView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    // tvSubmit has no field; its view is kept only so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CareCenterCommentActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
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
