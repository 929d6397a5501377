/*
 * Finds the apply-list screen's five views in a root view, assigns them to the activity's fields
 * and sends clicks on tvLeft to onViewClicked, which closes the screen. The one-argument
 * constructor uses the window's decor view as the root. unbind clears the fields and the tvLeft
 * listener, and it may run only once.
 */
package com.nordania.xinan.app.activity.lr_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class ActivityApplyListActivity_ViewBinding implements Unbinder {
    private ActivityApplyListActivity target;

    private View tvLeftView;

    @UiThread
    public ActivityApplyListActivity_ViewBinding(ActivityApplyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityApplyListActivity_ViewBinding(final ActivityApplyListActivity target,
                                                 View source) {
        this.target = target;

        View view;
        // Throws here, naming the field and the method, if the layout has no tvLeft.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // Repeated taps that arrive while a click is still being handled are dropped before they
        // reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityApplyListActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.lv = null;
        target.refreshLayout = null;
        target.loading = null;

        // Removing the listener drops the views' reference to the activity, which the listener
        // holds.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
    }
}
