/*
 * Connects ChangeTextActivity's views to its fields and forwards clicks on tvLeft and tvRight to
 * onViewClicked. Each view is looked up by id under the given root and cast to its field's type.
 * The two clickable views are kept so that unbind can remove their listeners after clearing the
 * fields.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.ClearEditText;

public class ChangeTextActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a second unbind throws.
   */
  private ChangeTextActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View tvLeftView;
  private View tvRightView;

  @UiThread
  public ChangeTextActivity_ViewBinding(ChangeTextActivity target) {
    // When no root is given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTextActivity_ViewBinding(final ChangeTextActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener filters rapid repeated taps and passes the view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // tvRight is bound the same way as tvLeft: field, kept view and forwarding listener.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'layoutTitleBar'", RelativeLayout.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.etText, "field 'etText'", ClearEditText.class);
    target.tvNumHint1 = Utils.findRequiredViewAsType(source, R.id.tvNumHint1, "field 'tvNumHint1'", TextView.class);
    target.etText1 = Utils.findRequiredViewAsType(source, R.id.etText1, "field 'etText1'", ClearEditText.class);
    target.llayText1 = Utils.findRequiredViewAsType(source, R.id.llayText1, "field 'llayText1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call hits the check above.
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.layoutTitleBar = null;
    target.etText = null;
    target.tvNumHint1 = null;
    target.etText1 = null;
    target.llayText1 = null;

    // Detaching the listeners releases their captured reference to the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
