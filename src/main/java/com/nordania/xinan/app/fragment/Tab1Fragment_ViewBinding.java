/*
 * Binds the views of Tab1Fragment's layout to the fragment's fields and routes clicks on the
 * hot-point image to its onViewClicked method. The constructor looks up every view in the given
 * source view, so the layout must already be inflated. unbind undoes that work and may run only
 * once.
 */
package com.nordania.xinan.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.MyGridView;
import com.nordania.xinan.app.customview.ObservableScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

public class Tab1Fragment_ViewBinding implements Unbinder {
    private Tab1Fragment target;
    /**
     * Holds the one view that gets a click listener here, so unbind can detach that listener
     * later.
     */
    private View clickedView;

    @UiThread
    public Tab1Fragment_ViewBinding(Tab1Fragment target, View source) {
        this.target = target;

        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
        // One lookup serves both the field and the click handler. findRequiredView throws when the
        // id is not in source, and the description string names the field and method in that
        // error.
        View view = Utils.findRequiredView(source, R.id.ivHotPoint, "field 'ivHotPoint' and method 'onViewClicked'");
        target.ivHotPoint = Utils.castView(view, R.id.ivHotPoint, "field 'ivHotPoint'", ImageView.class);
        clickedView = view;
        // The debouncing listener ignores clicks that follow the first one until the main thread
        // runs its next posted task, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view is kept as a plain View, so no type check is made. Every other lookup below
        // also casts, and throws if the view found is not of the stated class.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
        target.rlayHead = Utils.findRequiredViewAsType(source, R.id.rlayHead, "field 'rlayHead'", RelativeLayout.class);
        target.tvTuJianService = Utils.findRequiredViewAsType(source, R.id.tvTuJianService, "field 'tvTuJianService'", TextView.class);
        target.gvRecommend = Utils.findRequiredViewAsType(source, R.id.gvRecommend, "field 'gvRecommend'", MyGridView.class);
        target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", ObservableScrollView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rvActive = Utils.findRequiredViewAsType(source, R.id.rvActive, "field 'rvActive'", RecyclerView.class);
        target.llayActive = Utils.findRequiredViewAsType(source, R.id.llayActive, "field 'llayActive'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Tab1Fragment target = this.target;
        // A null target means unbind already ran, because the step below clears target first. A
        // second call is an error, not a no-op.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.convenientBanner = null;
            target.ivHotPoint = null;
            target.line = null;
            target.marqueeView = null;
            target.rlayHead = null;
            target.tvTuJianService = null;
            target.gvRecommend = null;
            target.scrollView1 = null;
            target.refreshLayout = null;
            target.tvTitle = null;
            target.rvActive = null;
            target.llayActive = null;
            // Removing the listener drops the anonymous listener's reference to the fragment, so
            // clicks no longer reach it after unbind.
            this.clickedView.setOnClickListener(null);
            this.clickedView = null;
        }
    }
}
