/*
 * Wires the views of a Tab3Fragment layout into the fragment's fields and routes clicks on five
 * containers to its onViewClicked. The constructor looks each id up in the given source view and
 * casts it to the field's type. For clickable views it also keeps the View in a private field so
 * that unbind can later detach the listener. unbind may run only once after construction, and it
 * nulls both the fragment's fields and its own.
 */
package com.nordania.xinan.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class Tab3Fragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks that unbind has already run.
   */
  private Tab3Fragment target;

  /**
   * Kept only so unbind can remove the click listener; the other four View fields follow the same
   * pattern.
   */
  private View llayAllView;

  private View llayStatusView;

  private View llayTypeView;

  private View llayTypeAreaView;

  private View llayTitleTypeView;

  @UiThread
  public Tab3Fragment_ViewBinding(final Tab3Fragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent from source or the view has another type, so a
    // layout missing any of these ids fails here at bind time rather than later through a null
    // field.
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    // The view is fetched once and used twice: it is cast into the fragment field and also given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.llayAll, "field 'llayAll' and method 'onViewClicked'");
    target.llayAll = Utils.castView(view, R.id.llayAll, "field 'llayAll'", LinearLayout.class);
    llayAllView = view;
    // All five listeners pass the clicked view to the same onViewClicked, which must tell them
    // apart by id; the debouncing listener drops a click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llayStatus, "field 'llayStatus' and method 'onViewClicked'");
    target.llayStatus = Utils.castView(view, R.id.llayStatus, "field 'llayStatus'", LinearLayout.class);
    llayStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTypeArea = Utils.findRequiredViewAsType(source, R.id.tvTypeArea, "field 'tvTypeArea'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lvType = Utils.findRequiredViewAsType(source, R.id.lvType, "field 'lvType'", ListView.class);
    target.lvTypeArea = Utils.findRequiredViewAsType(source, R.id.lvTypeArea, "field 'lvTypeArea'", ListView.class);
    target.lvStatus = Utils.findRequiredViewAsType(source, R.id.lvStatus, "field 'lvStatus'", ListView.class);
    view = Utils.findRequiredView(source, R.id.llayType, "field 'llayType' and method 'onViewClicked'");
    target.llayType = Utils.castView(view, R.id.llayType, "field 'llayType'", LinearLayout.class);
    llayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llayTypeItem = Utils.findRequiredViewAsType(source, R.id.llayTypeItem, "field 'llayTypeItem'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    // llayTypeArea and llayTitleType have no fragment field and are bound only for their clicks,
    // so the private View field is the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.llayTypeArea, "method 'onViewClicked'");
    llayTypeAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayTitleType, "method 'onViewClicked'");
    llayTitleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    Tab3Fragment target = this.target;
    // A second unbind call finds target already null and throws instead of dereferencing the View
    // fields it has already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree, so the views can be
    // collected once the fragment's view is gone.
    target.tvAll = null;
    target.llayAll = null;
    target.tvStatus = null;
    target.llayStatus = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvTypeArea = null;
    target.tvType = null;
    target.lv = null;
    target.refreshLayout = null;
    target.lvType = null;
    target.lvTypeArea = null;
    target.lvStatus = null;
    target.llayType = null;
    target.llayTypeItem = null;
    target.loading = null;

    // Listeners are removed before the references are dropped, so the detached views no longer
    // hold anonymous listeners that capture the fragment.
    llayAllView.setOnClickListener(null);
    llayAllView = null;
    llayStatusView.setOnClickListener(null);
    llayStatusView = null;
    llayTypeView.setOnClickListener(null);
    llayTypeView = null;
    llayTypeAreaView.setOnClickListener(null);
    llayTypeAreaView = null;
    llayTitleTypeView.setOnClickListener(null);
    llayTitleTypeView = null;
  }
}
