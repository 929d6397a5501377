/*
 * Binds YSZhengCeActivity's two title texts and its WebView from a root view and sends clicks on
 * tvLeft to the activity's onClick. unbind clears those fields and the listener, and it may be
 * called only once.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class YSZhengCeActivity_ViewBinding implements Unbinder {
  private YSZhengCeActivity target;

  /**
   * Kept so unbind can remove the listener after target.tvLeft has been set to null.
   */
  private View tvLeftView;

  @UiThread
  public YSZhengCeActivity_ViewBinding(YSZhengCeActivity target) {
    // Searches the decor view, so setContentView must be called before binding, as
    // YSZhengCeActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YSZhengCeActivity_ViewBinding(final YSZhengCeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YSZhengCeActivity target = this.target;
    // The first call sets target to null, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.web = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
