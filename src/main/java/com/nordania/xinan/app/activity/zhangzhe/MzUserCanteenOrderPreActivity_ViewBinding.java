/*
 * Connects MzUserCanteenOrderPreActivity's view fields to the views under a root view, and gives
 * the four clickable ones debounced listeners that all forward to onViewClicked. Each required
 * view is looked up by id and cast to its field's type, and a missing view or wrong type fails at
 * once with the field named. unbind() reverses this by nulling every field and detaching every
 * listener, and it may run only once.
 */
package com.nordania.xinan.app.activity.zhangzhe;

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
import com.nordania.xinan.app.customview.MyListView;

/**
 * Holds the bound activity plus each view that got a listener, so unbind can detach them.
 */
public class MzUserCanteenOrderPreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private MzUserCanteenOrderPreActivity target;

  /**
   * This and the next three fields keep the views whose click listeners unbind() must remove.
   */
  private View view2131231355;

  private View view2131231408;

  private View view2131230955;

  private View view2131231319;

  @UiThread
  public MzUserCanteenOrderPreActivity_ViewBinding(MzUserCanteenOrderPreActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MzUserCanteenOrderPreActivity_ViewBinding(final MzUserCanteenOrderPreActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is kept both as a typed field and as a raw reference, because the listener must
    // later be detached from the same object.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    view2131231355 = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // re-enabled on the main thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    view2131231408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tvPrice2, "field 'tvPrice2'", TextView.class);
    target.tvSTTitle = Utils.findRequiredViewAsType(source, R.id.tvSTTitle, "field 'tvSTTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivEdit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChoice, "field 'tvChoice' and method 'onViewClicked'");
    target.tvChoice = Utils.castView(view, R.id.tvChoice, "field 'tvChoice'", TextView.class);
    view2131231319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPSFree = Utils.findRequiredViewAsType(source, R.id.tvPSFree, "field 'tvPSFree'", TextView.class);
    target.rlayChoice = Utils.findRequiredViewAsType(source, R.id.rlayChoice, "field 'rlayChoice'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MzUserCanteenOrderPreActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails the guard above.
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.lv = null;
    target.tvSubmit = null;
    target.tvPrice = null;
    target.tvPrice2 = null;
    target.tvSTTitle = null;
    target.ivEdit = null;
    target.tvChoice = null;
    target.tvPSFree = null;
    target.rlayChoice = null;

    // Detaching the listeners drops the views' references to the activity held through the
    // listener closures.
    view2131231355.setOnClickListener(null);
    view2131231355 = null;
    view2131231408.setOnClickListener(null);
    view2131231408 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131231319.setOnClickListener(null);
    view2131231319 = null;
  }
}
