/*
 * Butter Knife binding for AdrsLocationInfoActivity. It looks up each annotated view in the layout
 * and stores it in the activity's field. Clicks on the back, route, map-app and phone views are
 * sent to onViewClicked. The views that got listeners are kept so unbind can detach them and clear
 * every field. A required view that is missing or of the wrong type makes the constructor throw
 * instead of leaving a null field.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.nordania.xinan.R;

public class AdrsLocationInfoActivity_ViewBinding implements Unbinder {
  private AdrsLocationInfoActivity target;

  /**
   * Each of the four fields holds one clickable view, so unbind can remove its listener later.
   */
  private View view2131230949;

  private View view2131231317;

  private View view2131231368;

  private View view2131231386;

  @UiThread
  public AdrsLocationInfoActivity_ViewBinding(AdrsLocationInfoActivity target) {
    // With no root given, the views are searched from the window's decor view, so the activity
    // must have called setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdrsLocationInfoActivity_ViewBinding(final AdrsLocationInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message that names the field when the view is absent or not a MapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131230949 = view;
    // The debouncing listener drops rapid repeat taps before it forwards the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCheckLine, "field 'tvCheckLine' and method 'onViewClicked'");
    target.tvCheckLine = Utils.castView(view, R.id.tvCheckLine, "field 'tvCheckLine'", TextView.class);
    view2131231317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMyMap, "field 'tvMyMap' and method 'onViewClicked'");
    target.tvMyMap = Utils.castView(view, R.id.tvMyMap, "field 'tvMyMap'", TextView.class);
    view2131231368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view2131231386 = view;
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
    AdrsLocationInfoActivity target = this.target;
    // The target is cleared here, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.ivBack = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvCheckLine = null;
    target.tvMyMap = null;
    target.tvPhone = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous callbacks.
    view2131230949.setOnClickListener(null);
    view2131230949 = null;
    view2131231317.setOnClickListener(null);
    view2131231317 = null;
    view2131231368.setOnClickListener(null);
    view2131231368 = null;
    view2131231386.setOnClickListener(null);
    view2131231386 = null;
  }
}
