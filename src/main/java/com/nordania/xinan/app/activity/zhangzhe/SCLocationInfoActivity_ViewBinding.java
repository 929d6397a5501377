/*
 * Binds SCLocationInfoActivity's view fields to the views found by id under a root view, and
 * routes clicks on tvLeft and tvSubmit to the activity's onViewClicked(View). Because the clicked
 * view is passed on, that method's switch on the view id can tell the two buttons apart. The
 * one-argument constructor uses the window's decor view as the root, and unbind may be called only
 * once.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.nordania.xinan.R;

/**
 * Provides unbinding from the view hierarchy for a {@link SCLocationInfoActivity}.
 */
public class SCLocationInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity stays held until unbind; a null target marks the bindings as cleared.
   */
  private SCLocationInfoActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View tvLeftView;

  private View tvSubmitView;

  @UiThread
  public SCLocationInfoActivity_ViewBinding(SCLocationInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SCLocationInfoActivity_ViewBinding(final SCLocationInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method from this
    // description string.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed on so the activity can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.layoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'layoutTitleBar'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // DebouncingOnClickListener ignores clicks until its posted re-enable runs, so a double tap on
    // submit opens only one confirmation dialog.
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
    SCLocationInfoActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.layoutTitleBar = null;
    target.mapView = null;
    target.tvSubmit = null;

    // Detaching both listeners drops the anonymous classes' references to the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
