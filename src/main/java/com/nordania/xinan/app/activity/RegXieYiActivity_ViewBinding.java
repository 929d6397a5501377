/*
 * Connects RegXieYiActivity's title bar, WebView, image and pull-to-refresh layout to its fields,
 * and sends clicks on the back text view to onClick. unbind sets those fields to null and detaches
 * the single listener. It may be called only once.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RegXieYiActivity_ViewBinding implements Unbinder {
  private RegXieYiActivity target;

  private View tvLeftView;

  @UiThread
  public RegXieYiActivity_ViewBinding(RegXieYiActivity target) {
    // This searches the decor view, so setContentView must have run before the binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegXieYiActivity_ViewBinding(final RegXieYiActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.layoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'layoutTitleBar'", RelativeLayout.class);
    target.webTxtImg = Utils.findRequiredViewAsType(source, R.id.web_txt_img, "field 'webTxtImg'", WebView.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.imgTop, "field 'imgTop'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", PtrClassicFrameLayout.class);
    // tvLeft is the only view with a listener. It is also the only view whose reference is kept,
    // so that unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegXieYiActivity target = this.target;
    // target is cleared on the first call, so unbinding a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layoutTitleBar = null;
    target.webTxtImg = null;
    target.imgTop = null;
    target.swipeLayout = null;
    target.tvLeft = null;

    // Detaching the listener removes the view's reference to the activity held by the anonymous
    // class.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
