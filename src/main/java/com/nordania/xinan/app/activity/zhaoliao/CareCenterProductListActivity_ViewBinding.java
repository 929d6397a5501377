/*
 * Connects CareCenterProductListActivity's fields and click handler to its layout. The
 * one-argument constructor binds against the window's decor view. The two-argument one finds each
 * id under the source view and casts it to the field's type; for clickable ids it also keeps the
 * view and attaches a debouncing listener that forwards to onViewClicked. unbind nulls the fields,
 * detaches those listeners, and throws if it is called a second time.
 */
package com.nordania.xinan.app.activity.zhaoliao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.MyListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

/**
 * Looks up views under a source view, assigns them to the activity's fields and routes their
 * clicks to onViewClicked. unbind() undoes both.
 */
public class CareCenterProductListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as cleared.
   */
  private CareCenterProductListActivity target;

  /**
   * Each clickable view is held only so that unbind() can detach its listener later.
   */
  private View tvLeftView;

  private View tvTypeView;

  private View llayTypeView;

  private View tvAddressView;

  private View tvTelView;

  private View tvMoreView;

  private View ivHisView;

  @UiThread
  public CareCenterProductListActivity_ViewBinding(CareCenterProductListActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CareCenterProductListActivity_ViewBinding(final CareCenterProductListActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is not found under source.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    target.lvType = Utils.findRequiredViewAsType(source, R.id.lvType, "field 'lvType'", ListView.class);
    view = Utils.findRequiredView(source, R.id.llayType, "field 'llayType' and method 'onViewClicked'");
    target.llayType = Utils.castView(view, R.id.llayType, "field 'llayType'", LinearLayout.class);
    llayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTel, "field 'tvTel' and method 'onViewClicked'");
    target.tvTel = Utils.castView(view, R.id.tvTel, "field 'tvTel'", ImageView.class);
    tvTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlaySX = Utils.findRequiredViewAsType(source, R.id.rlaySX, "field 'rlaySX'", RelativeLayout.class);
    target.rlay1 = Utils.findRequiredViewAsType(source, R.id.rlay1, "field 'rlay1'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // ivHis has no field in the activity, so only its listener is attached and the view is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ivHis, "method 'onViewClicked'");
    ivHisView = view;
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
    CareCenterProductListActivity target = this.target;
    // A second unbind fails here instead of nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field resets, so any later call sees the cleared state.
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvType = null;
    target.lv = null;
    target.refreshLayout = null;
    target.loading = null;
    target.lvType = null;
    target.llayType = null;
    target.ivHead = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvMore = null;
    target.rlaySX = null;
    target.rlay1 = null;
    target.scrollView = null;

    // Detaching each listener drops its reference to the activity; the view reference is then
    // cleared as well.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    llayTypeView.setOnClickListener(null);
    llayTypeView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvTelView.setOnClickListener(null);
    tvTelView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    ivHisView.setOnClickListener(null);
    ivHisView = null;
  }
}
