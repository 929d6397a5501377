/*
 * Connects the views of the first verification screen to its fields and click handler. The
 * constructor looks up each view by id in the given root and casts it to the field's type. It
 * gives the back text, camera icon and Next button a debouncing listener that forwards to
 * onViewClicked. unbind clears every field and detaches the three listeners, and it may run only
 * once.
 */
package com.nordania.xinan.app.activity.pension_auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.ClearEditText;

public class Pension_AutoVerfityOneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private Pension_AutoVerfityOneActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these three views.
   */
  private View tvLeftView;
  private View ivCameraView;
  private View tvNextView;

  /**
   * Uses the activity's decor view as the root, so each id is searched in the whole window.
   */
  @UiThread
  public Pension_AutoVerfityOneActivity_ViewBinding(Pension_AutoVerfityOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Pension_AutoVerfityOneActivity_ViewBinding(final Pension_AutoVerfityOneActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, with a message naming the
    // field and method; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread runs
    // again, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.layoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'layoutTitleBar'", RelativeLayout.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.ivOne, "field 'ivOne'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.ivTwo, "field 'ivTwo'", ImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.ivThree, "field 'ivThree'", ImageView.class);
    target.rlayAutoVerfity = Utils.findRequiredViewAsType(source, R.id.rlay_auto_verfity, "field 'rlayAutoVerfity'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivCamera, "field 'ivCamera' and method 'onViewClicked'");
    target.ivCamera = Utils.castView(view, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", ClearEditText.class);
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.etIdNum, "field 'etIdNum'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNextView = view;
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
    Pension_AutoVerfityOneActivity target = this.target;
    // A second unbind throws IllegalStateException because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.layoutTitleBar = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.rlayAutoVerfity = null;
    target.ivCamera = null;
    target.etName = null;
    target.etIdNum = null;
    target.tvNext = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
