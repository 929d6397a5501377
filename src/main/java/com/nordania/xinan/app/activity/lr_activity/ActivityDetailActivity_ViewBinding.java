/*
 * Connects ActivityDetailActivity's annotated fields to views found under a root view, and sends
 * taps on tvLeft and tvBtn to its onViewClicked. The one-argument constructor uses the window's
 * decor view as the root, so the content view must already be set. unbind clears every field and
 * both click listeners and may run only once; a second call throws.
 */
package com.nordania.xinan.app.activity.lr_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.nordania.xinan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ActivityDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which checks it to refuse a second call.
     */
    private ActivityDetailActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View tvLeftView;
    private View tvBtnView;

    @UiThread
    public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
        // The decor view holds the layout only after setContentView, which onCreate calls before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityDetailActivity_ViewBinding(final ActivityDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method in the error raised when the id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // Taps go through a debouncing listener, so rapid repeated taps don't each reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handlers are found and cast in one call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.flowLayoutTag = Utils.findRequiredViewAsType(source, R.id.flowLayoutTag, "field 'flowLayoutTag'", TagFlowLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvDH = Utils.findRequiredViewAsType(source, R.id.tvDH, "field 'tvDH'", TextView.class);
        target.tvBJ = Utils.findRequiredViewAsType(source, R.id.tvBJ, "field 'tvBJ'", TextView.class);
        target.tvJSH = Utils.findRequiredViewAsType(source, R.id.tvJSH, "field 'tvJSH'", TextView.class);
        target.tvLCH = Utils.findRequiredViewAsType(source, R.id.tvLCH, "field 'tvLCH'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvBtn, "field 'tvBtn' and method 'onViewClicked'");
        target.tvBtn = Utils.castView(view, R.id.tvBtn, "field 'tvBtn'", TextView.class);
        tvBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llayBtn = Utils.findRequiredViewAsType(source, R.id.llayBtn, "field 'llayBtn'", LinearLayout.class);
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the fields be cleared after this.target is already null.
        ActivityDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling this first makes any repeated unbind hit the check above.
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.tvName = null;
        target.flowLayoutTag = null;
        target.tvNum = null;
        target.tvArea = null;
        target.tvTime = null;
        target.tv2 = null;
        target.tvAddress = null;
        target.tvDH = null;
        target.tvBJ = null;
        target.tvJSH = null;
        target.tvLCH = null;
        target.tvBtn = null;
        target.llayBtn = null;
        target.convenientBanner = null;

        // Removing the listeners stops the views from calling back into the activity after unbind.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
    }
}
