/*
 * Looks up the product-list screen's views in a given root view, stores them in the activity's
 * fields and sends clicks on seven of them to the activity's single onViewClicked handler. The
 * one-argument constructor uses the window's decor view as that root, and the two-argument one
 * does the work. The seven clicked views are also kept here, so unbind can detach their listeners
 * after it clears every activity field and the held target. Construction must happen after the
 * activity's layout is set, because each lookup requires its view to exist.
 */
package com.nordania.xinan.app.activity.jujiayanglao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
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
import com.nordania.xinan.app.customview.MyListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class HomeCareProductListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. Unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private HomeCareProductListActivity target;

  /**
   * Kept apart from the activity field so unbind can still remove this view's listener after the
   * field is nulled; the other *View fields below follow the same rule.
   */
  private View tvLeftView;

  private View tvTypeView;

  private View llayTypeView;

  private View tvAddressView;

  private View tvTelView;

  private View tvMoreView;

  private View ivHisView;

  @UiThread
  public HomeCareProductListActivity_ViewBinding(HomeCareProductListActivity target) {
    // The decor view spans the whole window, so any view id in the activity's content can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeCareProductListActivity_ViewBinding(final HomeCareProductListActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method when the id is absent, so a layout
    // without tvLeft fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    // castView checks that the view is a TextView and fails with the field name in its message
    // otherwise.
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so rapid taps reach onViewClicked once; the handler tells the seven views apart by
    // the passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lvType = Utils.findRequiredViewAsType(source, R.id.lvType, "field 'lvType'", ListView.class);
    view = Utils.findRequiredView(source, R.id.llayType, "field 'llayType' and method 'onViewClicked'");
    target.llayType = Utils.castView(view, R.id.llayType, "field 'llayType'", LinearLayout.class);
    llayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTel, "field 'tvTel' and method 'onViewClicked'");
    // tvTel is bound as an ImageView, so the layout element must be an ImageView or the cast check
    // fails.
    target.tvTel = Utils.castView(view, R.id.tvTel, "field 'tvTel'", ImageView.class);
    tvTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlaySX = Utils.findRequiredViewAsType(source, R.id.rlaySX, "field 'rlaySX'", RelativeLayout.class);
    target.rlay1 = Utils.findRequiredViewAsType(source, R.id.rlay1, "field 'rlay1'", RelativeLayout.class);
    target.rlayBody = Utils.findRequiredViewAsType(source, R.id.rlayBody, "field 'rlayBody'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.ivHis, "field 'ivHis' and method 'onViewClicked'");
    target.ivHis = Utils.castView(view, R.id.ivHis, "field 'ivHis'", ImageView.class);
    ivHisView = view;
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
    // Copies to a local before the field is nulled, so the rest of the method can still reach the
    // activity.
    HomeCareProductListActivity target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference stops the activity from holding on to the view hierarchy.
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvType = null;
    target.lv = null;
    target.refreshLayout = null;
    target.lvType = null;
    target.llayType = null;
    target.loading = null;
    target.tvRight = null;
    target.ivHead = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvMore = null;
    target.rlaySX = null;
    target.rlay1 = null;
    target.rlayBody = null;
    target.scrollView = null;
    target.ivHis = null;

    // Each listener captures the activity, so removing it keeps the views from holding the
    // activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    llayTypeView.setOnClickListener(null);
    llayTypeView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvTelView.setOnClickListener(null);
    tvTelView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    ivHisView.setOnClickListener(null);
    ivHisView = null;
  }
}
