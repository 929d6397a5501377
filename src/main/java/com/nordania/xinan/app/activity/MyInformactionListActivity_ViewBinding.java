/*
 * Binds MyInformactionListActivity's back view, title, RecyclerView and LoadingLayout from a root
 * view. Taps on the back view and the edit icon are routed to onViewClicked(View). unbind() clears
 * the activity's fields, detaches both listeners, and can run only once.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

import ezy.ui.layout.LoadingLayout;

public class MyInformactionListActivity_ViewBinding implements Unbinder {
    private MyInformactionListActivity target;

    private View tvLeftView;
    private View ivEditView;

    @UiThread
    public MyInformactionListActivity_ViewBinding(MyInformactionListActivity target) {
        // The decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyInformactionListActivity_ViewBinding(final MyInformactionListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and castView throw IllegalStateException when the id is missing or the
        // view has another class.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
        // The edit icon gets only a listener. Its view is kept so unbind() can remove that
        // listener.
        view = Utils.findRequiredView(source, R.id.ivEdit, "method 'onViewClicked'");
        ivEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyInformactionListActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.rv = null;
        target.loading = null;

        // Removing the listeners drops the views' references to the activity, which is held
        // through the captured target.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        ivEditView.setOnClickListener(null);
        ivEditView = null;
    }
}
