/*
 * Binds the meal-record screen's views to an SHT_MealRecordActivity and routes their clicks back
 * to it. The constructor looks up each required view by id in a root view, casts it to the field's
 * type and stores it on the activity. Three of those views also get debounced click listeners.
 * unbind reverses this: it clears every bound field and detaches the three listeners, and it may
 * run only once per binding.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class SHT_MealRecordActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind; a null value marks the binding as already released.
     */
    private SHT_MealRecordActivity target;
    /**
     * Kept only so unbind can detach the click listener set on this view.
     */
    private View tvLeftView;
    private View ivYuYinView;
    private View tvSearchView;

    @UiThread
    public SHT_MealRecordActivity_ViewBinding(SHT_MealRecordActivity target) {
        // Uses the window's decor view as the search root, so every bound id must be inside the
        // activity's content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SHT_MealRecordActivity_ViewBinding(SHT_MealRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent, and the description
        // string names the field and handler, so a layout missing any of these views fails at bind
        // time rather than at first use.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        this.tvLeftView = view;
        // The debouncing listener drops taps that arrive before the main thread re-enables
        // clicking, so a quick double tap makes one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The back view calls the no-argument onViewClicked, while the other two clickable
                // views call the overload that takes the clicked view.
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.layoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'layoutTitleBar'", RelativeLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.ivYuYin, "field 'ivYuYin' and method 'onViewClicked'");
        target.ivYuYin = Utils.castView(view, R.id.ivYuYin, "field 'ivYuYin'", ImageView.class);
        this.ivYuYinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so the activity can tell ivYuYin and tvSearch apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        this.tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SHT_MealRecordActivity target = this.target;
        // Throwing on a second call makes a double unbind fail loudly instead of touching fields
        // that were already nulled.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so the binding counts as released even if a later line
        // throws.
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.layoutTitleBar = null;
        target.etSearch = null;
        target.ivYuYin = null;
        target.tvSearch = null;
        target.rv = null;
        target.loading = null;
        target.refreshLayout = null;

        // Detaching the listeners drops the anonymous listeners, each of which holds the activity
        // through target.
        this.tvLeftView.setOnClickListener(null);
        this.tvLeftView = null;
        this.ivYuYinView.setOnClickListener(null);
        this.ivYuYinView = null;
        this.tvSearchView.setOnClickListener(null);
        this.tvSearchView = null;
    }
}
