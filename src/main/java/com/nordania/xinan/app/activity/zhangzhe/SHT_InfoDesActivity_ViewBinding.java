/*
 * Connects SHT_InfoDesActivity's annotated fields and its click handler to the layout's views, and
 * undoes that on unbind. The constructor looks up each id in the source view, failing through
 * Utils if a view is missing or has the wrong type. It stores the views on the target and sends
 * debounced tvLeft and tvRight clicks to onViewClicked. The editor is bound as a ClearEditText.
 * unbind may run once; it nulls the fields and removes both listeners.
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

public class SHT_InfoDesActivity_ViewBinding implements Unbinder {
  private SHT_InfoDesActivity target;

  private View tvLeftView;
  private View tvRightView;

  @UiThread
  public SHT_InfoDesActivity_ViewBinding(SHT_InfoDesActivity target) {
    // The one-argument form searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SHT_InfoDesActivity_ViewBinding(final SHT_InfoDesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // Save taps reach onViewClicked through the same debounced listener as back taps, and the view
    // id tells the two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDes = Utils.findRequiredViewAsType(source, R.id.etDes, "field 'etDes'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SHT_InfoDesActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etDes = null;

    // Listeners are removed through the saved view references, because the target's fields are
    // already null by this point.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
