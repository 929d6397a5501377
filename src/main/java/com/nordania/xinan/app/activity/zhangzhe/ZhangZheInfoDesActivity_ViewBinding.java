/*
 * Binds ZhangZheInfoDesActivity's layout views to its fields and sends taps on the back and save
 * views to target.onViewClicked(v). The two-argument constructor finds each id in the source view,
 * casts it and attaches debouncing listeners. The one-argument form uses the window's decor view
 * as the source. unbind() nulls the four fields and detaches both listeners, and throws if called
 * twice.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.ClearEditText;

public class ZhangZheInfoDesActivity_ViewBinding implements Unbinder {
  private ZhangZheInfoDesActivity target;

  private View viewTvLeft;

  /**
   * The save view is stored so its listener can be removed in unbind().
   */
  private View viewTvRight;

  @UiThread
  public ZhangZheInfoDesActivity_ViewBinding(ZhangZheInfoDesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhangZheInfoDesActivity_ViewBinding(final ZhangZheInfoDesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The tapped view reaches onViewClicked, which tells back from save by id.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The editor is cast to ClearEditText; a different view type under this id fails here.
    target.etDes = Utils.findRequiredViewAsType(source, R.id.etDes, "field 'etDes'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhangZheInfoDesActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etDes = null;

    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
