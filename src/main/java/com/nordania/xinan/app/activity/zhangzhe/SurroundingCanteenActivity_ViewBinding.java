/*
 * Binds the surrounding-canteen list screen's views to a SurroundingCanteenActivity. The
 * constructor finds each required view by id in the root, casts it to the field's type and assigns
 * it. Only tvLeft gets a debounced click listener, which calls the activity's no-argument
 * onViewClicked. unbind nulls every bound field, removes that listener and throws if called a
 * second time.
 */
package com.nordania.xinan.app.activity.zhangzhe;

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

import com.nordania.xinan.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SurroundingCanteenActivity_ViewBinding implements Unbinder {
    private SurroundingCanteenActivity target;
    /**
     * The only view kept here, so that unbind can clear its click listener.
     */
    private View tvLeftView;

    @UiThread
    public SurroundingCanteenActivity_ViewBinding(SurroundingCanteenActivity target) {
        // Searches from the window's decor view, so the layout must be set before this constructor
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SurroundingCanteenActivity_ViewBinding(SurroundingCanteenActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if tvLeft is missing, so a layout without it fails at bind
        // time rather than on a later tap.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        this.tvLeftView = view;
        // Quick repeated taps are debounced into a single call of onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.layoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'layoutTitleBar'", RelativeLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // The view must be a PtrClassicFrameLayout; findRequiredViewAsType checks the cast and
        // throws on any other type.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", PtrClassicFrameLayout.class);
        target.ivNoneHint = Utils.findRequiredViewAsType(source, R.id.ivNoneHint, "field 'ivNoneHint'", ImageView.class);
        target.tvNoneHint = Utils.findRequiredViewAsType(source, R.id.tvNoneHint, "field 'tvNoneHint'", TextView.class);
        target.llayNoneData = Utils.findRequiredViewAsType(source, R.id.llayNoneData, "field 'llayNoneData'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SurroundingCanteenActivity target = this.target;
        if(target == null) {
            // target doubles as the released marker, so a second unbind fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.layoutTitleBar = null;
        target.rv = null;
        target.swipeLayout = null;
        target.ivNoneHint = null;
        target.tvNoneHint = null;
        target.llayNoneData = null;

        // Clearing the listener drops its reference to the activity.
        this.tvLeftView.setOnClickListener(null);
        this.tvLeftView = null;
    }
}
