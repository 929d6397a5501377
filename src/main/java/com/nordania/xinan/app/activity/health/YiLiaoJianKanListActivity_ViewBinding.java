/*
 * Connects YiLiaoJianKanListActivity's annotated fields to views in its layout and sends
 * back-button clicks to onViewClicked, which takes no view argument. unbind undoes this once.
 */
package com.nordania.xinan.app.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class YiLiaoJianKanListActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null so that a repeat call is caught.
   */
  private YiLiaoJianKanListActivity target;

  /**
   * Held so unbind can detach its click listener.
   */
  private View tvLeftView;

  @UiThread
  public YiLiaoJianKanListActivity_ViewBinding(YiLiaoJianKanListActivity target) {
    // Looks up every id under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiLiaoJianKanListActivity_ViewBinding(final YiLiaoJianKanListActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // refreshLayout and loading are cast to the library types the activity uses, so a view of
    // another type under those ids fails here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulls the five view fields and the back listener; a second call throws.
    YiLiaoJianKanListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.lv = null;
    target.refreshLayout = null;
    target.loading = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
