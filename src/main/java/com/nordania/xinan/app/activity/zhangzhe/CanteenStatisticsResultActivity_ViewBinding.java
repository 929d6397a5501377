/*
 * Connects a CanteenStatisticsResultActivity to its layout. The constructor looks up the back text
 * view, the title, the tab indicator and the view pager by id, stores them in the activity's
 * fields, and wires back-view clicks to the activity's no-argument onViewClicked. unbind reverses
 * this and may be called only once after binding.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class CanteenStatisticsResultActivity_ViewBinding implements Unbinder {
    private CanteenStatisticsResultActivity target;

    /**
     * Kept so unbind can still detach the click listener after the activity's tvLeft field has
     * been nulled.
     */
    private View tvLeftView;

    @UiThread
    public CanteenStatisticsResultActivity_ViewBinding(CanteenStatisticsResultActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist somewhere
        // in the activity's inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CanteenStatisticsResultActivity_ViewBinding(final CanteenStatisticsResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description text names the field and
        // the method for that error message.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // The debouncing base class filters rapid repeated taps before doClick forwards the click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.moreTabIndicator = Utils.findRequiredViewAsType(source, R.id.moreTabIndicator, "field 'moreTabIndicator'", ScrollIndicatorView.class);
        target.moreTabViewPager = Utils.findRequiredViewAsType(source, R.id.moreTabViewPager, "field 'moreTabViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CanteenStatisticsResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are touched, so a second unbind hits the exception above
        // instead of running again.
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.moreTabIndicator = null;
        target.moreTabViewPager = null;

        // Removes the listener, whose anonymous class holds a reference to the activity.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
    }
}
