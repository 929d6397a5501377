/*
 * Connects HeYanListActivity's fields to the views in its layout and sends tvLeft clicks to
 * onViewClicked; unbind later clears all of them. The one-argument constructor uses the window's
 * decor view as the root, so the activity's content view must already be set.
 */
package com.nordania.xinan.app.activity.heyan;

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

public class HeYanListActivity_ViewBinding implements Unbinder {
    private HeYanListActivity target;

    private View tvLeftView;

    @UiThread
    public HeYanListActivity_ViewBinding(HeYanListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HeYanListActivity_ViewBinding(final HeYanListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout; the message names both the field
        // and the click method bound to it.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        // The view is kept so unbind can remove its click listener later.
        tvLeftView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so onViewClicked runs once per
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
                SmartRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeYanListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind call fails with the exception
        // above.
        this.target = null;

        target.tvLeft = null;
        target.lv = null;
        target.refreshLayout = null;
        target.tvTitle = null;
        target.loading = null;

        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
    }
}
