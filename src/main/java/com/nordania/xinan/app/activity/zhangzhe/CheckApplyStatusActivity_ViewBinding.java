/*
 * Binds CheckApplyStatusActivity's fields to views in its layout. It routes clicks on both the
 * back and check views to onViewClicked(View), passing the clicked view so the activity can switch
 * on its id. unbind clears the fields and listeners and is valid once per binding.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.ClearEditText;

public class CheckApplyStatusActivity_ViewBinding implements Unbinder {
    private CheckApplyStatusActivity target;

    /**
     * The two clickable views are held here so unbind can remove their listeners after the
     * activity's fields are nulled.
     */
    private View tvLeftView;
    private View tvCheckView;

    @UiThread
    public CheckApplyStatusActivity_ViewBinding(CheckApplyStatusActivity target) {
        // Searches from the decor view, which covers everything setContentView inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckApplyStatusActivity_ViewBinding(final CheckApplyStatusActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if tvLeft is absent from the layout.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view p0 on, so one activity method serves both clickable
                // views.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // findRequiredViewAsType both locates the view and checks that it is of the given class.
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", ClearEditText.class);
        // The local view is reused for the second clickable view after tvLeftView has captured the
        // first.
        view = Utils.findRequiredView(source, R.id.tvCheck, "field 'tvCheck' and method 'onViewClicked'");
        target.tvCheck = Utils.castView(view, R.id.tvCheck, "field 'tvCheck'", TextView.class);
        tvCheckView = view;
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
        CheckApplyStatusActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of running twice.
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.tv = null;
        target.etAccount = null;
        target.tvCheck = null;

        // Detaching the listeners stops the views from referencing the activity through the
        // anonymous classes.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvCheckView.setOnClickListener(null);
        tvCheckView = null;
    }
}
