/*
 * Connects MzUserCanteenProductActivity's views to its twenty-four fields, looking each one up by
 * id in a root view and casting it to the field's type. Seven views get debounced click listeners
 * that all forward to onViewClicked. One of them, tvCard, is listened to but stored in no field.
 * unbind() nulls every field and detaches all seven listeners, and a second call throws
 * IllegalStateException.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.ClearEditText;

/**
 * Keeps the activity and each view that got a listener until unbind.
 */
public class MzUserCanteenProductActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, and its nullness is the only record that the bindings were
   * cleared.
   */
  private MzUserCanteenProductActivity target;

  /**
   * This and the next six fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131231355;

  private View view2131231408;

  private View view2131230988;

  private View view2131231354;

  private View view2131231337;

  private View view2131231321;

  private View view2131231318;

  @UiThread
  public MzUserCanteenProductActivity_ViewBinding(MzUserCanteenProductActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MzUserCanteenProductActivity_ViewBinding(final MzUserCanteenProductActivity target,
      View source) {
    this.target = target;

    View view;
    // A required view that is missing, or of another type than its field, fails with an exception
    // naming that field.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    view2131231355 = view;
    // The debouncing listener lets only the first of rapid repeated clicks reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", ClearEditText.class);
    target.tvPF = Utils.findRequiredViewAsType(source, R.id.tvPF, "field 'tvPF'", TextView.class);
    target.tvXS = Utils.findRequiredViewAsType(source, R.id.tvXS, "field 'tvXS'", TextView.class);
    // The field is a ListView although the layout id is rv_sort.
    target.rvSort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rvSort'", ListView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    view2131231408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tvPrice2, "field 'tvPrice2'", TextView.class);
    target.rlayFooter = Utils.findRequiredViewAsType(source, R.id.rlayFooter, "field 'rlayFooter'", RelativeLayout.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tvBuyNum, "field 'tvBuyNum'", TextView.class);
    target.llayCheck = Utils.findRequiredViewAsType(source, R.id.llayCheck, "field 'llayCheck'", LinearLayout.class);
    target.lvCar = Utils.findRequiredViewAsType(source, R.id.lvCar, "field 'lvCar'", ListView.class);
    target.rlayCarList = Utils.findRequiredViewAsType(source, R.id.rlayCarList, "field 'rlayCarList'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg' and method 'onViewClicked'");
    // viewBg is stored as a plain View, so no cast is needed.
    target.viewBg = view;
    view2131230988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rvSearchList, "field 'rvSearchList'", RecyclerView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view2131231354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTel, "field 'tvTel' and method 'onViewClicked'");
    // tvTel is bound as an ImageView, so the field must keep that type or the cast fails.
    target.tvTel = Utils.castView(view, R.id.tvTel, "field 'tvTel'", ImageView.class);
    view2131231337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
    view2131231321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPSFree = Utils.findRequiredViewAsType(source, R.id.tvPSFree, "field 'tvPSFree'", TextView.class);
    target.rlaySX = Utils.findRequiredViewAsType(source, R.id.rlaySX, "field 'rlaySX'", RelativeLayout.class);
    target.rlayInfo = Utils.findRequiredViewAsType(source, R.id.rlayInfo, "field 'rlayInfo'", RelativeLayout.class);
    // tvCard has no field in the activity, so only this reference lets unbind detach its listener.
    view = Utils.findRequiredView(source, R.id.tvCard, "method 'onViewClicked'");
    view2131231318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MzUserCanteenProductActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.tvPF = null;
    target.tvXS = null;
    target.rvSort = null;
    target.rvList = null;
    target.tvSubmit = null;
    target.tvPrice = null;
    target.tvPrice2 = null;
    target.rlayFooter = null;
    target.tvBuyNum = null;
    target.llayCheck = null;
    target.lvCar = null;
    target.rlayCarList = null;
    target.viewBg = null;
    target.rvSearchList = null;
    target.ivHead = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvMore = null;
    target.tvPSFree = null;
    target.rlaySX = null;
    target.rlayInfo = null;

    // Removing the listeners drops the clickable views' references to the activity.
    view2131231355.setOnClickListener(null);
    view2131231355 = null;
    view2131231408.setOnClickListener(null);
    view2131231408 = null;
    view2131230988.setOnClickListener(null);
    view2131230988 = null;
    view2131231354.setOnClickListener(null);
    view2131231354 = null;
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
    view2131231321.setOnClickListener(null);
    view2131231321 = null;
    view2131231318.setOnClickListener(null);
    view2131231318 = null;
  }
}
