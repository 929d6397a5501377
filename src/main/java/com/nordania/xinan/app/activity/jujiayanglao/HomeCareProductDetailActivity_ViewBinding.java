/*
 * Connects HomeCareProductDetailActivity's view fields to the views of its layout, and routes
 * clicks on tvLeft and tvSave to the activity's onViewClicked. unbind undoes both the field
 * assignments and the listeners. The two-argument constructor does all the work, and the
 * one-argument form uses the activity's decor view as the root to search. Every lookup is a
 * required one, so a layout missing one of these ids raises an error when binding.
 */
package com.nordania.xinan.app.activity.jujiayanglao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

/**
 * HomeCareProductDetailActivity的View视图管理类，通过@BindView注解来生成viewbinding的初始化等操作
 * <p/>
 */

public class HomeCareProductDetailActivity_ViewBinding implements Unbinder {
    private HomeCareProductDetailActivity target;

    /**
     * These references are kept only so that unbind can remove the click listeners set on these
     * two views.
     */
    private View tvLeftView;
    private View tvSaveView;

    @UiThread
    public HomeCareProductDetailActivity_ViewBinding(HomeCareProductDetailActivity target) {
        // Searching from the decor view covers the whole window content set by setContentView, so
        // this form must run after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeCareProductDetailActivity_ViewBinding(final HomeCareProductDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a
        // fast double tap on back or save reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tvExplain, "field 'tvExplain'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCareProductDetailActivity target = this.target;
        // target is cleared by the first unbind, so calling unbind a second time throws instead of
        // clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.iv = null;
        target.tvName = null;
        target.tvExplain = null;
        target.tvContent = null;
        target.tvNotice = null;
        target.tvSave = null;
        target.tvPrice = null;

        // Removing the listeners stops their anonymous classes from keeping the activity reachable
        // through the views.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
