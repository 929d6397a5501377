/*
 * Connects the product-detail activity's fields to views in its layout and sends clicks on both
 * the back and book buttons to one onViewClicked, which tells them apart by view id. unbind clears
 * the fields and listeners again.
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

public class CareCenterProductDetailActivity_ViewBinding implements Unbinder {
  private CareCenterProductDetailActivity target;

  private View tvLeftView;

  private View tvSaveView;

  @UiThread
  public CareCenterProductDetailActivity_ViewBinding(CareCenterProductDetailActivity target) {
    // Every id is searched for under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CareCenterProductDetailActivity_ViewBinding(
      final CareCenterProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with the quoted description when an id is missing or has the wrong
    // type, so the layout must hold all eight views.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    // Kept so unbind can detach this view's click listener.
    tvLeftView = view;
    // Debouncing drops a click that follows another too closely, so a double tap on back calls
    // finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tvExplain, "field 'tvExplain'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    // Kept, like the back view, so unbind can detach its listener.
    tvSaveView = view;
    // The same debouncing on the book button means a quick double tap opens the login or booking
    // screen once.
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
    CareCenterProductDetailActivity target = this.target;
    // Unbinding twice fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.iv = null;
    target.tvName = null;
    target.tvExplain = null;
    target.tvContent = null;
    target.tvNotice = null;
    target.tvSave = null;

    // Listeners are detached from the kept views so they stop calling into the activity after
    // unbinding.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
