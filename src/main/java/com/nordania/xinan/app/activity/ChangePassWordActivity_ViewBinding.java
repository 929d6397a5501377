/*
 * Connects the views of ChangePassWordActivity to its fields and routes clicks on tvLeft and
 * tvSure to onViewClicked. The constructor finds each required view by id, casts it to the field's
 * type and keeps the two clickable views. unbind later uses them to detach their listeners, clears
 * every field, and may run only once for each binding.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.ClearEditText;
import com.gs.keyboard.SecurityEditText;

public class ChangePassWordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private ChangePassWordActivity target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View tvLeftView;
  private View tvSureView;

  @UiThread
  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target) {
    // When no root is given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassWordActivity_ViewBinding(final ChangePassWordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with a message naming the field and the method that need this id.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener filters rapid repeated taps before it forwards the click to
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.layoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'layoutTitleBar'", RelativeLayout.class);
    target.ceInputYuanShi = Utils.findRequiredViewAsType(source, R.id.ceInputYuanShi, "field 'ceInputYuanShi'", SecurityEditText.class);
    target.ceInputNewPassWord = Utils.findRequiredViewAsType(source, R.id.ceInputNewPassWord, "field 'ceInputNewPassWord'", SecurityEditText.class);
    target.ceInputAgain = Utils.findRequiredViewAsType(source, R.id.ceInputAgain, "field 'ceInputAgain'", SecurityEditText.class);
    // tvSure is bound the same way as tvLeft: field, kept view and forwarding listener.
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.etVcode, "field 'etVcode'", ClearEditText.class);
    target.webVcode = Utils.findRequiredViewAsType(source, R.id.webVcode, "field 'webVcode'", WebView.class);
    target.llaybody = Utils.findRequiredViewAsType(source, R.id.llaybody, "field 'llaybody'", LinearLayout.class);
    target.ivVCodeFlag = Utils.findRequiredViewAsType(source, R.id.ivVCodeFlag, "field 'ivVCodeFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassWordActivity target = this.target;
    // A second unbind fails at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call reaches the check above.
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.layoutTitleBar = null;
    target.ceInputYuanShi = null;
    target.ceInputNewPassWord = null;
    target.ceInputAgain = null;
    target.tvSure = null;
    target.etVcode = null;
    target.webVcode = null;
    target.llaybody = null;
    target.ivVCodeFlag = null;

    // Removing the listeners also drops their captured reference to the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
