/*
 * Connects ConvenientListActivity's view fields to the layout and releases them again.
 * ButterKnife.bind(activity) constructs this class, which finds each required view by id, casts it
 * to its field's type, and routes taps on tvLeft to onViewClicked through a debouncing listener.
 * unbind reverses every assignment, removes that listener, and can run only once.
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

public class ConvenientListActivity_ViewBinding implements Unbinder {
    private ConvenientListActivity target;
    /**
     * Kept only so that unbind can detach the click listener set on it.
     */
    private View tvLeftView;

    @UiThread
    public ConvenientListActivity_ViewBinding(ConvenientListActivity convenientListActivity) {
        // Without a view argument, the search root is the window's decor view, so setContentView
        // must already have run.
        this(convenientListActivity, convenientListActivity.getWindow().getDecorView());
    }

    @UiThread
    public ConvenientListActivity_ViewBinding(final ConvenientListActivity convenientListActivity, View view) {
        this.target = convenientListActivity;
        // findRequiredView fails with the quoted description if the layout lacks this id, so every
        // id bound here must exist in the layout.
        View leftView = Utils.findRequiredView(view, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        convenientListActivity.tvLeft = Utils.castView(leftView, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        this.tvLeftView = leftView;
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                convenientListActivity.onViewClicked();
            }
        });
        convenientListActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        convenientListActivity.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
        convenientListActivity.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConvenientListActivity convenientListActivity = this.target;
        if (convenientListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second unbind fails the check above and throws.
        this.target = null;
        convenientListActivity.tvLeft = null;
        convenientListActivity.tvTitle = null;
        convenientListActivity.rv = null;
        convenientListActivity.loading = null;
        this.tvLeftView.setOnClickListener(null);
        this.tvLeftView = null;
    }
}
