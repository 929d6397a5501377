/*
 * Connects CareCenterOrderDetailActivity's annotated fields to the views in its layout and sends
 * clicks on the back, call, location and action views to its one onViewClicked method, which tells
 * them apart by id. unbind undoes both. Each required lookup throws, naming the field, if the
 * layout has no view with that id.
 */
package com.nordania.xinan.app.activity.zhaoliao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class CareCenterOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards is how a second unbind is detected.
   */
  private CareCenterOrderDetailActivity target;

  /**
   * These clickable views are kept separately so unbind can still detach their listeners after the
   * activity's fields have been nulled.
   */
  private View tvLeftView;
  private View tvCallView;
  private View tvDHView;
  private View tvSignView;

  @UiThread
  public CareCenterOrderDetailActivity_ViewBinding(CareCenterOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set; onCreate
    // binds only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CareCenterOrderDetailActivity_ViewBinding(final CareCenterOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread's next posted
    // frame runs, which cuts down on accidental double taps such as sending the check-in twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // The call, location and action views follow the same pattern: found once, cast for the field,
    // kept for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.tvCall, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tvCall, "field 'tvCall'", TextView.class);
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDH, "field 'tvDH' and method 'onViewClicked'");
    target.tvDH = Utils.castView(view, R.id.tvDH, "field 'tvDH'", TextView.class);
    tvDHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvJieShao = Utils.findRequiredViewAsType(source, R.id.tvJieShao, "field 'tvJieShao'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tvSign, "field 'tvSign'", TextView.class);
    tvSignView = view;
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
    CareCenterOrderDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.iv = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tv1 = null;
    target.tvPhone = null;
    target.tvCall = null;
    target.tv2 = null;
    target.tvAddress = null;
    target.tvDH = null;
    target.tvJieShao = null;
    target.tvNotice = null;
    target.tvContent = null;
    target.tvSign = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    tvDHView.setOnClickListener(null);
    tvDHView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
  }
}
