/*
 * Connects CareCenterOrderActivity's annotated fields to the views in its layout and sends clicks
 * on the back, time and save views to its onViewClicked. unbind undoes both. Each required lookup
 * throws, naming the field, if the layout has no view with that id.
 */
package com.nordania.xinan.app.activity.zhaoliao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class CareCenterOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards is how a second unbind is detected.
   */
  private CareCenterOrderActivity target;

  /**
   * These clickable views are kept separately so unbind can still detach their listeners after the
   * activity's fields have been nulled.
   */
  private View tvLeftView;
  private View tvTimeView;
  private View tvSaveView;

  @UiThread
  public CareCenterOrderActivity_ViewBinding(CareCenterOrderActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set; onCreate
    // calls ButterKnife.bind only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CareCenterOrderActivity_ViewBinding(final CareCenterOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread's next posted
    // frame runs, which cuts down on accidental double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // Bound as a plain View because the field is declared as View, so no cast is needed.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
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
    CareCenterOrderActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tv1 = null;
    target.etName = null;
    target.tv2 = null;
    target.etPhone = null;
    target.view = null;
    target.tv3 = null;
    target.tvTime = null;
    target.tv4 = null;
    target.etRemark = null;
    target.tvSave = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
