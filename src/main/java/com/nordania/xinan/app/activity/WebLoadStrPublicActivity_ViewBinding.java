/*
 * Binds WebLoadStrPublicActivity's tvLeft, tvTitle and web fields to views in its window, and
 * sends clicks on tvLeft to the no-argument onViewClicked. unbind clears them and the one
 * listener.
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

public class WebLoadStrPublicActivity_ViewBinding implements Unbinder {
  private WebLoadStrPublicActivity target;

  private View tvLeftView;

  @UiThread
  public WebLoadStrPublicActivity_ViewBinding(WebLoadStrPublicActivity target) {
    // Uses the decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebLoadStrPublicActivity_ViewBinding(final WebLoadStrPublicActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the id is missing, including
    // web_txt_img for the WebView.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    // The view is kept so unbind can remove the listener after the field is cleared.
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click's view is not passed, because the target method takes no argument.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web_txt_img, "field 'web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebLoadStrPublicActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.web = null;

    // Only tvLeft has a listener, so it is the only view kept and detached here.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
