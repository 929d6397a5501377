/*
 * Binds MultiLanguageActivity's title, back and confirm text views and its RecyclerView from a
 * root view. Taps on back and confirm are routed to onViewClicked(View), and unbind() reverses all
 * of this once. Both click views are kept here so their listeners can be removed later.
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

public class MultiLanguageActivity_ViewBinding implements Unbinder {
    private MultiLanguageActivity target;

    private View tvLeftView;
    private View tvRightView;

    @UiThread
    public MultiLanguageActivity_ViewBinding(MultiLanguageActivity target) {
        // With no root given, the window's decor view is searched, so setContentView must come
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MultiLanguageActivity_ViewBinding(final MultiLanguageActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of the wrong class, throws IllegalStateException at bind time
        // with the description string in the message.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // The debouncing listener drops a second tap that arrives before the main thread has
        // re-enabled clicks after the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiLanguageActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rv = null;

        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
