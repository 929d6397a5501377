/*
 * Binds SettingActivity's twelve view fields and connects eight clickable views to its
 * onViewClicked. Each clickable view is also kept in its own field, so unbind can remove the
 * listener after the activity's fields have been nulled. The views are found by id under a source
 * view, by default the activity's decor view. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there to detect a second call.
   */
  private SettingActivity target;

  /**
   * Each of these eight view fields exists only so unbind can later remove that view's click
   * listener.
   */
  private View viewTvLeft;

  private View viewRlayClear;

  private View viewTvLogout;

  private View viewRlChangePassWord;

  private View viewRlayVersion;

  private View viewRlayMultiLanguage;

  private View viewRlPushSetting;

  /**
   * rlXY has no matching field in the activity, so this is the only reference kept to that view.
   */
  private View viewRlXY;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // If this id is missing from the layout, the error raised here uses the description naming
    // both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // The debouncing listener drops a click that comes right after one it has just handled, so a
    // fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are only looked up and cast to the declared type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlayClear, "field 'rlayClear' and method 'onViewClicked'");
    target.rlayClear = Utils.castView(view, R.id.rlayClear, "field 'rlayClear'", RelativeLayout.class);
    viewRlayClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layoutTitleBar is bound as a field only, with no click handler.
    target.layoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'layoutTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlChangePassWord, "field 'rlChangePassWord' and method 'onViewClicked'");
    target.rlChangePassWord = Utils.castView(view, R.id.rlChangePassWord, "field 'rlChangePassWord'", RelativeLayout.class);
    viewRlChangePassWord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayVersion, "field 'rlayVersion' and method 'onViewClicked'");
    target.rlayVersion = Utils.castView(view, R.id.rlayVersion, "field 'rlayVersion'", RelativeLayout.class);
    viewRlayVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayMultiLanguage, "field 'rlayMultiLanguage' and method 'onViewClicked'");
    target.rlayMultiLanguage = Utils.castView(view, R.id.rlayMultiLanguage, "field 'rlayMultiLanguage'", RelativeLayout.class);
    viewRlayMultiLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPushSetting, "field 'rlPushSetting' and method 'onViewClicked'");
    target.rlPushSetting = Utils.castView(view, R.id.rlPushSetting, "field 'rlPushSetting'", RelativeLayout.class);
    viewRlPushSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up only for its click, so the description names just the method and no activity field
    // is set.
    view = Utils.findRequiredView(source, R.id.rlXY, "method 'onViewClicked'");
    viewRlXY = view;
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
    SettingActivity target = this.target;
    // The target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twelve activity fields first. The listeners below are then removed through this
    // binding's own view references.
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvSize = null;
    target.rlayClear = null;
    target.tvVersion = null;
    target.tvRight = null;
    target.tvLogout = null;
    target.layoutTitleBar = null;
    target.rlChangePassWord = null;
    target.rlayVersion = null;
    target.rlayMultiLanguage = null;
    target.rlPushSetting = null;

    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewRlayClear.setOnClickListener(null);
    viewRlayClear = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewRlChangePassWord.setOnClickListener(null);
    viewRlChangePassWord = null;
    viewRlayVersion.setOnClickListener(null);
    viewRlayVersion = null;
    viewRlayMultiLanguage.setOnClickListener(null);
    viewRlayMultiLanguage = null;
    viewRlPushSetting.setOnClickListener(null);
    viewRlPushSetting = null;
    // This listener is removed even though no activity field ever pointed at this view.
    viewRlXY.setOnClickListener(null);
    viewRlXY = null;
  }
}
