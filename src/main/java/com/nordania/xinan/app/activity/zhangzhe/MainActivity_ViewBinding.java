/*
 * Links MainActivity's view fields to views found by id and routes clicks on tvLeft to
 * onViewClicked(), which takes no argument. Construction looks up every view under a root and
 * throws if any is missing or has another class. unbind() reverses this once, clearing the fields
 * and tvLeft's listener, and throws on a second call.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.MyGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tvLeftView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Using the decor view as root means the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // Debounced, so rapid repeated taps on tvLeft reach onViewClicked, and thus finish(), only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.gvZhangZhe = Utils.findRequiredViewAsType(source, R.id.gvZhangZhe, "field 'gvZhangZhe'", MyGridView.class);
    target.gvShiTang = Utils.findRequiredViewAsType(source, R.id.gvShiTang, "field 'gvShiTang'", MyGridView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", PtrClassicFrameLayout.class);
    target.tvZhangZhe = Utils.findRequiredViewAsType(source, R.id.tvZhangZhe, "field 'tvZhangZhe'", TextView.class);
    target.tvShiTang = Utils.findRequiredViewAsType(source, R.id.tvShiTang, "field 'tvShiTang'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target reference is nulled right after this check; that null is what a second unbind()
    // detects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivHead = null;
    target.gvZhangZhe = null;
    target.gvShiTang = null;
    target.swipeLayout = null;
    target.tvZhangZhe = null;
    target.tvShiTang = null;

    // tvLeft is the only view given a listener, so it is the only one to detach.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
