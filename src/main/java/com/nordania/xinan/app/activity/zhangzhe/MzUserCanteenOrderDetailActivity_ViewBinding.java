/*
 * Copies each view from the layout into the activity's fields and sends clicks on tvLeft, tvCall,
 * tvDH and tvSave to onViewClicked. unbind later clears those fields and detaches the four
 * listeners, and it can run only once per binding.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.MyListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MzUserCanteenOrderDetailActivity_ViewBinding implements Unbinder {
  private MzUserCanteenOrderDetailActivity target;

  /**
   * These four views are kept so that unbind can remove their click listeners after the activity's
   * fields have been cleared.
   */
  private View viewTvLeft;

  private View viewTvCall;

  private View viewTvDH;

  private View viewTvSave;

  @UiThread
  public MzUserCanteenOrderDetailActivity_ViewBinding(MzUserCanteenOrderDetailActivity target) {
    // Binds against the window's decor view, so any id in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MzUserCanteenOrderDetailActivity_ViewBinding(final MzUserCanteenOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id, so every view bound
    // here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // DebouncingOnClickListener drops repeated taps that arrive together, which keeps one quick
    // double tap from sending the same request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    // Views without click handling are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSTTitle = Utils.findRequiredViewAsType(source, R.id.tvSTTitle, "field 'tvSTTitle'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCall, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tvCall, "field 'tvCall'", TextView.class);
    viewTvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDH, "field 'tvDH' and method 'onViewClicked'");
    target.tvDH = Utils.castView(view, R.id.tvDH, "field 'tvDH'", TextView.class);
    viewTvDH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.rlayName = Utils.findRequiredViewAsType(source, R.id.rlayName, "field 'rlayName'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MzUserCanteenOrderDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvSTTitle = null;
    target.lv = null;
    target.tvDes = null;
    target.tvTime = null;
    target.tv1 = null;
    target.tvPhone = null;
    target.tvCall = null;
    target.tv2 = null;
    target.tvAddress = null;
    target.tvDH = null;
    target.tvSave = null;
    target.refreshLayout = null;
    target.tvName = null;
    target.rlayName = null;

    // Removing the listeners drops their reference to the activity through the captured target.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvCall.setOnClickListener(null);
    viewTvCall = null;
    viewTvDH.setOnClickListener(null);
    viewTvDH = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
