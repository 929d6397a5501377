/*
 * Connects HomeCareOrderActivity's @BindView fields to the layout's views, routes clicks on
 * tvLeft, tvTime and tvSave to the activity, and undoes all of it in unbind. The one-argument
 * constructor searches the window's decor view. Each lookup throws if the id is missing or the
 * view has another type, so the layout must contain every bound id. The three click views share
 * the single onViewClicked(View), which switches on the view's id, so each listener passes the
 * clicked view along. These views are kept in fields so unbind can remove their listeners.
 */
package com.nordania.xinan.app.activity.jujiayanglao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class HomeCareOrderActivity_ViewBinding implements Unbinder {
  private HomeCareOrderActivity target;

  private View viewTvLeft;

  private View viewTvTime;

  private View viewTvSave;

  @UiThread
  public HomeCareOrderActivity_ViewBinding(HomeCareOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeCareOrderActivity_ViewBinding(final HomeCareOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // view is declared as a plain View, so no cast is needed here.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    // The debouncing listener drops clicks that come too soon after another, which guards the save
    // button against a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.llayBalance = Utils.findRequiredViewAsType(source, R.id.llayBalance, "field 'llayBalance'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCareOrderActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity holding no views once unbound.
    target.tvLeft = null;
    target.tvTitle = null;
    target.tv1 = null;
    target.etName = null;
    target.tv2 = null;
    target.etPhone = null;
    target.view = null;
    target.tv3 = null;
    target.tvTime = null;
    target.tv4 = null;
    target.etRemark = null;
    target.tvSave = null;
    target.tv0 = null;
    target.etAddress = null;
    target.tvBalance = null;
    target.llayBalance = null;

    // Removing the listeners drops their references to the activity.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
