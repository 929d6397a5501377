/*
 * Binds ZhangZheInfoActivity's layout views to its fields and routes clicks on three views to
 * target.onViewClicked(v). The two-argument constructor looks up each id in the source view and
 * casts it to the field's type. It attaches debouncing listeners to the back view, the diet-note
 * row and the address row. The one-argument form uses the window's decor view as the source.
 * unbind() releases the fields and listeners once; a second call throws.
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

import com.nordania.xinan.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ZhangZheInfoActivity_ViewBinding implements Unbinder {
  private ZhangZheInfoActivity target;

  /**
   * Each clickable view is held here so unbind() can detach its listener.
   */
  private View viewTvLeft;

  private View viewRlayDes;

  private View viewRlayAddress;

  @UiThread
  public ZhangZheInfoActivity_ViewBinding(ZhangZheInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhangZheInfoActivity_ViewBinding(final ZhangZheInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on, and the target switches on its id.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlayDes, "field 'rlayDes' and method 'onViewClicked'");
    target.rlayDes = Utils.castView(view, R.id.rlayDes, "field 'rlayDes'", RelativeLayout.class);
    viewRlayDes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // The address row has no field on the target, so it is only stored here for its listener.
    view = Utils.findRequiredView(source, R.id.rlayAddress, "method 'onViewClicked'");
    viewRlayAddress = view;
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
    ZhangZheInfoActivity target = this.target;
    // Nulling target before the fields makes a second unbind throw instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvArea = null;
    target.tvType = null;
    target.tvTel = null;
    target.tvDes = null;
    target.rlayDes = null;
    target.tvAddress = null;

    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewRlayDes.setOnClickListener(null);
    viewRlayDes = null;
    viewRlayAddress.setOnClickListener(null);
    viewRlayAddress = null;
  }
}
