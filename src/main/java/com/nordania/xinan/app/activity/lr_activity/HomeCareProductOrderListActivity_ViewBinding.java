/*
 * Connects HomeCareProductOrderListActivity to its layout. The constructor finds four views by id
 * and stores them in the activity's fields. Only tvLeft gets a click listener, which calls the
 * activity's no-argument onViewClicked. unbind clears the fields and that listener, and it throws
 * if called a second time.
 */
package com.nordania.xinan.app.activity.lr_activity;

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

public class HomeCareProductOrderListActivity_ViewBinding implements Unbinder {
    private HomeCareProductOrderListActivity target;

    private View tvLeftView;

    @UiThread
    public HomeCareProductOrderListActivity_ViewBinding(HomeCareProductOrderListActivity target) {
        // Looks up every id under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeCareProductOrderListActivity_ViewBinding(final HomeCareProductOrderListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // Quick repeated taps are debounced before the back handler runs, and the tapped view is
        // not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCareProductOrderListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.lv = null;
        target.refreshLayout = null;

        // Detaching the listener stops a late click from reaching the released activity.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
    }
}
