/*
 * Binds WebPublicActivity's views from a root view into its fields and sends clicks on the left
 * and right title-bar texts to the activity's onClick. unbind reverses this. Every lookup is
 * required, so a layout that lacks one of these ids fails while this object is being built instead
 * of leaving a field null.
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

public class WebPublicActivity_ViewBinding implements Unbinder {
  private WebPublicActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's tvLeft field has been
   * set to null.
   */
  private View tvLeftView;

  private View tvRightView;

  @UiThread
  public WebPublicActivity_ViewBinding(WebPublicActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebPublicActivity_ViewBinding(final WebPublicActivity target, View source) {
    this.target = target;

    View view;
    target.layoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'layoutTitleBar'", RelativeLayout.class);
    target.webTxtImg = Utils.findRequiredViewAsType(source, R.id.web_txt_img, "field 'webTxtImg'", WebView.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.imgTop, "field 'imgTop'", ImageView.class);
    target.swipeLayout =  Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap reaches the
    // activity's onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPublicActivity target = this.target;
    // The first unbind sets target to null, so a second call to unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBar = null;
    target.webTxtImg = null;
    target.imgTop = null;
    target.swipeLayout = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvTitle = null;

    // Removing the listeners drops the reference to the activity that the anonymous listener
    // classes captured.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
